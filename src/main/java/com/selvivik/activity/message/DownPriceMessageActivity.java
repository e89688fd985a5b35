package com.selvivik.activity.message;

import android.os.Bundle;

import com.selvivik.activity.PageReportBaseActivity;

/**
 * Adds no behaviour beyond PageReportBaseActivity and sets no content view of its own.
 */
public class DownPriceMessageActivity extends PageReportBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

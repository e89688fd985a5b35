package com.selvivik.activity.message;

import android.os.Bundle;

import com.selvivik.activity.BaseActivity2;

/**
 * Adds no behaviour beyond BaseActivity2 and sets no content view of its own.
 */
public class DownPriceMessageActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

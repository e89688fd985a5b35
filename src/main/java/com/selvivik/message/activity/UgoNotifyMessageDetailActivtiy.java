/*
 * Detail page for one site announcement. It is looked up in Database by the long extra "receive
 * time", which defaults to 0 when absent. The title, the description and the date (yyyy-MM-dd) are
 * filled from the record. If the intent is null or no record is found, nothing is filled and the
 * return button gets no listener.
 */
package com.selvivik.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseSimpleActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.db.Database;
import com.selvivik.message.bean.NotifyInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 站内公告详情
 */
@PageDesc(baiduStatsDesc = "站内公告详情", umengDesc = "ugo_notify_detail_page")
public class UgoNotifyMessageDetailActivtiy extends BaseSimpleActivity {

	private NotifyInfo notifyInfo;
	private TextView contentText;
	private TextView dateText;
	private TextView titleText;

    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
        	long itemId = intent.getLongExtra("receive time", 0);
        	notifyInfo = Database.getInstance(getApplicationContext()).getNotifyInfo(itemId);
        	if( notifyInfo != null ) {
        		contentText = (TextView) findViewById(R.id.tv_ugo_notify_content);
        		// Concatenating with "" makes a String, so a null description shows as the text
        		// "null".
        		contentText.setText("" + notifyInfo.description);

        		titleText = (TextView) findViewById(R.id.tv_ugo_notify_title);
        		titleText.setText(notifyInfo.title);
				dateText = (TextView) findViewById(R.id.tv_ugo_notify_date);

				// Date reads time as epoch milliseconds, and the format uses the device's default
				// time zone.
				SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
				dateText.setText(formater.format(new Date(notifyInfo.time)));

				findViewById(R.id.iv_return).setOnClickListener(new ReturnClickListener(this));
        	}
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_message_ugo_notify_detail);
        initData();
    }
}

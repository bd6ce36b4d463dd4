package com.gartavex.baidu.push.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gartavex.R;

public class CustomAct extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customdemo);
		TextView title = (TextView) findViewById(R.id.customTitle);
		TextView content = (TextView) findViewById(R.id.customContent);
		Intent intent = getIntent();
		String Notification_title = intent
				.getStringExtra("notification_title");
		String Notification_content = intent
				.getStringExtra("notification_content");
		title.setText(Notification_title);
		content.setText(Notification_content);
	}
}

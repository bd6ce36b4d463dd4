/*
 * Shows a notification's title and content in the two text views of the activity_customdemo
 * layout. The text comes from the notification_title and notification_content extras of the
 * launching intent.
 */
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
		String notificationTitle = intent
				.getStringExtra("notification_title");
		String notificationContent = intent
				.getStringExtra("notification_content");
		title.setText(notificationTitle);
		content.setText(notificationContent);
	}
}

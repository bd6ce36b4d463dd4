/*
 * Turns three push-service broadcasts into launches of DealMainAct: a pass-through message, the
 * result of a service method call, and a notification click. Each branch logs the incoming data,
 * builds a new intent with its own action string and extras, and starts the activity. Any other
 * action is only logged.
 */
package com.gartavex.baidu.push.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartavex.ui.App;
import com.gartavex.ui.DealMainAct;

/**
 * Push消息处理receiver，将透传消息、方法返回结果和通知点击转交给 DealMainAct。
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		App.log(">>> Receive intent: \r\n" + intent);
		String action = intent.getAction();

		if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			String message = intent.getExtras().getString(
					"message_string");
			// 自定义内容
			String extra = intent
					.getStringExtra("extra_extra_custom_content");
			App.log("onMessage: " + message);
			App.log("EXTRA_EXTRA = " + extra);
			// Only the message text is forwarded; the custom content read above is logged but not
			// passed on.
			intent = new Intent("com.baiud.pushdemo.action.MESSAGE");
			intent.putExtra("message", message);
			intent.setClass(context, DealMainAct.class);
			// NEW_TASK is needed because a receiver's context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
			// 处理绑定等方法的返回数据
			// 方法名称
			String method = intent
					.getStringExtra("method");
			// 方法返回错误码
			int errorCode = intent
					.getIntExtra("error_msg", 0);
			// 返回内容
			String content = "";
			// Content arrives as bytes and is decoded with the platform default charset; when
			// absent it stays the empty string.
			if (intent.getByteArrayExtra("content") != null) {
				content = new String(
						intent.getByteArrayExtra("content"));
			}
			App.log("onMessage: method : " + method);
			App.log("onMessage: result : " + errorCode);
			App.log("onMessage: content : " + content);
			// The error code is sent under errcode and is 0 when the error_msg extra is missing.
			intent = new Intent("bccsclient.action.RESPONSE");
			intent.putExtra("method", method);
			intent.putExtra("errcode", errorCode);
			intent.putExtra("content", content);
			intent.setClass(context, DealMainAct.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
			// 处理通知点击动作
			App.log("intent=" + intent.toUri(0));
			String extra = intent
					.getStringExtra("extra_extra_custom_content");
			// 自定义内容
			App.log("EXTRA_EXTRA = " + extra);
			String title = intent
					.getStringExtra("notification_title");
			String content = intent
					.getStringExtra("notification_content");
			intent = new Intent("bccsclient.action.NotiftOnClick");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, DealMainAct.class);
			// These keys start with a capital N, unlike the notification_title keys that CustomAct
			// reads.
			intent.putExtra("Notification_title", title);
			intent.putExtra("Notification_content", content);
			context.startActivity(intent);
			App.log("title=" + title);
			App.log("content = " + content);
		}
	}
}

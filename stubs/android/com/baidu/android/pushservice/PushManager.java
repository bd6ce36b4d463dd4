// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager. There is no push
// server: startWork answers the bind at once with the RECEIVE broadcast the SDK sends, its ids
// derived from the package name and the key, and sendMessage plays the server pushing a message
// (kept for MediaListActivity and broadcast as MESSAGE). Both go to the app's own package.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PushManager {
	private static final List<String> messages = new ArrayList<String>();

	/** loginType tells whether key is an API key (0) or an access token (1). */
	public static void startWork(Context context, int loginType, String key) {
		String pkg = context.getPackageName();
		String content = "{\"response_params\":{\"appid\":\"" + id(pkg)
				+ "\",\"channel_id\":\"" + id(pkg + "/" + key)
				+ "\",\"user_id\":\"" + id(key + "/" + pkg) + "\"}}";
		Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		intent.setPackage(pkg);
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_msg", 0);
		intent.putExtra("content", content.getBytes(StandardCharsets.UTF_8));
		context.sendBroadcast(intent);
	}

	/** Pushes a message to the app, as the server would. */
	public static void sendMessage(Context context, String message) {
		synchronized (messages) {
			messages.add(message);
		}
		Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("message_string", message);
		context.sendBroadcast(intent);
	}

	/** The messages pushed so far, oldest first. */
	public static List<String> getMessages() {
		synchronized (messages) {
			return new ArrayList<String>(messages);
		}
	}

	private static String id(String seed) {
		return Long.toString(String.valueOf(seed).hashCode() & 0xFFFFFFFFL);
	}
}

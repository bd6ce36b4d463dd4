/*
 * Handles clicks on the More screen, which check for updates or open the feedback, about, help or
 * media screen, chosen by the clicked view's id.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.View;
import com.gartavex.R;

final class MoreClickListener implements View.OnClickListener {
	final MoreAct activity;

	MoreClickListener(final MoreAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// The ids are tested in an if-else chain, so a view whose id matches none of them does
		// nothing.
		if (view.getId() == R.id.btn_check_version) {
			// 检测版本
			MoreAct.checkUpdate(activity);
		} else if (view.getId() == R.id.btn_feedback) {
			// 意见反馈
			Intent feedback = new Intent(activity, FeedBackAct.class);
			activity.startActivity(feedback);
		} else if (view.getId() == R.id.btn_about) {
			// 关于
			Intent about = new Intent(activity, AboutAct.class);
			activity.startActivity(about);
		} else if (view.getId() == R.id.btn_help) {
			// 使用帮助
			Intent help = new Intent(activity, HelpAct.class);
			activity.startActivity(help);
		} else if (view.getId() == R.id.btn_volume) {
			Intent media = new Intent();
			media.setClass(activity, MediaAct.class);
			// Only the media screen gets FLAG_ACTIVITY_NEW_TASK, so depending on its task affinity
			// it can open in a separate task.
			media.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(media);
		}
	}
}

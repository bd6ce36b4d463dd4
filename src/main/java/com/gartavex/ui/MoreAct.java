/*
 * Shows the installed version and can start an update check on request. checkUpdate runs only when
 * a network is available. It initializes the UpdateChecker singleton with this activity and
 * registers the activity as its state listener. onStateChanged then swaps the version text for a
 * progress bar while an update runs, and swaps them back when it stops. All buttons share one
 * click listener.
 */
package com.gartavex.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.update.UpdateChecker;
import com.gartavex.update.UpdateStateListener;
import com.gartavex.util.NetworkUtil;

/**
 * 更多页面
 */
public class MoreAct extends BaseAct implements UpdateStateListener {
	private View.OnClickListener clickListener = new MoreClickListener(this);

	private TextView versionText;
	private ProgressBar progressBar;

	// 检查版本更新
	static void checkUpdate(MoreAct act) {
		// With no network the check is skipped without any message.
		if (NetworkUtil.isNetworkAvailable(act)) {
			UpdateChecker.init(act);
			UpdateChecker updateManager = UpdateChecker.getInstance();
			updateManager.setStateListener(act);
			updateManager.checkUpdate();
		}
	}

	@Override
	public final void onStateChanged(boolean isUpdating) {
		// The two views are always in opposite states, matching the initial setup in onCreate.
		if (isUpdating) {
			versionText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			versionText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more);
		setTitle(R.string.title_more);

		findViewById(R.id.btn_check_version).setOnClickListener(clickListener);
		versionText = (TextView) findViewById(R.id.version);
		progressBar = (ProgressBar) findViewById(R.id.updateProcess);
		versionText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		findViewById(R.id.btn_feedback).setOnClickListener(clickListener);
		findViewById(R.id.btn_volume).setOnClickListener(clickListener);

		findViewById(R.id.btn_help).setOnClickListener(clickListener);
		findViewById(R.id.btn_about).setOnClickListener(clickListener);

		try {
			// Reads versionName from this app's own package; if the lookup fails, the version text
			// keeps its layout default.
			PackageInfo packInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String version = packInfo.versionName;
			versionText.setText("当前版本 v" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
}

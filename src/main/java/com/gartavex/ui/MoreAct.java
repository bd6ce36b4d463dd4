package com.gartavex.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.update.UpdateManager;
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
		if (NetworkUtil.isNetworkAvailable(act)) {
			// init(act) runs before getInstance() on every check, each time with the current
			// activity.
			UpdateManager.init(act);
			UpdateManager updateManager = UpdateManager.getInstance();
			updateManager.setListener(act);
			updateManager.checkUpdate();
		}
	}

	@Override
	public final void onStateChanged(boolean isUpdating) {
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

		findViewById(R.id.BTN_changePwd).setOnClickListener(clickListener);
		versionText = (TextView) findViewById(R.id.version);
		progressBar = (ProgressBar) findViewById(R.id.updateProcess);
		// Starts in the not-updating state, the same as onStateChanged(false).
		versionText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		findViewById(R.id.feedback).setOnClickListener(clickListener);
		findViewById(R.id.mediaNews).setOnClickListener(clickListener);

		findViewById(R.id.shareToFriends).setOnClickListener(clickListener);
		findViewById(R.id.about).setOnClickListener(clickListener);

		// If the package lookup fails, the trace is printed and the version text keeps its layout
		// value.
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String version = packInfo.versionName;
			versionText.setText("当前版本 v" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
}

/*
 * Shows the app's label and installed version name on the about screen, reading both from the
 * package manager.
 */
package com.gartavex.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.gartavex.R;

/**
 * 关于：应用名称和当前安装的版本
 */
public class AboutAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setTitle(R.string.title_about);

		PackageManager packageManager = getPackageManager();
		TextView nameText = (TextView) findViewById(R.id.aboutAppName);
		nameText.setText(getApplicationInfo().loadLabel(packageManager));

		TextView versionText = (TextView) findViewById(R.id.aboutVersion);
		try {
			// Flags 0 asks for the basic package info only. If the lookup fails, the version text
			// stays unchanged and only the stack trace is logged.
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionText.setText("版本 v" + packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}

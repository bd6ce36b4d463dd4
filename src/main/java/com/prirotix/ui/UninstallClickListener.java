/*
 * Uninstall button of the unsupported-version dialog: it dismisses the dialog and opens the system
 * uninstall screen with ACTION_DELETE and a URI made of package: followed by the plugin's package
 * name.
 */
package com.prirotix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prirotix.plugin.PluginInfo;

final class UninstallClickListener implements android.content.DialogInterface.OnClickListener {
	final PluginsAct activity;
	private final PluginInfo pluginInfo;
	
	UninstallClickListener(PluginsAct activity, PluginInfo pluginInfo) {
		this.activity = activity;
		this.pluginInfo = pluginInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 		
		Uri uri = Uri.parse("package:" + pluginInfo.getPackageName());   
		activity.startActivity(new Intent(Intent.ACTION_DELETE, uri));   
	}	
}

/*
 * Negative button of the download or update prompt. It dismisses the dialog and, only when the
 * plugin is in update state, opens the installed older version.
 */
package com.prirotix.ui;

import android.content.DialogInterface;

import com.prirotix.plugin.PluginInfo;

final class OpenPluginListener implements android.content.DialogInterface.OnClickListener {
	final PluginsAct activity;
	private final PluginInfo plugin;
	
	OpenPluginListener(PluginsAct activity, PluginInfo plugin) {
		this.activity = activity;
		this.plugin = plugin;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		if (plugin.getState() == PluginInfo.STATE_UPDATE) {
			activity.openPlugin(plugin.getPackageName());
		}		
	}	
}

/*
 * Routes a tap on the plugin list by the item's state: not installed asks to download, installed
 * opens the plugin, update asks to update, and unsupported offers uninstall. Positions outside the
 * adapter range and null items are ignored, and a state matching none of the four codes does
 * nothing.
 */
package com.prirotix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.prirotix.plugin.PluginInfo;

/**
 * 点击插件列表响应
 */
final class PluginItemClickListener implements AdapterView.OnItemClickListener {
	final PluginsAct activity;
	
	PluginItemClickListener(PluginsAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if(position< 0 || position >= activity.adapter.getCount()) {
            return;
        }

        PluginInfo info = (PluginInfo)activity.adapter.getItem(position);
        if(info != null){
            if(info.getState() == PluginInfo.STATE_NOT_INSTALLED){
                activity.showActionDialog(info, "插件未安装，是否下载？");
            }else if(info.getState() == PluginInfo.STATE_INSTALLED){
                activity.openPlugin(info.getPackageName());
            }else if(info.getState() == PluginInfo.STATE_UPDATE){
                activity.showActionDialog(info, "发现新版本，是否更新？");
            }else if(info.getState() == PluginInfo.STATE_UNSUPPORTED){
                activity.showUnsupportedDialog(info);
            }
        }
    }
}

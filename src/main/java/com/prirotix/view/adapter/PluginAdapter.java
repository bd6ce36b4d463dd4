/*
 * Binds a list of PluginInfo to listview_item_plugin rows. Each row gets the label, a Chinese
 * state word from stateText, and an application icon looked up by package name. setPlugins swaps
 * the whole list and notifies observers, so an attached list redraws. Positions double as item
 * ids.
 */
package com.prirotix.view.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavex.hardware.R;
import com.prirotix.plugin.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件列表: one row per plug-in with its label and state, and its icon when it is installed.
 */
public class PluginAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts as an empty list, so getCount is 0 before setPlugins. setPlugins keeps the list it is
	 * given by reference and does not copy it.
	 */
	private List<PluginInfo> plugins = new ArrayList<PluginInfo>();

	public PluginAdapter(Context context) {
		this.context = context;
	}

	public void setPlugins(List<PluginInfo> plugins) {
		this.plugins = plugins;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return plugins.size();
	}

	@Override
	public Object getItem(int position) {
		return plugins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps the four state constants to their display words; any other value yields an empty
	 * string, which blanks the state label.
	 */
	static String stateText(int state) {
		if (state == PluginInfo.STATE_NOT_INSTALLED) return "未安装";
		if (state == PluginInfo.STATE_INSTALLED) return "已安装";
		if (state == PluginInfo.STATE_UPDATE) return "可更新";
		if (state == PluginInfo.STATE_UNSUPPORTED) return "版本不再支持";
		return "";
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_plugin, parent, false);
		}
		PluginInfo info = plugins.get(position);
		((TextView) view.findViewById(R.id.plugin_label)).setText(info.getLabel());
		((TextView) view.findViewById(R.id.plugin_state)).setText(stateText(info.getState()));

		ImageView icon = (ImageView) view.findViewById(R.id.plugin_icon);
		// Cleared first because a recycled row may still hold the previous plug-in's icon;
		// otherwise a not-installed plug-in would inherit it.
		icon.setImageDrawable(null);
		// Every state except not-installed tries the icon lookup, including update and
		// unsupported.
		if (info.getState() != PluginInfo.STATE_NOT_INSTALLED) {
			try {
				icon.setImageDrawable(context.getPackageManager().getApplicationIcon(info.getPackageName()));
			} catch (PackageManager.NameNotFoundException e) {
				// Not installed after all: the row keeps no icon.
			}
		}
		return view;
	}
}

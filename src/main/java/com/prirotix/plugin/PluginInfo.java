/*
 * Serializable description of one plugin package: names, version code and name, installed version,
 * apk path, download URL and description. It also holds an install state that the plugin list
 * screen computes and then uses to decide what a tap does. The state is compared with == against
 * the four codes below, so those codes must stay distinct.
 */
package com.prirotix.plugin;

import java.io.Serializable;

public final class PluginInfo implements Serializable {
	public static int STATE_NOT_INSTALLED = 0x001;// 未安装
	public static int STATE_INSTALLED = 0x002;// 已安装
	public static int STATE_UPDATE = 0x003;// 可更新
	public static int STATE_UNSUPPORTED = 0x004;// 版本不再支持

	/**
	 * New instances count as installed; PluginLoader relies on this default since it never sets a
	 * state, while PluginsAct.refreshPlugins overwrites it for every entry it merges.
	 */
	private int state = STATE_INSTALLED;

	private String label;
	public final int getState() {
		return state;
	}
	public final void setState(int state) {
		this.state = state;
	}
	public final void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}
	public final String getPackageName() {
		return packageName;
	}
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public final String getLabel() {
		return label;
	}
	public final void setInstalledVersion(int installedVersion) {
		this.installedVersion = installedVersion;
	}
	public final void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	public final String getDownloadUrl() {
		return downloadUrl;
	}
	
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public final int getVersionCode() {
		return versionCode;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	private String pluginName; // 插件名称
	private String packageName; // 包名

	private int versionCode;// 版本号
	private String versionName;// 版本名称

	private int installedVersion;// 已安装插件版本号

	private String apkPath;// 安装包路径
	private String downloadUrl;//下载地址
	
	private String description;// 介绍
}

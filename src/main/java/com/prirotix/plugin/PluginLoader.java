/*
 * Finds installed packages with an activity for the com.prirotix.plugin.MAIN action and turns each
 * into a PluginInfo holding only label, package name and version code. Each call returns a new
 * list in the default installed state, which PluginsAct matches against the server list by package
 * name.
 */
package com.prirotix.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件加载器
 */
public final class PluginLoader {
	public static List loadPlugins(Context ctx){
		List<PluginInfo> plugins=new ArrayList<PluginInfo>(); 
		
		PackageManager pm = ctx.getPackageManager();  
		Intent intent = new Intent("com.prirotix.plugin.MAIN");  
			
		// MATCH_DEFAULT_ONLY keeps only activities that declare the default category.
		List<ResolveInfo> activities = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
		  
		Log.e("plugins", "plugins size-->"+activities.size());
		
		if(activities != null && activities.size() > 0){
			  String packageName;   
			  String label;  		  
			  
			  // A package with several matching activities yields one entry per activity, so the
			  // same package can appear more than once.
			  for(ResolveInfo ri : activities){
				  try{
					  packageName =ri.activityInfo.applicationInfo.packageName;
					  PackageInfo packageInfo=pm.getPackageInfo(packageName, 0);
					  
					  label=pm.getApplicationLabel(packageInfo.applicationInfo).toString();					 
					  PluginInfo plugin=new PluginInfo();
					  plugin.setVersionCode(packageInfo.versionCode);
					  plugin.setLabel(label);
					  plugin.setPackageName(packageInfo.applicationInfo.packageName);// 包名
					  plugins.add(plugin);
				  }catch (PackageManager.NameNotFoundException e){ 
					  e.printStackTrace();  
				  }
			  }
		}  
		return plugins;
	}
}

/*
 * Plugin list screen. On create it shows the installed plugins found by PluginLoader, then binds a
 * service connection whose callback loads the server's plugin list into plugins. refreshPlugins
 * merges a given list with a fresh local scan and gives each entry a state, which decides what a
 * tap does through PluginItemClickListener and the dialogs here. onResume refreshes with the local
 * list, then with the server list; onDestroy releases the binding.
 */
package com.prirotix.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talvetix.client.ServiceConnector;
import com.gartavex.hardware.R;
import com.prirotix.plugin.PluginInfo;
import com.prirotix.plugin.PluginLoader;
import com.prirotix.view.CustomListView;
import com.prirotix.view.adapter.PluginAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PluginsAct extends BaseAct {
	/**
	 * These fields are package-visible so the listener and task classes in this package can read
	 * and update them.
	 */
	PluginAdapter adapter;
	List<PluginInfo> plugins=new ArrayList<PluginInfo>();
	private CustomListView listView;	
	private ServiceConnector connector = new ServiceConnector();
	
	/**
	 * onCreate binds only while this is true and clears it first; the connection callbacks set it
	 * again.
	 */
	boolean needsConnect = true;
	
    /**
     * Resolves the MAIN-action activity inside the given package and launches the first match by
     * explicit component; a package without one gets a not-installed toast.
     */
    void openPlugin(String packageName){
		Intent intent=new Intent("com.prirotix.plugin.MAIN",null); 
		intent.setPackage(packageName);
		@SuppressWarnings("unchecked")
		Iterator<ResolveInfo> iter=getPackageManager().queryIntentActivities(intent, 0).iterator();
		
		ResolveInfo info = iter.hasNext() ? iter.next() : null;
		if(info != null){
			String pkg=info.activityInfo.packageName;
			String className=info.activityInfo.name; 
			Intent launchIntent=new Intent("com.prirotix.plugin.MAIN"); 
			launchIntent.addCategory(Intent.CATEGORY_DEFAULT); 
			launchIntent.setComponent(new ComponentName(pkg,className)); 
			startActivity(launchIntent);  			
		} else {
			Toast.makeText(this, "插件未安装", Toast.LENGTH_SHORT).show();
		}
  }
  
  /**
   * Offers to uninstall a plugin whose installed copy declares a sharedUserId; cancel just closes
   * the dialog.
   */
  public final void showUnsupportedDialog(PluginInfo pluginInfo){
	  AlertDialog.Builder builder=new AlertDialog.Builder(this); 
	  builder.setMessage("["+pluginInfo.getLabel()+"]已安装版本不再支持，请卸载后重新下载最新版本！")
		  .setTitle("提示")
		  .setPositiveButton("卸载",new UninstallClickListener(this, pluginInfo)) 
		  .setNegativeButton("取消", new CancelClickListener(this)); 
	  
	  builder.create().show(); 	  
  }  
  
  /**
   * Serves both the not-installed and the update state: confirm starts the download, and cancel
   * opens the installed plugin, but only in update state.
   */
  public final void showActionDialog(PluginInfo pluginInfo,String content){
	  AlertDialog.Builder builder=new AlertDialog.Builder(this);  
	  builder.setMessage(content) 
		  .setTitle("提示")  
		  .setPositiveButton("确定",new DownloadClickListener(this, pluginInfo)) 
		  .setNegativeButton("取消", new OpenPluginListener(this, pluginInfo)); 
	  
	  
	  builder.create().show(); 
  }  
	
  /**
   * Each given entry starts as not installed. A locally installed entry with the same package
   * makes it installed, or update when the given version code is higher (server 5 against local 3
   * gives update). That local entry is removed so the package is listed once. A null list is
   * ignored and an empty one changes nothing.
   */
  public final synchronized void refreshPlugins(List<PluginInfo> plugins) {
	  if(plugins == null) {
		  return;
	  }
	  
	  Log.i("PluginsAct","onPlugin2-->"+plugins.size());
	  
	  if(plugins.size()>0){						
		  PackageInfo packageInfo=null;
		  PackageManager pm=this.getPackageManager();				
		  String sharedUserId;                  
		  
		  List<PluginInfo> listPlugins=PluginLoader.loadPlugins(PluginsAct.this);
		  
		  for(PluginInfo plugin:plugins){
			  plugin.setState(PluginInfo.STATE_NOT_INSTALLED);
			  
			  for(PluginInfo installed:listPlugins){
				  if(plugin.getPackageName().equals(installed.getPackageName())){
					  plugin.setState(PluginInfo.STATE_INSTALLED);
					  // Removing from the list being iterated is followed straight away by break,
					  // so the loop never steps over the changed list.
					  listPlugins.remove(installed);
					  if(plugin.getVersionCode() > installed.getVersionCode()){
						  plugin.setState(PluginInfo.STATE_UPDATE);
					  }	
					  break;
				  }					  
			  }
			  
			  try{
				  // Any installed package that declares a sharedUserId becomes unsupported; a
				  // package that is not installed throws NameNotFoundException and keeps its
				  // earlier state.
				  packageInfo = pm.getPackageInfo(plugin.getPackageName(), 0);
				  sharedUserId = packageInfo.sharedUserId;
				  if (!TextUtils.isEmpty(sharedUserId)) {
					 plugin.setState(PluginInfo.STATE_UNSUPPORTED);  
				  }
			  } catch (PackageManager.NameNotFoundException e) {
				  e.printStackTrace();                   
			  }
			  
			  // Given entries are appended after the local entries left unmatched, and the merged
			  // list replaces the adapter's contents.
			  listPlugins.add(plugin);  
		  }
						
		  adapter.setPlugins(listPlugins);
		  listView.refreshLayout(); 
		  
		  if(plugins.size()<=0&&listPlugins.size()<=0){
			  listView.setVisibility(View.GONE);
		  }else{
			  listView.setVisibility(View.VISIBLE);  
		  }
	  }	
  }


    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState); 
   
    setContentView(R.layout.act_plugins);
    this.setTitle(R.string.hardware_plugin_title);
    adapter = new PluginAdapter(this);
    listView = ((CustomListView)findViewById(R.id.listViewPlugins)); 
    listView.setOnItemClickListener(new PluginItemClickListener(this));  
    listView.setVisibility(View.GONE);
    listView.setAdapter(adapter); 
    
    // Shows the local plugins at once, all in the default installed state, before the service
    // delivers the server list.
    List<PluginInfo> listPlugins=PluginLoader.loadPlugins(this);
	adapter.setPlugins(listPlugins);
	listView.refreshLayout();
	
	if(listPlugins.size()>0){
		listView.setVisibility(View.VISIBLE);
	}else{
		listView.setVisibility(View.GONE);
	}
	
	if(needsConnect) {
		needsConnect = false;
		connector.bind(this, new PluginConnectListener(this)); 
	}
  } 
  
  @Override
protected void onDestroy() {
	super.onDestroy();
	
	// Releases the binding made in onCreate.
	connector.unbind(this);
}

  @Override
  protected void onResume() {
	  super.onResume();
	  
	  List<PluginInfo> listPlugins=PluginLoader.loadPlugins(this);
	  
	  // The first pass merges the local scan with itself; the second uses the server list that
	  // LoadPluginsTask stored, which is empty before it arrives, so that call then changes
	  // nothing.
	  refreshPlugins(listPlugins);	  
	  refreshPlugins(plugins);
  }
  
  @Override
  protected void onStart() {
	  super.onStart();  
  }
}

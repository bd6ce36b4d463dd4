/*
 * Handles the confirm button of the download prompt. It takes a file name from the plugin's
 * download URL and picks a gartavex folder, on mounted external storage or on the first fixed
 * mount point that exists. It then creates a download subfolder there and asks the app's download
 * service to fetch the file with auto-install.
 */
package com.prirotix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.prirotix.plugin.PluginInfo;

import java.io.File;

final class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
	final PluginsAct activity;
	private final PluginInfo plugin;
	
	DownloadClickListener(PluginsAct activity, PluginInfo plugin) {
		this.activity = activity;
		this.plugin = plugin;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 
		
		// The URL must be non-null here. The name is the text after the last backslash, or else
		// after the last slash: x/y/a.apk gives a.apk, and a string with neither gives the whole
		// string, since -1 + 1 is 0.
		String url=plugin.getDownloadUrl();
		int index = url.lastIndexOf('\\');
		if (index != -1) {
			index++;
		} else {
			index = url.lastIndexOf('/') + 1;
		}
		String fileName = url.substring(index);
		
		// Only the MEDIA_MOUNTED state counts as usable; any other state falls through to the
		// fixed mount points below.
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		
		String path;
		
		path=Environment.getExternalStorageDirectory()+"/gartavex";
		
		File folder = new File(path);
		
		if(sdCardExist) {
			if (!folder.exists()) { 
				folder.mkdirs(); 
			}
			
			path=folder.getPath();
		}else {

			path=Environment.getExternalStorageDirectory()+"/gartavex";

			folder = new File(path);			
			
			// fall back to the first available storage root; keeps the default path if the folder cannot be created
			if(new File("/udisk").exists()) {
				File dir = new File("/udisk/gartavex");
				
				if(!dir.exists()) {				
					if(dir.mkdirs()) {
						folder = new File("/udisk/gartavex");
					}
				}else {
					folder = new File("/udisk/gartavex");
				}
			}else if(new File("/mnt/emmc").exists()) {
				File dir = new File("/mnt/emmc/gartavex");
				
				if(!dir.exists()) {				
					if(dir.mkdirs()) {
						folder = new File("/mnt/emmc/gartavex");
					}
				}else {
					folder = new File("/mnt/emmc/gartavex");
				}
			} else if(new File("/mnt/sdcard").exists()) {
				File dir = new File("/mnt/sdcard/gartavex");
				
				if(!dir.exists()) {				
					if(dir.mkdirs()) {
						folder = new File("/mnt/sdcard/gartavex");
					}
				}else {
					folder = new File("/mnt/sdcard/gartavex");
				}
			}else {
				// No fixed mount point exists, so the external-storage default is created and
				// used.
				path=Environment.getExternalStorageDirectory()+"/gartavex";
				folder = new File(path);
				
				if(!folder.exists()) {				
					folder.mkdirs();
				}			
			}
			
			path=folder.getPath();
		}

		// Every branch ends in a download subfolder, e.g. /mnt/emmc/gartavex/download/a.apk.
		path+="/download";
		folder = new File(path);
		if(!folder.exists()) {				
			folder.mkdirs();
		}
		path=folder.getPath();
		
		File target=new File(path,
				fileName);		
		
		// setPackage limits delivery to this app's own service for the action; the extras carry
		// the URL, the target path and the autoinstall flag.
		Intent intent=new Intent("com.gartavex.download.DOWNLOAD_FILE").setPackage(activity.getPackageName());
		intent.putExtra("url",url);
		intent.putExtra("file",target.toString());
		intent.putExtra("click","autoinstall");
		activity.startService(intent);
		Toast.makeText(activity, "开始下载插件", Toast.LENGTH_SHORT).show();		
	}	
}

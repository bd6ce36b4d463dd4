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
		
		String url=plugin.getDownloadUrl();
		int index = url.lastIndexOf('\\');
		if (index != -1) {
			index++;
		} else {
			index = url.lastIndexOf('/') + 1;
		}
		String fileName = url.substring(index);
		
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		
		String uPath;
		
		uPath=Environment.getExternalStorageDirectory()+"/gartavex";
		
		File mFile = new File(uPath);
		
		if(sdCardExist) {
			if (!mFile.exists()) { 
				mFile.mkdirs(); 
			}
			
			uPath=mFile.getPath();
		}else {

			uPath=Environment.getExternalStorageDirectory()+"/gartavex";

			mFile = new File(uPath);			
			
			// fall back to the first available storage root; keeps the default path if the folder cannot be created
			if(new File("/udisk").exists()) {
				File dir = new File("/udisk/gartavex");
				
				if(!dir.exists()) {				
					if(dir.mkdirs()) {
						mFile = new File("/udisk/gartavex");
					}
				}else {
					mFile = new File("/udisk/gartavex");
				}
			}else if(new File("/mnt/emmc").exists()) {
				File dir = new File("/mnt/emmc/gartavex");
				
				if(!dir.exists()) {				
					if(dir.mkdirs()) {
						mFile = new File("/mnt/emmc/gartavex");
					}
				}else {
					mFile = new File("/mnt/emmc/gartavex");
				}
			} else if(new File("/mnt/sdcard").exists()) {
				File dir = new File("/mnt/sdcard/gartavex");
				
				if(!dir.exists()) {				
					if(dir.mkdirs()) {
						mFile = new File("/mnt/sdcard/gartavex");
					}
				}else {
					mFile = new File("/mnt/sdcard/gartavex");
				}
			}else {
				uPath=Environment.getExternalStorageDirectory()+"/gartavex";
				mFile = new File(uPath);
				
				if(!mFile.exists()) {				
					mFile.mkdirs();
				}			
			}
			
			uPath=mFile.getPath();
		}

		uPath+="/download";
		mFile = new File(uPath);
		if(!mFile.exists()) {				
			mFile.mkdirs();
		}
		uPath=mFile.getPath();
		
		File target=new File(uPath,
				fileName);		
		
		Intent intent=new Intent("com.gartavex.download.DOWNLOAD_FILE").setPackage(activity.getPackageName());
		intent.putExtra("url",url);
		intent.putExtra("file",target.toString());
		intent.putExtra("click","autoinstall");
		activity.startService(intent);
		Toast.makeText(activity, "开始下载插件", Toast.LENGTH_SHORT).show();		
	}	
}

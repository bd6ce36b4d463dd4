/*
 * Runs when the user chooses to update now. It closes the update dialog and configures a progress
 * dialog on the checker that ignores outside touches and keys. It then takes the file name from
 * the download URL, makes sure the download directory under the storage path exists, and sends a
 * DOWNLOAD_FILE intent addressed to this app's package. The intent carries the URL, the target
 * file path and "autoinstall".
 */
package com.gartavex.update;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.gartavex.util.StorageUtil;

import java.io.File;

final class UpdateNowClickListener implements View.OnClickListener {

	final UpdateChecker checker;
	UpdateNowClickListener(UpdateChecker checker) {this.checker=checker;}
	
	@Override
	public final void onClick(View view) {
		// Dismissing also fires DismissListener, which clears the checker's checking flag.
		checker.updateDialog.dismiss();

		checker.progressDialog = new ProgressDialog(checker.context);
		checker.progressDialog.setCanceledOnTouchOutside(false);
		// Together with setCanceledOnTouchOutside(false), this leaves the progress dialog with no
		// way for the user to close it.
		checker.progressDialog.setOnKeyListener(new BlockBackKeyListener(this));
		checker.progressDialog.setTitle("正在更新");
		checker.progressDialog.setMessage("请稍候...");
		checker.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		String url = checker.downloadUrl;
		// 获取指定文件对应的文件名
		String fileName = url.substring(url.lastIndexOf('\\') == -1 ? url.lastIndexOf('/') + 1: url.lastIndexOf('\\') + 1);

		String directory = StorageUtil.getStoragePath() + "/download";

		File dir = new File(directory);
		if (!dir.exists())
		{
			// 如果目录不存在则创建目录
			dir.mkdirs();
		}
		File file = new File(dir.getPath(), fileName);
		// setPackage limits delivery to a service inside this app.
		Intent downloader = new Intent("com.gartavex.download.DOWNLOAD_FILE").setPackage(checker.context.getPackageName());
		downloader.putExtra("url", url);
		downloader.putExtra("file", file.toString());
		downloader.putExtra("click", "autoinstall");
		checker.context.startService(downloader);
	}
}

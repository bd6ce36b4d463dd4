/*
 * Handles the Get_Version response. When the code is 1, it copies "url", "ver", "vername" and
 * "desc" from the result map into the checker. If that version is newer than the installed one, it
 * shows the update dialog with "later" and "update now" buttons; otherwise it may show a toast and
 * clears the checking flag. Any other code shows the server message and clears the flag. While the
 * dialog is open the flag stays set until "later" or a dismissal clears it.
 */
package com.gartavex.update;

import android.app.Dialog;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.ui.App;

import java.util.Map;

final class VersionCallback implements ResultCallback {

	final UpdateChecker checker;
	VersionCallback(UpdateChecker checker) {this.checker=checker;}
	
	@Override
	public final void onResult(ApiResult result, ParamMap params) {
		 // Refreshed on every response so the comparison below uses the installed version; a
		 // failed lookup leaves -1.
		 checker.loadVersionCode();
		 if (result.code == 1)
		 {
			 final Map<String, Object> versionInfo = (Map)result.data;
			 checker.downloadUrl = (String)versionInfo.get("url");
			 checker.newVersionCode = (Integer) versionInfo.get("ver");
			 checker.newVersionName = (String) versionInfo.get("vername");
			 checker.releaseNotes = (String) versionInfo.get("desc");
			 
			 // For example, installed 5 and server 6 shows the dialog, while server 5 counts as up
			 // to date.
			 if (checker.newVersionCode > checker.currentVersionCode)
			 {
				// The dialog is created once and reused; its content and listeners are set again
				// on each check, replacing the previous buttons' handlers.
				if (checker.updateDialog == null )
					checker.updateDialog = new Dialog(checker.context, R.style.dialog_style);
						
				checker.updateDialog.setContentView(R.layout.dialog_ok_cancel);
				
				TextView title =(TextView) checker.updateDialog.findViewById(R.id.title);
				title.setText("发现新版本: " + checker.newVersionName);
				
				TextView message = (TextView) checker.updateDialog.findViewById(R.id.message);
				message.setText(Html.fromHtml(checker.releaseNotes));
				
				Button btn = (Button) checker.updateDialog.findViewById(R.id.cancel);
				btn.setText("稍后更新");
				btn.setOnClickListener(new LaterClickListener(checker));
							
				btn = (Button) checker.updateDialog.findViewById(R.id.ok);
				btn.setText("马上更新");
				btn.setOnClickListener(new UpdateNowClickListener(checker));
				
				checker.updateDialog.setOnDismissListener(new DismissListener(checker));
				checker.updateDialog.show();
			 }
			 else  // no update is needed
			 {				
				// Suppressed once suppressUpToDateToast has been called; the flag is cleared
				// either way.
				if  (checker.showUpToDateToast)
					App.showToast("您的已经是最新版本啦~");	
				checker.setChecking(false);
			 }	 
		}  
		else { 
			// Any code other than 1 shows the server's message, even when the up-to-date toast is
			// suppressed.
			App.showToast(result.message);
			checker.setChecking(false);
		} 
	}	
}

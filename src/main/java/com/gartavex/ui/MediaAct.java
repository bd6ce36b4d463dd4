/*
 * Extends the push library's media list screen with a back handler that finishes it.
 */
package com.gartavex.ui;

import android.view.View;

import com.baidu.android.pushservice.richmedia.MediaListActivity;

public class MediaAct extends MediaListActivity{
	
	/**
	 * 返回
	 */
	public void onBtnBack(View view){
		finish();
	}

}

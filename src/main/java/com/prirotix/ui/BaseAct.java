/*
 * Base activity that closes itself on the back key or a layout back button. It also copies any
 * title it is given into a TextView with id title when the current layout has one.
 */
package com.prirotix.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartavex.hardware.R;

public class BaseAct extends Activity {
 public void onBtnBack(View view){
	  this.finish();
  }
 
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // A repeat count of 0 reacts only to the first key-down of a press, not to auto-repeats; the
	 // event is still passed on to the superclass.
	 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {		 
		finish();		
	 }	 
	return super.onKeyDown(keyCode, event);
 }  
 
 public void setTitle(CharSequence title) {
	super.setTitle(title);
	// findViewById returns null before setContentView or when the layout lacks the view, so the
	// check lets screens without a title bar still set titles.
	TextView titleText = (TextView)this.findViewById(R.id.title);	
	
	if(titleText != null) {
		titleText.setText(title);
	}
 }
 
 @Override
 public void setTitle(int titleId) {
 	super.setTitle(titleId);
 	TextView titleText = (TextView)this.findViewById(R.id.title);	
 	
 	if(titleText != null) {
		titleText.setText(titleId);
	}
 }
}

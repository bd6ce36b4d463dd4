/*
 * Collects feedback text and an optional email and posts them with the stored mobile number.
 * submit refuses empty content with a toast. Otherwise it disables the submit button, shows a
 * non-cancelable progress dialog, and sends the request with responseListener as its callback.
 */
package com.gartavex.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;

/**
 *  意见反馈
 *
 */
public class FeedBackAct extends BaseAct {

	/**
	 * submit disables it before sending so that a second tap cannot start another request.
	 */
	Button submitButton;
	ProgressDialog progressDialog;
	ResultCallback responseListener = new FeedBackResultListener(this);
	
	static void submit(FeedBackAct act) {
		EditText contentInput = (EditText) act.findViewById(R.id.feedback_content);
		EditText emailInput = (EditText) act.findViewById(R.id.feedback_email);
		String content = contentInput.getText().toString();
		String email = emailInput.getText().toString();
		// Only content is required; the email is sent as typed, even when empty.
		if (content != null && content.length() > 0) {
			act.submitButton.setEnabled(false);
			act.progressDialog = new ProgressDialog(act);
			act.progressDialog.setMessage("数据加载中...");
			act.progressDialog.setCancelable(false);
			act.progressDialog.show();
			ParamMap paramMap = new ParamMap();
			paramMap.setType(RequestType.Post_Feedback);
			paramMap.putParam("mobile", App.dataManager.getMobile());
			paramMap.putParam("email", email);
			paramMap.putParam("content", content);
			new RequestTask(act, act.responseListener).execute(paramMap);
		} else {
			App.showToast("亲，您还没有输入任何信息哦~");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		
		setTitle(R.string.text_feedback_title);
		setRightTitleButton(R.string.title_text_feedback);
		
		// The submit control uses the btn_place_order id from this layout.
		submitButton = (Button) findViewById(R.id.btn_place_order);
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
		
		this.findViewById(R.id.find_usercode).setOnClickListener(new FeedBackTitleClickListener(this));
	}

}

// Stand-in for a bank-card payment plug-in's pay screen: started for result with the trade
// number (tn), it finishes with the extra "pay_result" = "success", "fail" or "cancel".
// It shows nothing and answers at once: "fail" unless a test called setAnswerPaid(true) and
// a trade number was given.
package com.bankcardplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class BankCardPayActivity extends Activity {

	public static final String EXTRA_TN = "tn";
	public static final String EXTRA_PAY_RESULT = "pay_result";

	private static volatile boolean answerPaid = false;

	/** For tests only: makes the screen answer "success" for a given trade number. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra(EXTRA_TN);
		String payResult = answerPaid && !TextUtils.isEmpty(tn) ? "success" : "fail";
		Intent data = new Intent();
		data.putExtra(EXTRA_PAY_RESULT, payResult);
		setResult(RESULT_OK, data);
		finish();
	}
}

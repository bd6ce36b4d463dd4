/*
 * Shows one traffic-violation record. Each field arrives as a string extra under the same key the
 * list's record maps use, and goes into the matching TextView.
 */
package com.fentaro.ui.left;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.ui.BaseAct;

public class WZCXDetailAct extends BaseAct {

	private TextView findTextView(int id) {
		return (TextView) findViewById(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wzcx_detail);
		setTitle("违章详情");
		Intent intent = getIntent();
		// A missing extra returns null, and TextView shows null as empty text.
		if (intent != null) {
			findTextView(R.id.date).setText(intent.getStringExtra("date"));
			findTextView(R.id.area).setText(intent.getStringExtra("area"));
			findTextView(R.id.act).setText(intent.getStringExtra("act"));
			findTextView(R.id.code).setText(intent.getStringExtra("code"));
			findTextView(R.id.fen).setText(intent.getStringExtra("fen"));
			findTextView(R.id.money).setText(intent.getStringExtra("money"));
			findTextView(R.id.handled).setText(intent.getStringExtra("handled"));
		}
	}
	
}

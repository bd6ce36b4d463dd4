package com.fentaro.ui.right;

import android.os.Bundle;
import android.widget.TextView;

import com.gartavex.ui.BaseAct;

/**
 * Read-only view of one maintenance record, passed in through intent extras.
 */
public class ProtectItem extends BaseAct {

	private TextView totalText;

	private TextView mileageText;

	private TextView remarkText;

	private TextView headerText;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.protectdata_list);
		headerText = (TextView) findViewById(R.id.show_protect);
		totalText = (TextView) findViewById(R.id.total);
		mileageText = (TextView) findViewById(R.id.mileage);
		remarkText = (TextView) findViewById(R.id.remark);
		// Needs extras with Total, Mileage and Remark. A missing key returns null, and the label
		// then shows "null".
		Bundle bundle1 = getIntent().getExtras();
		String s = bundle1.getString("Total");
		String s1 = bundle1.getString("Mileage");
		String s2 = bundle1.getString("Remark");
		headerText.setText("本次保养情况");
		TextView textview = totalText;
		StringBuilder stringbuilder = (new StringBuilder()).append("保养金额:");
		textview.setText(stringbuilder.append(s).toString());
		TextView textview1 = mileageText;
		StringBuilder stringbuilder1 = (new StringBuilder()).append("当前里程:");
		textview1.setText(stringbuilder1.append(s1).toString());
		TextView textview2 = remarkText;
		StringBuilder stringbuilder2 = (new StringBuilder()).append("备注:");
		textview2.setText(stringbuilder2.append(s2).toString());
	}
}

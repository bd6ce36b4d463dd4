/*
 * Shows one maintenance record, reading total, mileage and remark as strings from the launching
 * intent's extras under the keys Total, Mileage and Remark. getExtras is used without a check, so
 * extras are required. A missing key appears as the text null.
 */
package com.fentaro.ui.right;

import android.os.Bundle;
import android.widget.TextView;

import com.gartavex.ui.BaseAct;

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
		Bundle extras = getIntent().getExtras();
		String total = extras.getString("Total");
		String mileage = extras.getString("Mileage");
		String remark = extras.getString("Remark");
		headerText.setText("本次保养情况");
		totalText.setText("保养金额:" + total);
		mileageText.setText("当前里程:" + mileage);
		remarkText.setText("备注:" + remark);
	}
}

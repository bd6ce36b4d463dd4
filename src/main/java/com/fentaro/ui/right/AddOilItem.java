/*
 * Shows one fuel record in a detail screen, reading type, price, total and mileage as strings from
 * the launching intent's extras. AddOilItemClickListener and AddOilSaveListener both start it with
 * these four keys.
 */
package com.fentaro.ui.right;

import android.os.Bundle;
import android.widget.TextView;

import com.gartavex.ui.BaseAct;

public class AddOilItem extends BaseAct {

	private TextView typeText;

	private TextView priceText;

	private TextView totalText;

	private TextView mileageText;

	private TextView headerText;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.oildatalist);
		System.out.print("oncreat-------------------");
		headerText = (TextView) findViewById(R.id.show_oil);
		typeText = (TextView) findViewById(R.id.type);
		priceText = (TextView) findViewById(R.id.price);
		totalText = (TextView) findViewById(R.id.total);
		mileageText = (TextView) findViewById(R.id.mileage);
		// getExtras is used without a null check, so the launching intent must carry extras. A
		// missing key yields null, which the labels below show as the text null.
		Bundle extras = getIntent().getExtras();
		String type = extras.getString("Type");
		String price = extras.getString("Price");
		String total = extras.getString("Total");
		String mileage = extras.getString("Mileage");
		headerText.setText("本次加油情况");
		typeText.setText("油品类型:" + type);
		priceText.setText("油品价格:" + price);
		totalText.setText("油品金额:" + total);
		mileageText.setText("当前里程:" + mileage);
	}
}

package com.fentaro.ui.right;

import android.os.Bundle;
import android.widget.TextView;

import com.gartavex.ui.BaseAct;

/**
 * Read-only view of one fuel record, passed in through intent extras.
 */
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
		// Must be started with extras. The keys Type, Price, Total and Mileage match what
		// AddOilSaveListener and AddOilItemClickListener put. A missing key returns null, and the
		// label then shows "null".
		Bundle bundle1 = getIntent().getExtras();
		String s = bundle1.getString("Type");
		String s1 = bundle1.getString("Price");
		String s2 = bundle1.getString("Total");
		String s3 = bundle1.getString("Mileage");
		headerText.setText("本次加油情况");
		TextView textview = typeText;
		StringBuilder stringbuilder = (new StringBuilder()).append("油品类型:");
		textview.setText(stringbuilder.append(s).toString());
		TextView textview1 = priceText;
		StringBuilder stringbuilder1 = (new StringBuilder()).append("油品价格:");
		textview1.setText(stringbuilder1.append(s1).toString());
		TextView textview2 = totalText;
		StringBuilder stringbuilder2 = (new StringBuilder()).append("油品金额:");
		textview2.setText(stringbuilder2.append(s2).toString());
		TextView textview3 = mileageText;
		StringBuilder stringbuilder3 = (new StringBuilder()).append("当前里程:");
		textview3.setText(stringbuilder3.append(s3).toString());
	}
}

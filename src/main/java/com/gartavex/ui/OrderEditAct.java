/*
 * Order form for one merchant taken from the intent. onCreate copies the merchant's price, name
 * and stock, caps the starting quantity at the stock, and shows the unit price and the total. The
 * quantity buttons use QuantityDecrementListener and QuantityIncrementListener. submitOrder sends
 * Post_Order with the mobile, merchant code and quantity, disables the submit button behind a
 * progress dialog, and passes the reply to OrderEditResultListener.
 */
package com.gartavex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Merchant;
import com.gartavex.util.Crypto;

/**
 * 订单编辑页面
 */
public class OrderEditAct extends BaseAct  {
	Merchant merchant;
	EditText quantityInput;
	TextView totalText;
	Button submitButton;
	
	/**
	 * onCreate overwrites this with the merchant's price before it is shown.
	 */
	double price = 50.099998474121094;//单价

	/**
	 * quantity starts at 1; stock is replaced with the merchant's stock in onCreate.
	 */
	int quantity = 1, stock = 500;// 增减
	private String productName = "";
	private TextView titleText,priceText;

	private View.OnClickListener clickListener = new OrderEditClickListener(this);

	ProgressDialog progressDialog = null;
	
	ResultCallback requestCallback = new OrderEditResultListener(this);
	
	// 库存充足时提交订单
	static void submitOrder(OrderEditAct act) {
		// A stock of zero or less blocks the request with a toast.
		if (act.stock <= 0) {
			App.showToast("库存不足");
		} else {
			act.submitButton.setClickable(false);
			act.progressDialog = new ProgressDialog(act);
			act.progressDialog.setMessage("正在提交订单,请稍候...");
			act.progressDialog.setCancelable(false);
			act.progressDialog.show();
			ParamMap paramMap = new ParamMap();
			paramMap.setType(RequestType.Post_Order);
			paramMap.putParam("mobile", App.dataManager.getMobile());
			paramMap.putParam("code", act.merchant.code);
			paramMap.putParam("order", act.quantity);
			new RequestTask(act, act.requestCallback, (byte) 0).execute(paramMap);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_orderedit);
		setTitle(R.string.title_orderFull);

		// 数据处理
		Intent intent = getIntent();
		merchant = (Merchant) intent.getSerializableExtra("merchant");
		
		price = merchant.price;
		productName = merchant.name;
		stock = merchant.stock;
		// For example, a stock of 0 brings quantity to 0, so the total shows zero.
		if (stock < quantity) {
			quantity = stock;
		}

		// 基础数据现实
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(productName + "(最多可购买" + stock + "件）");
		priceText = (TextView) findViewById(R.id.price);
		priceText.setText(Crypto.formatPrice(price) + "元");
		totalText = (TextView) findViewById(R.id.total);
		// For example, a price of 12.5 with quantity 1 shows formatPrice(12.5).
		totalText.setText(Crypto.formatPrice(price * quantity) + "元");

		quantityInput = (EditText) findViewById(R.id.quantityInput);
		quantityInput.setText(quantity + "");
		TextView countText = (TextView) findViewById(R.id.count);
		countText.setText(quantity + "");

		// 购买数量操作
		findViewById(R.id.defcrement).setOnClickListener(new QuantityDecrementListener(this));
		findViewById(R.id.increment).setOnClickListener(new QuantityIncrementListener(this));
		
		// 下一步按钮
		findViewById(R.id.tab_Layout).setVisibility(View.VISIBLE);
		Button authButton = (Button) findViewById(R.id.BTN_auth);
		authButton.setVisibility(View.VISIBLE);
		authButton.setText(R.string.text_nextStep);
		// The next-step button and the submit button share clickListener.
		authButton.setOnClickListener(clickListener);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(clickListener);
	}

}

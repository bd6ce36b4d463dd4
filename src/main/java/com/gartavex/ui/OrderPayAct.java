/*
 * Payment screen for an order passed in the intent. It shows the unit price and count from extras
 * next to the order's total and lets the user pick online or offline payment. submitPayType posts
 * the chosen type for order.payNo, and OrderPayResultListener receives the reply. onActivityResult
 * reads a pay_result extra while the online radio is unchecked: it finishes on success, shows a
 * toast on failure, and on cancel calls cancelPurchase and finishes.
 */
package com.gartavex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Order;
import com.gartavex.pay.PayManager;
import com.gartavex.util.Crypto;

/**
 * 订单支付页面
 */
public class OrderPayAct extends BaseAct  {
	Order order;
	PayManager payManager;
	
	RadioButton onlinePayRadio, offlinePayRadio;
	
	double price = 0.0;// 单价
	private int count = 0;// 数量
	private TextView priceText,totalText,countText;

	private View.OnClickListener clickListener = new OrderPayClickListener(this);
	
	/**
	 * submitPayType creates a new dialog on each submit.
	 */
	ProgressDialog progressDialog;
	
	Handler handler = new PayResultHandler(this);
	
	ResultCallback requestCallback = new OrderPayResultListener(this);
	
	/**
	 * Asks the server to cancel the trade order.payment, or the purchase by its pay number while
	 * no pay way has been submitted yet. The response goes to OrderPayErrorListener.
	 */
	final void cancelPurchase() {
		ParamMap paramMap = new ParamMap();
		paramMap.setType(RequestType.Post_PurchaseCancel);
		paramMap.putParam("mobile", App.dataManager.getMobile());
		// The payment value is used when it is set, and payNo otherwise.
		paramMap.putParam("tn", order.payment != null ? order.payment : order.payNo);
		
		// The reply goes to OrderPayErrorListener, not to requestCallback.
		new RequestTask(this, new OrderPayErrorListener(this)).execute(paramMap);
	}
	
	// 提交所选支付方式
	static void submitPayType(OrderPayAct act) {
		act.progressDialog = new ProgressDialog(act);
		act.progressDialog.setMessage("正在处理...");
		// Neither a touch outside nor back cancels the dialog; its key events go to
		// PayDialogKeyListener.
		act.progressDialog.setCanceledOnTouchOutside(false);
		act.progressDialog.setCancelable(false);
		act.progressDialog.setOnKeyListener(new PayDialogKeyListener(act));
		act.progressDialog.show();
		// If the online radio is checked the type is 2; otherwise it is 1, even when neither radio
		// is checked.
		int payType = act.onlinePayRadio.isChecked() ? 2 : 1;
		ParamMap paramMap = new ParamMap();
		paramMap.setType(RequestType.Post_PayType);
		paramMap.putParam("payno", act.order.payNo);
		paramMap.putParam("paytype", payType);
		new RequestTask(act, act.requestCallback, (byte) 0).execute(paramMap);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no intent is ignored, and requestCode and resultCode are not checked.
		if (data != null) {
			Log.i("data result", "data result" + data.getExtras().toString());
            if (!onlinePayRadio.isChecked()) {
            	String payResult = data.getExtras().getString("pay_result");
    			if (payResult.equalsIgnoreCase("success")) {
    				App.showToast("支付成功~");
    				finish();
    			} else if(payResult.equalsIgnoreCase("fail")){
    				App.showToast("支付失败~");
    			} else if(payResult.equalsIgnoreCase("cancel")){
    				// The cancel request is sent and the screen closes without waiting for the
    				// reply.
    				cancelPurchase();
    				finish();
    			}
            }
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_orderpay);
		setTitle(R.string.title_pay);

		// 数据处理
		Intent intent = getIntent();
		onlinePayRadio = (RadioButton) findViewById(R.id.onlinePayRadio);
		offlinePayRadio = (RadioButton) findViewById(R.id.offlinePayRadio);
		// Clicks on the radios and taps on their surrounding rows each have their own listener.
		onlinePayRadio.setOnClickListener(new PayMethodOneClickListener(this));
		offlinePayRadio.setOnClickListener(new PayMethodTwoClickListener(this));

		View onlineOption = findViewById(R.id.onlinePay);
		View offlineOption = findViewById(R.id.offlinePay);
		onlineOption.setOnClickListener(new PayMethodOneTapListener(this));
		offlineOption.setOnClickListener(new PayMethodTwoTapListener(this));
		
		order = (Order) intent.getSerializableExtra("order");
		
		// Unit price and count come from extras and default to 0. The total shown is
		// order.total, not price × count.
		price = intent.getDoubleExtra("price", 0.0);
		count = intent.getIntExtra("count", 0);

		// 基础数据现实
		priceText = (TextView) findViewById(R.id.price);
		priceText.setText(Crypto.formatPrice(price) + "元");
		totalText = (TextView) findViewById(R.id.total);
		// The total comes from order.total, so an order must be present in the intent before this
		// point.
		totalText.setText(Crypto.formatPrice(order.total) + "元");

		countText = (TextView) findViewById(R.id.payCount);
		countText.setText(count + "");

		// 下一步作按钮
		findViewById(R.id.tab_Layout).setVisibility(View.VISIBLE);
		Button authBTN = (Button) findViewById(R.id.BTN_auth);
		authBTN.setVisibility(View.VISIBLE);
		authBTN.setText(R.string.orderpay_line_text);
		authBTN.setOnClickListener(clickListener);
		
		// The unSubmit button shares clickListener with the next-step button.
		findViewById(R.id.unSubmit).setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}
}

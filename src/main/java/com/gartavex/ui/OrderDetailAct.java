/*
 * Shows one order's details. onCreate takes the order from the intent. When the user is logged in
 * it first requests the order's merchant, with the reply going to OrderDetailResultListener;
 * otherwise it calls loadDetail directly. loadDetail looks the order up again by number, shows the
 * empty view if it is missing, and otherwise builds an HTML text block and shows the order's code
 * as text or as an image. showOnly keeps one of the loading, empty and detail views visible.
 */
package com.gartavex.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Merchant;
import com.gartavex.data.Order;
import com.gartavex.image.BitmapLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单详细页面
 */
public class OrderDetailAct extends BaseAct {
	Order order;
	Merchant merchant;
	
	private View loadingView;
	View emptyView;
	private View detailView;
	private TextView contentText;
	
	private ResultCallback requestCallback = new OrderDetailResultListener(this);

	final void showOnly(View view) {
		// Same pattern as OrderBaseAct.showOnly, with the detail view in place of the list.
		if (view != detailView) {
			detailView.setVisibility(View.GONE);
		}
		if (view != loadingView) {
			loadingView.setVisibility(View.GONE);
		}
		if (view != emptyView) {
			emptyView.setVisibility(View.GONE);
		}
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	public final void loadDetail() {
		// The local variable shadows the field, and the field is replaced by the stored copy only
		// when one is found.
		Order order = App.dataManager.getOrder(this.order.orderNo);
		if (order == null) {
			showOnly(emptyView);
		} else {
			this.order = order;
			showOnly(detailView);
			TextView textView = (TextView) findViewById(R.id.groupItemTitle);
			textView.setText("订单信息");
			contentText = (TextView) findViewById(R.id.groupItemContent);
			contentText.setVisibility(View.VISIBLE);
			// Times are epoch milliseconds shown in the device's default time zone.
			SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
			String content = "";
			content += "<h>订单编号：" + order.orderNo + "</h><br>";
			content += "<h>下单时间：" + formatter.format(new Date(order.tmBuy)) + "</h><br>";
			content += "<h>总金额：" + order.total + "元</h><br>";
			content += "<h>数量：" + order.count + "</h><br><br>";
			content += "<h>活动名称：" + order.title + "</h><br>";
			// Activity start and end times come from merchant, not from order. Without a login no
			// merchant is loaded, and they are left out.
			if (merchant != null) {
				content += "<h>活动起始时间：" + formatter.format(new Date(merchant.startTime)) + "</h><br>";
				content += "<h>活动结束时间：" + formatter.format(new Date(merchant.endTime)) + "</h><br>";
			}
			// A code of exactly six characters is shown as text with the image hidden. Any other
			// length is drawn by BitmapLoader, and if that returns null the image view keeps its
			// previous content.
			if (order.qrcode.length() == 6) {
				ImageView imageView = (ImageView) findViewById(R.id.coupon);
				imageView.setVisibility(View.GONE);
				content += "<br><br><h>短信验证码：" + order.qrcode + "</h><br><br>";
			} else {
				ImageView imageView = (ImageView) findViewById(R.id.coupon);
				imageView.setVisibility(View.VISIBLE);
				Bitmap bitmap = BitmapLoader.createCodeBitmap(order.qrcode);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
			contentText.setText(Html.fromHtml(content));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_orderdetail);
		setTitle(R.string.title_orderDetail);
		
		// Requires an "order" extra; onCreate reads order.codeMerchant right after.
		order = (Order) getIntent().getSerializableExtra("order");
		
		loadingView = findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);
		
		emptyView = findViewById(R.id.emptyView);
		emptyView.setVisibility(View.GONE);
		
		detailView = findViewById(R.id.detail);
		detailView.setVisibility(View.GONE);
		
		// When logged in, loadDetail is left to the request's callback, and the loading view stays
		// up until then.
		if (App.instance.isLoggedIn()) {
			ParamMap paramMap = new ParamMap();
			paramMap.setType(RequestType.Get_Merchant_Detail);
			paramMap.putParam("code", order.codeMerchant);
			
			new RequestTask(this, requestCallback).execute(paramMap);
		} else {
			loadDetail();
		}
	}

}

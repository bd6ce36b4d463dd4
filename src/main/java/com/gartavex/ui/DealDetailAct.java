/*
 * Shows one deal's detail page for the Merchant passed in the intent extra "merchant". onCreate
 * fills the header from that object, hides the action buttons and panels behind a loading view,
 * and sends a detail request keyed by the merchant code. showDetail repaints the page from
 * act.merchant and calls updateActionButtons, which shows or disables ordering by comparing end
 * time with server time. It also restarts a single countdown on the shared handler. showStoreList
 * rebuilds the store rows, and onDestroy removes the countdown from the handler.
 */
package com.gartavex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Merchant;
import com.gartavex.data.Company;
import com.gartavex.db.ImageDisplayer;
import com.gartavex.util.Crypto;

import java.util.List;

public class DealDetailAct extends BaseAct {

	/**
	 * Read from the intent in onCreate; showDetail and updateActionButtons read its fields, so it
	 * must be set before either of them runs.
	 */
	Merchant merchant;
	
	LinearLayout dealListContainer;
	
	private View contentView;
	View ratingPanel;
	View detailPanel;
	View loadingView;
	
	private View.OnClickListener clickListener = new PlaceOrderClickListener(this);
	
	private ResultCallback responseListener = new MerchantDetailResultListener(this);
	
	/**
	 * Main-thread handler shared by every countdown; showDetail and onDestroy remove callbacks
	 * from it.
	 */
	Handler handler = new Handler();
	CountdownRunnable countdownTask;
	
	/**
	 * The deal counts as open only while endTime is strictly greater than serverTime, so equal
	 * values count as finished. A finished deal hides both top order buttons and leaves the bottom
	 * button visible, but with no listener and the finished text.
	 */
	final void updateActionButtons(){
		contentView.setVisibility(View.VISIBLE);
		if(merchant.endTime>merchant.serverTime){
			findViewById(R.id.deal_detail_top_button).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_place_order).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.deal_detail_top_button).setVisibility(View.GONE);
			findViewById(R.id.btn_place_order).setVisibility(View.GONE);
			Button btn = (Button)findViewById(R.id.btn_detail_place_order);
			btn.setOnClickListener(null);
			btn.setText(R.string.text_order_finished);
		}
	}
	
	/**
	 * A null list leaves the current rows untouched; an empty list clears them and adds none.
	 */
	static void showStoreList(DealDetailAct act, List<Company> list) {
		if (list != null) {
			act.dealListContainer.removeAllViews();
			double minDistance = -1.0;
			View nearestMark = null;
			int index = 0;
			for (Company store : list) {
				// index counts from 1, so index == list.size() marks the last row, whose divider
				// is hidden; every other row shows its divider.
				index++;
				View itemView = act.getLayoutInflater().inflate(R.layout.item_store, null);
				TextView nameView = (TextView) itemView.findViewById(R.id.store_name);
				TextView addressView = (TextView) itemView.findViewById(R.id.store_address);
				TextView distanceView = (TextView) itemView.findViewById(R.id.store_distance);
				View divider = itemView.findViewById(R.id.store_divider);
				View callButton = itemView.findViewById(R.id.store_call);
				View storeButton = itemView.findViewById(R.id.store_item);
				// Each row gets its own listener instances, and the row's data is attached only
				// through the view tags: the Company on the row, the phone string on the call
				// button.
				storeButton.setTag(store);
				storeButton.setOnClickListener(new CompanyMapClickListener(act));
				nameView.setText(store.name);
				addressView.setText(store.address);
				distanceView.setText(Crypto.formatNumber(store.distance) + "公里");
				act.dealListContainer.addView(itemView);
				callButton.setTag(store.phone);
				callButton.setOnClickListener(new PhoneClickListener(act));
				if (index == list.size()) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
				}
				// 只在距离最近的门店上显示标记
				if (minDistance < 0.0) {
					minDistance = store.distance;
					nearestMark = itemView.findViewById(R.id.store_nearest);
					nearestMark.setVisibility(View.VISIBLE);
				} else if (minDistance > store.distance) {
					minDistance = store.distance;
					if (nearestMark != null) {
						nearestMark.setVisibility(View.GONE);
					}
					nearestMark = itemView.findViewById(R.id.store_nearest);
					nearestMark.setVisibility(View.VISIBLE);
				} else {
					itemView.findViewById(R.id.store_nearest).setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Sets every text, image and rating count from act.merchant, then swaps the loading view for
	 * the panels. The countdown gets endTime - serverTime, so it runs on the server's clock rather
	 * than the device's.
	 */
	static void showDetail(DealDetailAct act) {
		act.updateActionButtons();
		act.setTitle(R.string.text_great_deal);
		((TextView)act.findViewById(R.id.deal_detail_top_title)).setText(R.string.text_great_deal);
		((TextView)act.findViewById(R.id.deal_detail_merchant_name)).setText(Html.fromHtml(act.merchant.name));
		((TextView)act.findViewById(R.id.deal_detail_summary)).setText(Html.fromHtml(act.merchant.describe));
		((TextView)act.findViewById(R.id.deal_detail_current_price))
				.setText(Crypto.formatNumber(act.merchant.price));
		((TextView)act.findViewById(R.id.deal_detail_price))
				.setText(Crypto.formatNumber(act.merchant.originalPrice) + "元");
		ImageView imageView = (ImageView) act.findViewById(R.id.deal_detail_image);
		ImageDisplayer.getInstance().display(act.merchant.imageUrl, imageView);
		act.ratingPanel.setVisibility(View.VISIBLE);
		act.detailPanel.setVisibility(View.VISIBLE);
		act.loadingView.setVisibility(View.GONE);
		((TextView)act.findViewById(R.id.rating_good)).setText("好评：" + act.merchant.praise1Count + "个");
		((TextView)act.findViewById(R.id.rating_medium)).setText("中评：" + act.merchant.praise2Count + "个");
		((TextView)act.findViewById(R.id.rating_bad)).setText("差评：" + act.merchant.praise3Count + "个");
		((TextView)act.findViewById(R.id.deal_detail_sold_count))
				.setText(act.merchant.countBuy + "人已购买");
		((TextView)act.findViewById(R.id.deal_detail_description)).setText(Html.fromHtml(act.merchant.menu));
		((TextView)act.findViewById(R.id.deal_detail_notice)).setText(Html.fromHtml(act.merchant.remind));
		if (act.countdownTask != null) {
			// Removing the earlier countdown first means a second call does not leave the previous
			// runnable still queued next to the new one.
			act.handler.removeCallbacks(act.countdownTask);
		}
		act.countdownTask = new CountdownRunnable(act, act.merchant.endTime - act.merchant.serverTime);
		act.handler.post(act.countdownTask);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_detail);
		
		loadingView = findViewById(R.id.loadingPanel);
		contentView = findViewById(R.id.deal_detail);
		ratingPanel = findViewById(R.id.rating_panel);
		detailPanel = findViewById(R.id.deal_detail_panel);
		dealListContainer = (LinearLayout)findViewById(R.id.store_list);
		
		// The page stays hidden behind the loading view until showDetail runs; updateActionButtons
		// is what makes contentView visible again.
		contentView.setVisibility(View.GONE);
		ratingPanel.setVisibility(View.GONE);
		detailPanel.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		
		// The extra must hold a Merchant, because the header below is filled from it at once,
		// before the detail request is sent.
		merchant = (Merchant) getIntent().getSerializableExtra("merchant");
		
		((TextView)findViewById(R.id.deal_detail_top_title)).setText(R.string.text_great_deal);
		
		TextView merchantName = (TextView) findViewById(R.id.deal_detail_merchant_name);
		merchantName.setText(Html.fromHtml(merchant.name));
		
		TextView currentPrice = (TextView) findViewById(R.id.deal_detail_current_price);
		currentPrice.setText(Crypto.formatNumber(merchant.price));
		
		TextView price = (TextView) findViewById(R.id.deal_detail_price);
		price.setText(Crypto.formatNumber(merchant.originalPrice) + "元");
		
		ImageView imageView = (ImageView) findViewById(R.id.deal_detail_image);
		ImageDisplayer.getInstance().display(merchant.imageUrl, imageView);
		
		Button detailButton = (Button)findViewById(R.id.btn_place_order);
		detailButton.setText(R.string.text_get_discount_info);
		// The same click listener serves both order buttons.
		detailButton.setOnClickListener(clickListener);
		
		detailButton = (Button) findViewById(R.id.btn_detail_place_order);
		detailButton.setOnClickListener(clickListener);
		
		// Both top buttons start hidden; updateActionButtons shows them only for a deal that is
		// still open.
		findViewById(R.id.deal_detail_top_button).setVisibility(View.GONE);
		findViewById(R.id.btn_place_order).setVisibility(View.GONE);
		
		ParamMap paramMap = new ParamMap();
		// Only the merchant code is sent, and responseListener is passed as the callback for the
		// reply.
		paramMap.setType(RequestType.Get_Merchant_Detail);
		paramMap.putParam("code", merchant.code);
		new RequestTask(this, responseListener).execute(paramMap);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown reposts itself every second until the deal ends; leaving the page stops it.
		handler.removeCallbacks(countdownTask);
	}

}

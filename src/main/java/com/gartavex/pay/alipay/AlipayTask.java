/*
 * Starts a wallet payment for the order held in orderParams and reports back through a Handler.
 * execute builds the order text with getOrderInfo, then a fresh PayCall checks the network and
 * calls the wallet off the UI thread. onPostExecute sends the resulting Message on the UI thread,
 * and its what field tells a wallet result apart from a no-network message.
 */
package com.gartavex.pay.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.gartavex.R;
import com.gartavex.pay.PayManager;
import com.gartavex.util.NetworkUtil;
import com.onlinewallet.OnlineWallet;

/**
 * 支付宝支付：把订单参数拼成订单信息，在后台线程交给钱包支付，
 * 结果发给 handler：what 1 带钱包返回的原始结果串（由 Result 解析），
 * what 2 带连不上钱包时要提示的文字。
 */
public final class AlipayTask extends PayManager {

	public static final int MSG_PAY_RESULT = 1;
	public static final int MSG_PAY_ERROR = 2;

	private final Activity activity;
	private final Handler handler;

	public AlipayTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 订单信息：key="value" 用 & 连接。
	 */
	String getOrderInfo() {
		StringBuilder sb = new StringBuilder();
		// orderParams must be set through startAlipay first, or this throws NullPointerException.
		// The output looks like partner="p"&seller_id="s"&out_trade_no="n"&notify_url="u".
		sb.append("partner=\"").append(orderParams.partner).append('"');
		sb.append("&seller_id=\"").append(orderParams.sellerId).append('"');
		sb.append("&out_trade_no=\"").append(orderParams.outTradeNo).append('"');
		sb.append("&notify_url=\"").append(orderParams.notifyUrl).append('"');
		return sb.toString();
	}

	@Override
	public void execute() {
		// A new AsyncTask each time, because one AsyncTask runs only once.
		new PayCall().execute(getOrderInfo());
	}

	private final class PayCall extends AsyncTask<String, Void, Message> {

		@Override
		protected Message doInBackground(String... orderInfo) {
			Message msg = new Message();
			// Without a network the wallet is not called at all; the message carries display text
			// instead.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				msg.what = MSG_PAY_RESULT;
				msg.obj = OnlineWallet.pay(orderInfo[0]);
			} else {
				msg.what = MSG_PAY_ERROR;
				msg.obj = activity.getString(R.string.network_disable);
			}
			return msg;
		}

		@Override
		protected void onPostExecute(Message msg) {
			handler.sendMessage(msg);
		}
	}
}

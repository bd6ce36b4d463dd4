/*
 * Robolectric tests of the order flow: placing an order from a deal, paying by card or online, the
 * user's order lists, their detail, the stored codes and rating. The @Before method logs in as M,
 * and order() posts orders to the server directly, so stock and lists are set without the UI.
 * Helpers chain screens. detail or launcherDetail gives a DealDetailAct, edit clicks through to
 * OrderEditAct, pay goes on to OrderPayAct, and myOrders opens a list from UserMainAct. Each step
 * uses started(), which passes over other starts and builds the wanted screen with its intent.
 */
package com.gartavex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.widget.AbsListView.OnScrollListener.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.bankcardplugin.BankCardPayActivity;
import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.CacheEntry;
import com.gartavex.data.DataStore;
import com.gartavex.data.Merchant;
import com.gartavex.data.Order;
import com.gartavex.pay.alipay.AlipayTask;
import com.onlinewallet.OnlineWallet;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {
	/**
	 * The mobile number used to log in and to place every order.
	 */
	static final String M = "13912345678";

	@Before
	public void login() {
		loggedIn(M, "secret1");
	}

	private Order order(String code, int qty) {
		// Orders qty units of the deal code directly on the server.
		ApiResult r = request(params(RequestType.Post_Order, "mobile", M, "code", code, "order", qty));
		// Code 1 marks success; otherwise the server's message becomes the failure text.
		assertEquals(r.message, 1, r.code);
		return (Order) r.data;
	}

	/** The screen of this type that the app started, passing over others (the push service's). */
	private static <T extends Activity> T started(Activity from, Class<T> type) {
		// A one-element array, so the lambda can store what it finds.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each poll takes one intent off the queue, so starts of other screens are dropped.
			Intent i = shadowOf(from).getNextStartedActivity();
			if (i != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
			return found[0] != null;
		});
		// The found intent is passed to the screen, so its extras reach it.
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	private static DealDetailAct launcherDetail(String code) {
		DealMainAct main = launcher();
		ListView list = main.listView.getRefreshableView();
		int i = 0;
		while (!((Merchant) main.adapter.getItem(i)).code.equals(code)) i++;
		list.performItemClick(main.adapter.getView(i, null, list), i, i);
		return started(main, DealDetailAct.class);
	}

	private DealDetailAct detail(String code) {
		// Fetches the deal from the server and opens its detail screen directly, without the main
		// list.
		Map<?, ?> data = (Map<?, ?>) request(params(RequestType.Get_Merchant_Detail, "code", code)).data;
		Intent intent = new Intent(app, DealDetailAct.class).putExtra("merchant", (Merchant) data.get("merchant"));
		return Robolectric.buildActivity(DealDetailAct.class, intent).setup().get();
	}

	private static OrderEditAct edit(DealDetailAct detail) {
		// The order button is clicked only once the loading view is gone.
		waitFor(() -> detail.loadingView.getVisibility() == View.GONE);
		detail.findViewById(R.id.btn_place_order).performClick();
		return started(detail, OrderEditAct.class);
	}

	private OrderPayAct pay(String code) {
		OrderEditAct edit = edit(detail(code));
		edit.findViewById(R.id.BTN_auth).performClick();
		return started(edit, OrderPayAct.class);
	}

	private <T extends OrderBaseAct> T myOrders(int button, Class<T> type) {
		UserMainAct user = Robolectric.buildActivity(UserMainAct.class).setup().get();
		user.findViewById(button).performClick();
		return started(user, type);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String toast() {
		// String.valueOf turns a missing toast into "null", so startsWith and contains still work.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderKeepsTheQuantityWithinStockAndOpensPay() {
		order("SZ009", 22); // another buyer leaves 3 of 25
		OrderEditAct edit = edit(launcherDetail("SZ009"));
		// At 1 the decrement does nothing, so 1 is the lowest quantity.
		edit.findViewById(R.id.defcrement).performClick();
		assertEquals("1", edit.quantityInput.getText().toString());
		// Four steps from 1 would give 5, but the quantity stops at the 3 left in stock.
		for (int i = 0; i < 4; i++) edit.findViewById(R.id.increment).performClick();
		edit.quantityInput.requestFocus(); // the box shows the quantity and takes no typing
		// The typed 9 changes nothing, as the next check shows.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
		assertEquals("3", edit.quantityInput.getText().toString());
		// 3 × 199.00 = 597.00; after the decrement below, 2 × 199.00 = 398.00.
		assertEquals("597.00元", text(edit.findViewById(R.id.total)));
		edit.findViewById(R.id.defcrement).performClick();
		edit.findViewById(R.id.BTN_auth).performClick();
		OrderPayAct pay = started(edit, OrderPayAct.class);
		assertEquals("398.00元", text(pay.findViewById(R.id.total)));
		assertEquals("2", text(pay.findViewById(R.id.payCount)));
		assertEquals("刹车片更换", pay.order.title);
		// Stock left: 25 − 22 − 2 = 1, so placing the order reserved the 2 units.
		assertEquals(1, server.dealCounts("SZ009")[0]);
	}

	@Test
	public void orderIsRefusedWithoutStock() {
		order("SZ009", 22);
		OrderEditAct edit = edit(detail("SZ009"));
		order("SZ009", 3); // sold out while the user looks
		// The server refuses the order and reports the stock left, here 0.
		edit.findViewById(R.id.BTN_auth).performClick();
		waitFor(() -> toast().startsWith("库存不足，仅剩0份"));
		// A new edit screen opened at zero stock refuses at once, without a server round trip, so
		// no waitFor is needed.
		OrderEditAct soldOut = edit(detail("SZ009"));
		soldOut.findViewById(R.id.BTN_auth).performClick();
		assertEquals("库存不足", toast());
		// Drains every start of the first edit screen and checks that none is the pay screen.
		for (Intent i; (i = shadowOf(edit).getNextStartedActivity()) != null; )
			assertFalse(i.getComponent().getClassName().endsWith("OrderPayAct"));
	}

	@Test
	public void payOnlineUnpaidCancelsThePurchase() {
		OrderPayAct pay = pay("SZ001");
		// Opening the pay screen has placed the order, so one of 200 is reserved.
		assertEquals(199, server.dealCounts("SZ001")[0]);
		// Pays online while the wallet has not been set to answer paid.
		pay.findViewById(R.id.BTN_auth).performClick();
		waitFor(() -> toast().contains("已取消"));
		assertTrue(pay.isFinishing());
		// Cancelling returns the reserved unit.
		assertEquals(200, server.dealCounts("SZ001")[0]);
		// getOrderInfo is private and is called by reflection.
		String info = ReflectionHelpers.callInstanceMethod(pay.payManager, "getOrderInfo");
		// The order string sent for payment must carry the order's payment number as out_trade_no.
		assertTrue(info, pay.order.payment != null && info.contains("out_trade_no=\"" + pay.order.payment + "\""));
	}

	@Test
	public void payByCardFailsThenOnlineSucceeds() {
		OrderPayAct pay = pay("SZ001");
		pay.findViewById(R.id.offlinePay).performClick();
		pay.findViewById(R.id.BTN_auth).performClick();
		// Waits until the card payment screen has been started.
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent card = shadowOf(pay).getNextStartedActivity();
		// The card provider gets the payment number as its trade number.
		assertEquals(pay.order.payment, card.getStringExtra(BankCardPayActivity.EXTRA_TN));
		BankCardPayActivity provider = Robolectric.buildActivity(BankCardPayActivity.class, card).setup().get();
		// The provider's result is passed back by hand, as Robolectric does not route it.
		shadowOf(pay).receiveResult(card, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
		assertEquals("支付失败~", toast());
		// After a failure the pay screen stays open, so another method can be tried.
		assertFalse(pay.isFinishing());

		// From here on the wallet answers paid.
		OnlineWallet.setAnswerPaid(true);
		pay.findViewById(R.id.onlinePay).performClick();
		pay.findViewById(R.id.BTN_auth).performClick();
		waitFor(pay::isFinishing);
		assertEquals("支付成功~", toast());
		assertTrue(pay.payManager instanceof AlipayTask);
		// The server must have recorded this payment as confirmed.
		assertTrue(server.confirmPayment(pay.order.payment));
	}

	@Test
	public void myOrdersSelectAndDeleteAfterConfirming() {
		order("SZ001", 1);
		order("SZ002", 2);
		// The third order is opened and then cancelled on its pay screen.
		OrderPayAct pay = pay("SZ003");
		pay.findViewById(R.id.unSubmit).performClick(); // cancels before paying
		waitFor(() -> toast().contains("已取消"));
		Order cancelled = pay.order;
		// The valid list shows the two other orders; the cancelled one goes to history, checked at
		// the end.
		OrderVaildAct list = myOrders(R.id.btn_valid_order, OrderVaildAct.class);
		waitFor(() -> list.orderAdapter.getCount() == 2);
		View row = list.orderAdapter.getView(0, null, list.listView);
		list.listView.performItemClick(row, 0, 0);
		Merchant deal = (Merchant) started(list, DealDetailAct.class).getIntent().getSerializableExtra("merchant");
		// Each row's tag is a CacheEntry, whose order names the deal that the click opened.
		assertEquals(((CacheEntry) row.getTag()).order.codeMerchant, deal.code);
		// A long press starts selection with the pressed row selected.
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row, 0, 0);
		assertEquals("1", list.selectedCountText.getText().toString());
		list.findViewById(R.id.btn_select_all).performClick();
		assertEquals("2", list.selectedCountText.getText().toString());
		// Delete first asks in a popup that shows the count.
		list.findViewById(R.id.btn_delete).performClick();
		View popup = list.deletePopup.getContentView();
		assertEquals("确定删除 2 个订单？", text(popup.findViewById(R.id.popupMessage)));
		popup.findViewById(R.id.cancelButton).performClick();
		assertFalse(list.deletePopup.isShowing());
		assertEquals(2, list.orderAdapter.getCount());
		list.findViewById(R.id.btn_delete).performClick();
		list.deletePopup.getContentView().findViewById(R.id.confirmButton).performClick();
		// Confirming removes both orders and hides the edit bar.
		assertEquals(0, list.orderAdapter.getCount());
		assertEquals(View.GONE, list.editBar.getVisibility());

		OrderHistoryAct history = myOrders(R.id.btn_history_order, OrderHistoryAct.class);
		waitFor(() -> history.orderAdapter.getCount() == 1);
		assertEquals(cancelled.orderNo, ((CacheEntry) history.orderAdapter.getItem(0)).order.orderNo);
	}

	@Test
	public void myOrdersLoadMoreAtTheEndAndRefreshOnPull() throws Exception {
		Order oldest = order("SZ001", 1);
		// The wait makes the first order at least a second older than the ten placed after it, so
		// it stays last in the time order.
		Thread.sleep(1100);
		for (int i = 0; i < 10; i++) order("SZ002", 1);
		OrderVaildAct list = myOrders(R.id.btn_valid_order, OrderVaildAct.class);
		waitFor(() -> list.orderAdapter.getCount() == 10);
		// AbsListView keeps its scroll listener in the private field mOnScrollListener.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list.listView, "mOnScrollListener");
		scroll.onScrollStateChanged(list.listView, SCROLL_STATE_TOUCH_SCROLL);
		// first 0, 10 visible of 10 total: the last row is in view, which asks for older orders.
		scroll.onScroll(list.listView, 0, 10, 10);
		waitFor(() -> list.orderAdapter.getCount() == 11);
		// The older order is appended at index 10.
		assertEquals(oldest.orderNo, ((CacheEntry) list.orderAdapter.getItem(10)).order.orderNo);
		scroll.onScrollStateChanged(list.listView, SCROLL_STATE_IDLE);
		scroll.onScrollStateChanged(list.listView, SCROLL_STATE_TOUCH_SCROLL);
		// Another scroll to the end, 11 of 11.
		scroll.onScroll(list.listView, 0, 11, 11);
		waitFor(DataStore.history::isEmpty); // nothing older
		// With nothing older the list stays visible and keeps its 11 rows.
		assertEquals(View.VISIBLE, list.pullListView.getVisibility());
		assertEquals(11, list.orderAdapter.getCount());

		Order latest = order("SZ003", 1);
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) // pulls the list down from its top
			list.pullListView.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, new int[] { 10, 100, 400, 400 }[i], 0));
		// The refresh reloads the first page of 10, which includes the new order.
		waitFor(() -> list.orderAdapter.getCount() == 10);
		assertTrue(((List<CacheEntry>) list.orderAdapter.getList()).stream().anyMatch(e -> e.order.orderNo.equals(latest.orderNo)));
	}

	@Test
	public void orderDetailShowsTheOrderAndItsCode() {
		Order placed = order("SZ002", 2);
		OrderVaildAct list = myOrders(R.id.btn_valid_order, OrderVaildAct.class);
		waitFor(() -> list.orderAdapter.getCount() == 1);
		list.orderAdapter.getView(0, null, list.listView).findViewById(R.id.btn_detail).performClick();
		OrderDetailAct detail = started(list, OrderDetailAct.class);
		waitFor(() -> detail.findViewById(R.id.detail).getVisibility() == View.VISIBLE);
		String text = text(detail.findViewById(R.id.groupItemContent));
		// 176.0 for 2 units is 88.0 each.
		for (String part : new String[] { "订单编号：" + placed.orderNo, "总金额：176.0元", "数量：2", "活动名称：全车打蜡", "活动结束时间：" })
			assertTrue(text, text.contains(part));
		ImageView coupon = detail.findViewById(R.id.coupon);
		assertEquals(View.VISIBLE, coupon.getVisibility());
		// The order's code is drawn as a bitmap.
		assertTrue(coupon.getDrawable() instanceof BitmapDrawable);
	}

	private static Order stored(String no, String code, long time) {
		// Builds an order kept only on the device, with its code and time of purchase.
		Order o = new Order();
		o.orderNo = no;
		o.mobile = M;
		o.qrcode = code;
		o.tmBuy = time;
		return o;
	}

	@Test
	public void myCodesShowEachCodeAndEnlargeTheQrCode() {
		long now = System.currentTimeMillis();
		// D1 has a plain code; D2's code has the TSM: prefix and is 1 second newer.
		App.dataManager.saveOrders(List.of(stored("D1", "A1B2C3", now - 2000), stored("D2", "TSM:D2:" + M, now - 1000)));
		QRCodeAct codes = Robolectric.buildActivity(QRCodeAct.class).setup().get();
		LinearLayout rows = codes.findViewById(R.id.orderLayout);
		assertEquals(2, rows.getChildCount());
		// Row 0 is D2, so the newer order comes first.
		View qrRow = rows.getChildAt(0);
		assertEquals("短信验证码:A1B2C3", text(rows.getChildAt(1).findViewById(R.id.vaildCode)));
		// D1's plain code shows as text, with no QR image.
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_qrcode).getVisibility());

		qrRow.findViewById(R.id.view_order_detail).performClick();
		Intent detail = shadowOf(codes).getNextStartedActivity();
		// View detail opens OrderDetailAct with the stored order as the "order" extra.
		assertEquals("D2", ((Order) detail.getSerializableExtra("order")).orderNo);
		app.setLoggedIn(false); // the stored order still opens
		OrderDetailAct shown = Robolectric.buildActivity(OrderDetailAct.class, detail).setup().get();
		assertTrue(text(shown.findViewById(R.id.groupItemContent)).contains("订单编号：D2"));

		ImageView image = qrRow.findViewById(R.id.iv_qrcode);
		image.performClick();
		// The enlarged code opens in a popup window.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ImageView big = popup.getContentView().findViewById(R.id.iv_qrcode);
		// The popup shows the same bitmap as the row.
		assertTrue(((BitmapDrawable) big.getDrawable()).getBitmap().sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
		popup.getContentView().findViewById(R.id.iv_popup_background)
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(popup.isShowing());
		image.performClick();
		PopupWindow again = shadowOf(app).getLatestPopupWindow();
		again.getContentView().performClick();
		assertFalse(again.isShowing());
	}

	@Test
	public void purchasesAreRatedWithACommentUnlessGood() {
		// Redeems the new order, so it shows among paid orders to be rated.
		server.redeem(order("SZ001", 1).orderNo, null);
		// Counts before rating, compared at the end.
		int[] before = server.dealCounts("SZ001");
		UserMainAct user = Robolectric.buildActivity(UserMainAct.class).setup().get();
		user.findViewById(R.id.btn_order_paid).performClick();
		OrderRecordAct records = started(user, OrderRecordAct.class);
		waitFor(() -> records.consumeLayout.getChildCount() == 1);
		View row = records.consumeLayout.getChildAt(0);
		assertEquals("精致洗车", text(row.findViewById(R.id.repair_title_text)));
		row.findViewById(R.id.repair_info_hidden_layout).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.repair_header_layout).getVisibility());
		row.findViewById(R.id.repair_checkbox_good).performClick(); // unticks the preset good
		row.findViewById(R.id.repair_submit_button).performClick();
		// With no rating ticked, submitting only asks for one.
		assertEquals("亲，请先给个评价吧~", toast());
		row.findViewById(R.id.repair_checkbox_bad).performClick();
		row.findViewById(R.id.repair_submit_button).performClick();
		// A bad rating needs a comment before it is sent.
		assertEquals("亲，为了能更好地服务给点建议吧~", toast());
		((EditText) row.findViewById(R.id.repair_appraisal_edittext)).setText("等了太久");
		row.findViewById(R.id.repair_submit_button).performClick();
		waitFor(() -> toast().startsWith("评价成功"));
		// The bad rating raises dealCounts index 4 by one and leaves index 2 unchanged.
		assertEquals(before[4] + 1, server.dealCounts("SZ001")[4]);
		assertEquals(before[2], server.dealCounts("SZ001")[2]);
	}
}

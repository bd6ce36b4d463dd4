/*
 * Lists the locally stored orders for the present time. Each order shows its title, a detail
 * button and its code, either as text or as a generated image. Every tap goes to one
 * QRCodeClickListener, which reads the order from the view's tag. After the loop, either the list
 * or the empty text is shown, depending on whether any order was found.
 */
package com.gartavex.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.data.Order;
import com.gartavex.image.BitmapLoader;

import java.util.Date;
import java.util.List;

public class QRCodeAct extends BaseAct {
	private View.OnClickListener clickListener;
	private TextView emptyText;
	private ScrollView scrollView;

	public QRCodeAct() {
		clickListener = new QRCodeClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycode);
		setTitle(R.string.myCode);
		scrollView = (ScrollView) findViewById(R.id.listScroll);
		emptyText = (TextView) findViewById(R.id.emptyText);
		List<Order> orders = App.dataManager
				.getOrders(new Date().getTime());
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.orderLayout);
		for (int i = 0; i < orders.size(); i++) {
			Order order = orders.get(i);
			// The view is inflated with no parent, so it gets its layout parameters only when
			// addView attaches it.
			View orderView = getLayoutInflater().inflate(R.layout.qrcodeitem,
					null);
			((TextView) orderView.findViewById(R.id.orderNumber))
					.setText(order.title);
			View detailButton = orderView.findViewById(R.id.view_order_detail);
			detailButton.setOnClickListener(clickListener);
			// The tag carries the order so the shared listener knows which one was tapped.
			detailButton.setTag(order);
			ImageView codeImage = (ImageView) orderView
					.findViewById(R.id.iv_qrcode);
			TextView vaildCode = (TextView) orderView
					.findViewById(R.id.vaildCode);
			// A six-character code is an SMS code, anything else is shown as an image
			if (order.qrcode.length() == 6) {
				codeImage.setVisibility(View.GONE);
				vaildCode.setVisibility(View.VISIBLE);
				vaildCode.setText("短信验证码:" + order.qrcode);
			} else {
				codeImage.setVisibility(View.VISIBLE);
				vaildCode.setVisibility(View.GONE);
				codeImage.setTag(order);
				codeImage.setOnClickListener(clickListener);
				// A null bitmap leaves the image view with whatever its layout supplies.
				Bitmap bmp = BitmapLoader.createCodeBitmap(order.qrcode);
				if (bmp != null)
					codeImage.setImageBitmap(bmp);
			}
			listLayout.addView(orderView);
		}

		if (orders.size() > 0) {
			scrollView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Handles clicks on the QR code screen. The detail link opens OrderDetailAct for the tagged order.
 * The code image opens a full-screen popup showing a bitmap generated from that order's qrcode
 * field.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gartavex.R;
import com.gartavex.data.Order;
import com.gartavex.image.BitmapLoader;

final class QRCodeClickListener implements View.OnClickListener {
	final QRCodeAct activity;

	QRCodeClickListener(final QRCodeAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.view_order_detail:
			// Both cases read an Order from the clicked view's tag, so each clickable view must
			// carry one.
			final Order order = (Order) view.getTag();
			final Intent detail = new Intent(activity, OrderDetailAct.class);
			detail.putExtra("order", order);
			activity.startActivity(detail);
			break;
		case R.id.iv_qrcode:
			final View popupView = activity.getLayoutInflater().inflate(R.layout.popup_qrcode, null);
			// The final true makes the popup focusable, so it can receive the back key handled
			// below.
			final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			popupWindow.update();
			final ImageView image = (ImageView) popupView.findViewById(R.id.iv_qrcode);
			final Order codeOrder = (Order) view.getTag();
			final Bitmap bitmap = BitmapLoader.createCodeBitmap(codeOrder.qrcode);
			// If the bitmap is null, the image view keeps whatever it shows as inflated.
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
			// Back on the background view and a tap anywhere on the popup both close it, through
			// listeners that share this popup instance.
			popupView.findViewById(R.id.iv_popup_background).setOnKeyListener(
					new QRCodeKeyListener(this, popupWindow));
			popupView.setOnClickListener(new QRCodeDismissListener(this, popupWindow));
			break;
		default:
			break;
		}
	}
}

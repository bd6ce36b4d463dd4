package com.gartavex.ui;

import android.view.View;
import com.gartavex.R;

/**
 * Handles the cancel, select-all and delete buttons of the order list's edit bar and the buttons
 * and background of the delete popup; other ids are ignored.
 */
final class OrderBaseClickListener implements View.OnClickListener {
	final OrderBaseAct activity;

	OrderBaseClickListener(final OrderBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			OrderBaseAct.cancelEdit(activity);
			break;
		case R.id.btn_select_all:
			OrderBaseAct.selectAll(activity);
			break;
		case R.id.btn_delete:
			// 删除前先确认
			OrderBaseAct.showDeletePopup(activity);
			break;
		case R.id.confirmButton:
			OrderBaseAct.deleteSelected(activity);
			break;
		case R.id.cancelButton:
		case R.id.popupBackground:
			activity.deletePopup.dismiss();
			break;
		default:
			break;
		}
	}
}

/*
 * Turns a row's rating and comment into a praise request. Nothing happens when the user is not
 * logged in. The checked box maps to a score (good 0, medium 1, bad 2). A medium or bad rating
 * needs a comment. The request runs asynchronously, and ResponseHandler shows the reply.
 */
package com.gartavex.view;

import android.view.View;

import com.gartavex.api.RequestTask;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.ui.App;

final class SubmitListener implements android.view.View.OnClickListener {
	
	final ComsumeLayout owner;	
	private final ViewHolder holder;

	SubmitListener(ComsumeLayout owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (App.instance.isLoggedIn()) {
			// -1 means no box is checked, which can happen because CheckGroupListener lets the
			// user uncheck the selected box.
			int value = -1;

			if (holder.checkGood.isChecked()) {
				value = 0;
			} else if (holder.checkMedium.isChecked()) {
				value = 1;
			} else if (holder.checkBad.isChecked()) {
				value = 2;
			}

			if (value == -1) {
				App.showToast("亲，请先给个评价吧~");
			} else {
				String comment = holder.comment.getText().toString();
				
				// Example: medium (1) with empty text is refused with a toast and nothing is sent,
				// while good (0) may be sent with an empty comment.
				if(value != 0 && (comment == null || "".equals(comment))) {
					App.showToast("亲，为了能更好地服务给点建议吧~");
					return;
				}

				ParamMap param = new ParamMap();
				param.setType(RequestType.Post_Client_Praise);
				param.putParam("mobile", App.dataManager.getMobile());
				param.putParam("orderCode", holder.order.orderCode);
				param.putParam("companyCode", holder.order.companyCode);
				param.putParam("evalue1", value);
				param.putParam("message", comment);
				
				new RequestTask(owner.getContext(), new ResponseHandler(this)).execute(param);
			}
		}
	}		
}

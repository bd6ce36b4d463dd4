package com.fentaro.ui.right;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

final class TravelPhotoClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		photo.photoType = 2;
		Resources resources = photo.context.getResources();
		int i = 2131427328;
		String as[] = resources.getStringArray(i);
		android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(
				photo.context))
				.setItems(
						as,
						new TravelPhotoSelectListener(this));
		String s = "取消";
		DialogInterface.OnClickListener onclicklistener = new TravelPhotoCancelListener(this);
		AlertDialog alertdialog = builder.setNegativeButton(s, onclicklistener)
				.create();
		alertdialog.show();
	}

	final MyPhoto photo;

	TravelPhotoClickListener(MyPhoto photo1) {
		super();
		photo = photo1;
	}
}

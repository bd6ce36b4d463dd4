/*
 * Same as the first-photo handler but for travelPhotoPath: loads that bitmap and opens the
 * showimage MainActivity with it in the bitmapPhoto extra.
 */
package com.fentaro.ui.right;

import android.content.Intent;
import android.view.View;

import com.fentaro.ui.right.showimage.MainActivity;

final class ShowSecondPhotoClickListener implements View.OnClickListener {

    final MyPhoto photo;

	ShowSecondPhotoClickListener(MyPhoto myPhoto) {
		this.photo = myPhoto;
	}	
				
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(photo, MainActivity.class);
		i.putExtra("bitmapPhoto", MyPhoto.loadBitmap(photo.travelPhotoPath));
		photo.startActivity(i);
	}

}

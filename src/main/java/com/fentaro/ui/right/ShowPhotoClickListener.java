/*
 * Click handler that loads the bitmap at the MyPhoto driverPhotoPath and passes it, as the
 * bitmapPhoto extra, to the showimage MainActivity viewer.
 */
package com.fentaro.ui.right;

import android.content.Intent;
import android.view.View;

import com.fentaro.ui.right.showimage.MainActivity;

final class ShowPhotoClickListener implements View.OnClickListener {

    final MyPhoto photo;

	ShowPhotoClickListener(MyPhoto myPhoto) {
		this.photo = myPhoto;
	}	
				
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(photo, MainActivity.class);
		i.putExtra("bitmapPhoto", MyPhoto.loadBitmap(photo.driverPhotoPath));
		photo.startActivity(i);
	}

}

/*
 * Full-screen photo viewer: it reads the bitmap passed as the bitmapPhoto extra, scales it to the
 * display width with BitmapScaler and shows it in a DragImageView. The view's screen bounds are
 * set afterwards by a GlobalLayoutListener, because the status bar height is known only once the
 * window has been laid out.
 */
package com.fentaro.ui.right.showimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.fentaro.ui.right.R;

public class MainActivity extends Activity {

	Bitmap photoBitmap;
	int screenWidth;
	int screenHeight;
    DragImageView imageView;
	private ViewTreeObserver treeObserver;
	int statusBarHeight;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.image_main);
		
		Intent i = getIntent();
		photoBitmap = (Bitmap) i.getParcelableExtra("bitmapPhoto");
		
		WindowManager wm = getWindowManager();		
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();  
        imageView = (DragImageView) findViewById(R.id.imageView);
        // No photo stored yet (a null extra): the viewer opens empty.
        if (photoBitmap != null) {
            Bitmap bitmap = BitmapScaler.scaleToWidth(photoBitmap, screenWidth);
            imageView.setImageBitmap(bitmap);  
        }
        imageView.setActivity(this);

        
        treeObserver = imageView.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(this));

	}
	
	
}

/*
 * Opens the violation-query settings screen from the list's button with "showimage" set true; no
 * result is awaited, and the list reloads itself in onResume.
 */
package com.fentaro.ui.left;

import android.content.Intent;
import android.view.View;

final class OpenWzcxClickListener implements View.OnClickListener {

    final WZCXListAct activity;

    OpenWzcxClickListener(WZCXListAct activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    	Intent intent = new Intent(activity, WZCXAct.class);
    	intent.putExtra("showimage", true);
		activity.startActivity(intent);
    }
}

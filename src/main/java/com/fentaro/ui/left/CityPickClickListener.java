/*
 * Opens the city-change screen for a result, seeded with the saved violation-query province and
 * city (fixed defaults when unset) and with the filter extra set true.
 */
package com.fentaro.ui.left;

import android.content.Intent;
import android.view.View;

import com.gartavex.ui.App;
import com.gartavex.ui.CityChangeAct;

final class CityPickClickListener implements View.OnClickListener {

    final WZCXAct activity;

    CityPickClickListener(WZCXAct activity)
    {
       this.activity = activity;
    }

    public final void onClick(View view)
    {
    	Intent intent = new Intent();
    	intent.setClass(activity, CityChangeAct.class);
    	String wz_province = App.preferences.getString("wz_province", "广东");
    	String wz_city = App.preferences.getString("wz_city", "深圳");
    	intent.putExtra("province", wz_province);
    	intent.putExtra("city", wz_city);
    	intent.putExtra("filter", true);
    	// Request code 0, so the chosen city comes back through the activity's onActivityResult.
    	activity.startActivityForResult(intent, 0);
    }
}

/*
 * Save button handler for the violation-query settings screen; all the work is done by the
 * activity's saveAndFinish.
 */
package com.fentaro.ui.left;

import android.view.View;

final class QueryClickListener implements View.OnClickListener {

    final WZCXAct activity;

    QueryClickListener(WZCXAct activity)
    {
       this.activity = activity;
    }

    public final void onClick(View view)
    {
    	activity.saveAndFinish();
    }
}

/*
 * Opens the detail screen for a tapped nearby-search row, passing that row's record and the list
 * activity's current showFlag.
 */
package com.fentaro.ui.left;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartavex.data.RecordInfo;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final WYXCAct activity;

    ItemClickListener(WYXCAct activity)
    {
       this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {	
    	// Reads the record from the row view's tag rather than from the position, so the adapter
    	// has to tag each row with its RecordInfo.
    	RecordInfo recordInfo = (RecordInfo) view.getTag();
        Intent intent = new Intent(activity, WYXCDetailAct.class);
        intent.putExtra("data", recordInfo);
        intent.putExtra("flag", activity.showFlag);
        activity.startActivity(intent);
    }
}

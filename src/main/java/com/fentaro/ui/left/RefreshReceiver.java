/*
 * Reacts to the broadcast announcing freshly saved violations by ending the pull-to-refresh
 * animation and reloading the list from local storage.
 */
package com.fentaro.ui.left;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {

    final WZCXListAct activity;

    RefreshReceiver(WZCXListAct activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // Passing true makes the list rebuild even when storage holds no records.
        activity.refreshListView.onRefreshComplete();
        activity.refreshList(true);
    }
}

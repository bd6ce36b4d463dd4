/*
 * Starts WZCXDetailAct with every key and value of the clicked view's tag map copied in as string
 * extras; HistoryListAdapter tags each row label with its item map.
 */
package com.gartavex.adapter;

import android.content.Intent;
import android.view.View;

import com.fentaro.ui.left.WZCXDetailAct;

import java.util.Map;
import java.util.Set;

final class ViolationDetailClickListener implements View.OnClickListener {

	final HistoryListAdapter adapter;
	ViolationDetailClickListener(HistoryListAdapter adapter) { this.adapter = adapter; }
	@Override
	public final void onClick(View view) {
		final Map<String, String> entry = (Map<String, String>)view.getTag();
		final Intent intent = new Intent(adapter.ctx, WZCXDetailAct.class);
		final Set<String> keys = entry.keySet();
		// Every entry is forwarded, including "itemtype" and "act", so the detail screen receives
		// the item exactly as the list holds it.
		for (String key : keys)
			intent.putExtra(key, entry.get(key));
		adapter.ctx.startActivity(intent);
	}
}

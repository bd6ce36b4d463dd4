/*
 * Two-step save button for Protect. Every click hides the summary panel, shows the list panel and
 * increments step, but saving happens only once step passes 1. A save needs non-empty cost and
 * mileage; it then adds a record for the selected date through App.dataManager, reloads the list,
 * reads the stored record for that date back, opens ProtectItem with it and refreshes the total
 * text.
 */
package com.fentaro.ui.right;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartavex.ui.App;

import java.util.HashMap;
import java.util.Map;

final class SaveRecordClickListener implements View.OnClickListener {

	final Protect protect;

	SaveRecordClickListener(Protect protect) {
		this.protect = protect;
	}

	@Override
	public final void onClick(View v) {
		protect.saveButton.setText("确定");
		protect.headerPanel.setBackgroundResource(R.drawable.title_bg);
		protect.summaryPanel.setVisibility(View.GONE);
		protect.listPanel.setVisibility(View.VISIBLE);
		protect.step += 1;
		// After a reset step is 0: the first click makes it 1 and stops; the second makes it 2 and
		// saves. A failed check still leaves step raised, so the next click tries again.
		if (protect.step > 1) {				
			String total = protect.costEdit.getText().toString();				
			String mileage = protect.mileageEdit.getText().toString();
			String remark = protect.remarkEdit.getText().toString();	
			// Stamped with the selected date, the one the list and getProtectRecord below read.
			Map<String,String> record = new HashMap<String,String>();
			record.put("Year", String.valueOf(protect.year));
			record.put("Month", String.valueOf(protect.month));
			record.put("Day", String.valueOf(protect.day));
			record.put("Total", total);
			record.put("Mileage", mileage);
			record.put("Remark", remark);
			// Blank or whitespace-only cost stops with an alert; mileage is checked next the same
			// way, and remark may be empty.
			if (total.trim().toString().equals("")) {
				App.showAlert(protect.context, "请输入保养金额");			
			} else if (mileage.trim().toString().equals("")) {
				App.showAlert(protect.context, "\u8bf7\u8f93\u5165\u5f53\u524d\u91cc\u7a0b");				
			} else {
				App.dataManager.addProtectRecord(record);
				protect.loadRecords();
				String saved[] = App.dataManager.getProtectRecord(protect.year, protect.month,
						protect.day);
				
				Bundle bundle = new Bundle();
				// The array read back holds total, mileage and remark at indexes 0, 1 and 2.
				bundle.putString("Total", saved[0]);
				bundle.putString("Mileage", saved[1]);
				bundle.putString("Remark", saved[2]);
				Intent intent = new Intent(protect, ProtectItem.class);
				intent.putExtras(bundle);
				protect.startActivity(intent);
				protect.totalText.setText("" + App.dataManager.getProtectTotal());
				
				
			}
		}
	}

}

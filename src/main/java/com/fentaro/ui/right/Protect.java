/*
 * Shows the stored maintenance cost total and the records for a selected date, which starts as
 * today. year, month (zero-based) and day are shared with the listeners. Dialog id 1 is a date
 * picker built with DateSetListener and reset to the stored date in onPrepareDialog. loadRecords
 * gives one cursor to both RepairAdapter and RecordItemClickListener, so tapped positions match
 * drawn rows. Clicks on the two buttons go to SaveRecordClickListener and ResetClickListener, and
 * the date button's click goes to ConfirmClickListener.
 */
package com.fentaro.ui.right;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavex.ui.App;
import com.gartavex.ui.BaseAct;

import java.io.File;
import java.util.Calendar;

public class Protect extends BaseAct {

	EditText costEdit;
	EditText mileageEdit;
	EditText remarkEdit;
	Button saveButton;
	private Button cancelButton;
	private ListView recordList;
	int year;
	int month;
	int day;
	LinearLayout summaryPanel;
	TextView totalText;
	LinearLayout listPanel;
	LinearLayout headerPanel;
	private TextView dateText;

	App app;
	Context context;
	int step = 1;
	Button dateButton;
	public File storageFile;

	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(
			this);
	Handler handler = new ShowDialogHandler(this);

	/**
	 * Zero-pads month and day after the one-based shift, so month 0 and day 5 give year-01-05.
	 */
	final void updateDateButton() {
		dateButton.setText(new StringBuilder().append(year)
				.append(month + 1 < 10 ? "-0" + (month + 1) : "-" + (month + 1))
				.append(day < 10 ? "-0" + day : "-" + day));
	}

	/**
	 * Called at the end of onCreate, after the date fields hold today.
	 */
	final void loadRecords() {
		Cursor cursor = App.dataManager.getProtectCursor(year, month, day);
		Log.i("Protect", "bbbbbbbbbbbb" + cursor.getCount());
		recordList.setAdapter(new RepairAdapter(context, cursor, this));
		recordList.setOnItemClickListener(new RecordItemClickListener(this, cursor));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.right_protect);
		setTitle(R.string.right_repair_title);
		context = this;
		app = (App) getApplication();
		storageFile = new File(App.getStorageDir());
		summaryPanel = (LinearLayout) findViewById(R.id.right_protectnewadd_view);
		listPanel = (LinearLayout) findViewById(R.id.right_protecthistory_view);
		headerPanel = (LinearLayout) findViewById(R.id.rightprotectbg);
		headerPanel.setBackgroundResource(R.drawable.right_protect_newadd_bg);
		costEdit = (EditText) findViewById(R.id.repair);
		mileageEdit = (EditText) findViewById(R.id.licheng);
		remarkEdit = (EditText) findViewById(R.id.beizhu);
		saveButton = (Button) findViewById(R.id.protectnewadd);
		cancelButton = (Button) findViewById(R.id.protecthistoryoil);
		recordList = (ListView) findViewById(R.id.list_items_repair);
		totalText = (TextView) findViewById(R.id.total_protect_cost);
		// The cost total is read once, at creation.
		totalText.setText(new StringBuilder().append(
				App.dataManager.getProtectTotal()).toString());
		dateText = (TextView) findViewById(R.id.dataTime);
		// The label adds 1 to the zero-based month but has no zero padding, unlike the date
		// button.
		Calendar calendar = Calendar.getInstance();
		// The label adds 1 to the zero-based month.
		dateText.setText(new StringBuilder()
				.append(calendar.get(Calendar.YEAR)).append("-")
				.append(1 + calendar.get(Calendar.MONTH)).append("-")
				.append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
		dateButton = (Button) findViewById(R.id.updataTime);
		dateButton.setOnClickListener(new ConfirmClickListener(this));
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		updateDateButton();
		saveButton.setOnClickListener(new SaveRecordClickListener(this));
		cancelButton.setOnClickListener(new ResetClickListener(this));
		loadRecords();
	}

	/**
	 * Any id other than 1 returns null, so the date picker is the only dialog showDialog can
	 * create here.
	 */
	@Override
	protected Dialog onCreateDialog(int i) {
		Dialog dialog;
		switch (i) {
		default:
			dialog = null;
			return dialog;

		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int i, Dialog dialog) {
		switch (i) {
		default:
			return;

		// A reused dialog keeps its last date, so this resets it to the stored selection before
		// each showing.
		case 1:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		}
	}
}

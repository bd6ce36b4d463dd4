/*
 * Lets the user enter a fuel price, amount, mileage and fuel type, and lists the stored fuel
 * records for a selected date. The year, month and day fields are shared state. The date button,
 * the DatePickerDialog, loadRecords and the save listener all read them, and AddOilDateListener
 * writes them. A date-button click passes through AddOilHandler to showDialog(1). onCreateDialog
 * builds that dialog, and onPrepareDialog resets it to the stored date before each showing.
 * AddOilNewListener and AddOilSaveListener toggle step and the two panels.
 */
package com.fentaro.ui.right;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavex.ui.App;
import com.gartavex.ui.BaseAct;

import java.io.File;
import java.util.Calendar;

public class AddOil extends BaseAct {

	/**
	 * Selected date. The month is zero-based (0 is January), as Calendar.MONTH returns it, and
	 * that value is passed to the data manager unchanged.
	 */
	int year;
	int month;
	int day;

	LinearLayout inputPanel;
	LinearLayout summaryPanel;

	EditText priceEdit;
	EditText mileageEdit;
	EditText totalEdit;
	EditText typeEdit;

	Button saveButton;
	Button addButton;
	Button typeButton;

	App app;
	TextView totalText;
	private TextView dateText;

	String oilType;

	Context context;

	/**
	 * Save-click counter shared with the listeners. AddOilNewListener sets it to 0 and
	 * AddOilSaveListener increments it, saving only when it passes 1. Starting at 1 means the
	 * first save click after onCreate already saves: 1 becomes 2.
	 */
	int step = 1;

	ListView list;

	Button dateButton = null;

	public File storageFile;

	private DatePickerDialog.OnDateSetListener dateSetListener = new AddOilDateListener(
			this);

	Handler handler = new AddOilHandler(this);

	/**
	 * Shows the date with the month shifted to one-based and no zero padding, so month 0 and day 5
	 * give year-1-5.
	 */
	final void updateDateButton() {
		dateButton.setText(new StringBuilder().append(year)
				.append(month + 1 < 10 ? "-" + (month + 1) : "-" + (month + 1))
				.append(day < 10 ? "-" + day : "-" + day));
	}

	/**
	 * Passes one cursor to both the adapter and the click listener, so a tapped position is the
	 * row the adapter drew. Called on creation, after a date is picked and after a save.
	 */
	final void loadRecords() {
		Cursor cursor = App.dataManager.getOilCursor(year, month, day);
		list.setAdapter(new RecordAdapter(context, cursor));
		list.setOnItemClickListener(new AddOilItemClickListener(this, cursor));
	}

	/**
	 * OilTypeSelectListener writes the chosen label into typeEdit by indexing this same array with
	 * the tapped item.
	 */
	public final void showOilTypeDialog() {
		final String oilTypes[] = { "93#", "97#", "柴油" };
		AlertDialog alertdialog = (new android.app.AlertDialog.Builder(this))
				.setIcon(android.R.drawable.ic_lock_lock).setItems(oilTypes,
						new OilTypeSelectListener(this, oilTypes)).create();
		alertdialog.show();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.right_addoil1);
		setTitle(R.string.right_oil_title);
		context = this;
		app = (App) getApplication();
		storageFile = new File(App.getStorageDir());
		inputPanel = (LinearLayout) findViewById(R.id.newaddss);
		summaryPanel = (LinearLayout) findViewById(R.id.historyss);
		priceEdit = (EditText) findViewById(R.id.oilPrice);
		mileageEdit = (EditText) findViewById(R.id.Mileage);
		totalEdit = (EditText) findViewById(R.id.oilMoney);
		list = (ListView) findViewById(R.id.list_items);
		saveButton = (Button) findViewById(R.id.newadd);
		addButton = (Button) findViewById(R.id.historyoil);
		typeEdit = (EditText) findViewById(R.id.oilCheck);
		typeButton = (Button) findViewById(R.id.spinnerImage);
		totalText = (TextView) findViewById(R.id.right_avgoil);
		// Shows the oil total divided by the mileage total.
		totalText.setText(new StringBuilder().append(
				App.dataManager.getOilTotal() / App.dataManager.getMileageTotal())
				.toString());
		dateText = (TextView) findViewById(R.id.showdata);
		dateButton = (Button) findViewById(R.id.dataCheck);
		dateButton.setOnClickListener(new AddOilDateButtonListener(this));
		// The selected date starts as today. The date label set below is written only here.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		updateDateButton();
		calendar = Calendar.getInstance();
		dateText.setText(new StringBuilder()
				.append(calendar.get(Calendar.YEAR)).append("-")
				.append(1 + calendar.get(Calendar.MONTH)).append("-")
				.append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
		typeButton.setOnClickListener(new OilTypeButtonListener(this));
		typeEdit.setOnClickListener(new OilTypeFieldListener(this));
		saveButton.setOnClickListener(new AddOilSaveListener(this));
		addButton.setOnClickListener(new AddOilNewListener(this));
		// Runs last, so the list shows the records for the date just stored in year, month and
		// day.
		loadRecords();
	}

	/**
	 * Dialog id 1 is the date picker that AddOilHandler requests; any other id yields no dialog.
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

		// A created dialog is reused, so this resets the picker to the current selection each time
		// it is shown.
		case 1:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		}
	}
}

/*
 * Edits the car, engine, class and regist numbers kept in preferences. In its default mode it also
 * picks the city whose rules decide which of those fields apply. Each onResume calls updateView,
 * which fills the inputs and, in that mode, loads missing province and then city data through
 * RequestTask, with the querying flag guarding against a second load. The city picker's choice
 * returns through onActivityResult, and QueryClickListener is attached to the right button.
 */
package com.fentaro.ui.left;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.util.NetworkUtil;
import com.gartavex.ui.App;
import com.gartavex.ui.BaseAct;

import java.util.HashMap;

public class WZCXAct extends BaseAct {
	
	private EditText carNoInput;
	private TextView engineLabel;
	private TextView classLabel;
	private TextView registLabel;
	private EditText engineNoInput;
	private EditText classNoInput;
	private EditText registNoInput;
	private Button cityButton;
	/**
	 * Set from the showimage extra, defaulting to true, as when the menu starts this screen.
	 * False, as LoginOrWzcxClickListener passes, skips the city logic, and saveAndFinish then ends
	 * with a toast.
	 */
	private boolean showImage = true;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * One callback instance serves both the province and the city requests.
	 */
	private ResultCallback queryCallback = new WzcxResultListener(this);
	/**
	 * While true, updateView skips starting another load. Set in updateView, cleared by
	 * onRequestFinished when the load's reply arrives.
	 */
	boolean querying = false;

	/**
	 * Called by WzcxResultListener on every outcome of a load, so the next stage can start.
	 */
	final void onRequestFinished() {
		querying = false;
	}
	
	/**
	 * Resets the form and, in city mode, does one stage per call. It fetches provinces if they are
	 * missing, or else the saved province's cities if missing, or else applies that city's field
	 * rules. Without saved values the city defaults to 广东 and 深圳.
	 */
	final void updateView() {
		carNoInput.setText(App.preferences.getString("carno", ""));
		engineNoInput.setText(App.preferences.getString("engineno", ""));
		classNoInput.setText(App.preferences.getString("classno", ""));
		registNoInput.setText(App.preferences.getString("registno", ""));
		
		// Every optional row and the city button start hidden, and later branches re-show only
		// what applies.
		findViewById(R.id.layout_unsupported).setVisibility(View.GONE);
		engineLabel.setVisibility(View.GONE);
		engineNoInput.setVisibility(View.GONE);
		classLabel.setVisibility(View.GONE);
		classNoInput.setVisibility(View.GONE);
		registLabel.setVisibility(View.GONE);
		registNoInput.setVisibility(View.GONE);
		
		cityButton.setVisibility(View.GONE);
		
		// Here the item layout is shown, but the engine, class and regist rows hidden above stay
		// hidden.
		if (!showImage) {		
			findViewById(R.id.layout_itemlayout).setVisibility(View.VISIBLE);
			
		} else {
		
			String province = App.preferences.getString("wz_province", "广东");
			String city = App.preferences.getString("wz_city", "深圳");
			
			cityButton.setVisibility(View.VISIBLE);
			cityButton.setText(city);
	
			// With no network, no load starts and the optional rows stay hidden.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				App.showToast(getResources().getString(R.string.network_error));
			} else {
				if (!App.dataManager.hasProvince(province)) {
					// A repeat onResume while a load is pending leaves the open dialog as it is
					// and starts nothing.
					if (!querying) {
						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage("数据加载中...");
						// setCancelable(false) stops back from dismissing the dialog while the
						// request runs.
						progressDialog.setCancelable(false);
						progressDialog.show();
						querying = true;
						
						ParamMap apiParam = new ParamMap();
						apiParam.setType(RequestType.Get_Province);
						new RequestTask(this, queryCallback).execute(new ParamMap[] {apiParam});
					}
				} else if (!App.dataManager.hasCity(province, city)) {
					if (!querying) {
						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage("数据加载中...");
						progressDialog.setCancelable(false);
						progressDialog.show();
						querying = true;
						
						ParamMap apiParam = new ParamMap();
						apiParam.setType(RequestType.Get_City);
						apiParam.putParam("province", province);
						new RequestTask(this, queryCallback).execute(new ParamMap[] {apiParam});
					}
				} else {
					
					// An empty map shows a toast and leaves the form hidden.
					HashMap map = App.dataManager.getCityInfo(province, city);
					if (map.size() <= 0) {
						App.showToast("数据出错~");
					} else {
						String cityCode = (String) map.get("citycode");
						// Each field has a flag and a length. A flag of -1 marks the city
						// unsupported, 0 hides the field, and any other value shows it. A non-zero
						// length appends a last-digits hint, so engine 1 with engineno 6 labels
						// the field with the engine label plus 后6位.
						int engineF = ((Integer) map.get("engine")).intValue();
						int engineL = ((Integer) map.get("engineno")).intValue();
						int classF = ((Integer) map.get("class")).intValue();
						int classL = ((Integer) map.get("classno")).intValue();
						int registF = ((Integer) map.get("regist")).intValue();
						int registL = ((Integer) map.get("registno")).intValue();
						
						// The city code is saved before the support check, so it is stored even
						// for an unsupported city.
						App.preferences.edit().putString("wz_citycode", cityCode).commit();
						
						// A -1 flag on any one of the three fields marks the whole city
						// unsupported, hiding the right button and the item layout.
						if (!(engineF == -1 || classF == -1 || registF == -1)) {
							findViewById(R.id.layout_itemlayout).setVisibility(View.VISIBLE);
							findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
							findViewById(R.id.layout_unsupported).setVisibility(View.GONE);
							
							if (engineF == 0) {
								engineLabel.setVisibility(View.GONE);
								engineNoInput.setVisibility(View.GONE);
							} else {
								engineLabel.setVisibility(View.VISIBLE);
								engineNoInput.setVisibility(View.VISIBLE);
								String labelString = getString(R.string.wzcx_label_engine);
								if (engineL != 0) {
									labelString = labelString + "后" + engineL + "位";
								}
								engineLabel.setText(labelString);
							}
							
							if (classF == 0) {
								classLabel.setVisibility(View.GONE);
								classNoInput.setVisibility(View.GONE);
							} else {
								classLabel.setVisibility(View.VISIBLE);
								classNoInput.setVisibility(View.VISIBLE);
								String labelString = getString(R.string.wzcx_label_class);
								if (classL != 0) {
									labelString = labelString + "后" + classL + "位";
								}
								classLabel.setText(labelString);
							}
							
							if (registF == 0) {
								registLabel.setVisibility(View.GONE);
								registNoInput.setVisibility(View.GONE);
							} else {
								registLabel.setVisibility(View.VISIBLE);
								registNoInput.setVisibility(View.VISIBLE);
								String labelString = getString(R.string.wzcx_label_regist);
								if (registL != 0) {
									labelString = labelString + "后" + registL + "位";
								}
								registLabel.setText(labelString);
							}
							
						} else {
							App.showToast("不支持该城市~");
							
							findViewById(R.id.btn_right).setVisibility(View.GONE);
							findViewById(R.id.layout_itemlayout).setVisibility(View.GONE);
							findViewById(R.id.layout_unsupported).setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Each field is committed in its own edit. In city mode the list screen opens and this one
	 * stays on the back stack; otherwise the screen shows a toast and finishes.
	 */
	public final void saveAndFinish() {
		App.preferences.edit().putString("carno", carNoInput.getText().toString()).commit();
		App.preferences.edit().putString("engineno", engineNoInput.getText().toString()).commit();
		App.preferences.edit().putString("classno", classNoInput.getText().toString()).commit();
		App.preferences.edit().putString("registno", registNoInput.getText().toString()).commit();
		if (showImage)
			startActivity(new Intent(this, WZCXListAct.class));
		else {
			App.showToast("设置成功");
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		App.log("requestCode-->" + requestCode + " resultCode-->" + resultCode);
		// Switches on resultCode rather than requestCode, and a result of 1 carries province and
		// city extras. Android delivers this before onResume, so the updateView that follows
		// already sees the new city.
		switch (resultCode) {
		case 1:
			String province = data.getStringExtra("province");
			String city = data.getStringExtra("city");
			Log.e("WZCXAct", "WZCXAct province-->" + province);
			Log.e("WZCXAct", "WZCXAct city-->" + city);
			SharedPreferences.Editor ed = App.preferences.edit();
			ed.putString("wz_province", province);
			ed.putString("wz_city", city);
			ed.commit();
			this.cityButton.setText(city);
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wzcx);
		setTitle(R.string.wzcx_title);
		
		showImage = getIntent().getBooleanExtra("showimage", true);

		carNoInput = (EditText) findViewById(R.id.wzcx_carno_input);
		engineLabel = (TextView) findViewById(R.id.wzcx_engineno_label);
		classLabel = (TextView) findViewById(R.id.wzcx_classno_label);
		registLabel = (TextView) findViewById(R.id.wzcx_registno_label);
		engineNoInput = (EditText) findViewById(R.id.wzcx_engineno_input);
		classNoInput = (EditText) findViewById(R.id.wzcx_classno_input);
		registNoInput = (EditText) findViewById(R.id.wzcx_registno_input);
		cityButton = (Button) findViewById(R.id.city_select_button);

		findViewById(R.id.btn_right).setOnClickListener(new QueryClickListener(this));
		this.cityButton.setOnClickListener(new CityPickClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen without saving the inputs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, such as back from the city picker, so preferences
		// are re-read and the load advances a stage.
		updateView();
	}

}

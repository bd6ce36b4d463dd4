/*
 * Registration screen that collects mobile number, password, confirmation, SMS code, and car type
 * and model, then posts them. Car types and models come from the local data manager first. When
 * the stored list is empty, a request is sent; its saved result calls loadCartype or loadCarmodel
 * again. Every request here shares onLoadFinishedListener, which branches on request type. A
 * 60-second countdown on the handler gates resending the code.
 */
package com.gartavex.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.util.Crypto;

import java.util.List;
import java.util.Map;

public class RegisterAct extends BaseAct {
	Button btnSubmit, btnSendCode;
	EditText editCarmodel, editCartype, editUsername;
	PopupWindow carmodelWin, cartypeWin;
	ProgressDialog progressDialog;

	Handler handler = new Handler();
	/**
	 * Seconds left before the code can be asked again. The countdown stops once the value drops
	 * below zero, and a failed SMS result sets it to 0 to cut the wait short.
	 */
	int sendCodeCountdown;
	ResultCallback onLoadFinishedListener;

	private EditText editConfirm;
	private EditText editPassword;

	private EditText editCode;

	public RegisterAct() {
		progressDialog = null;
		onLoadFinishedListener = new ResultCallback() {

			public final void onResult(ApiResult result, ParamMap param) {
				// Null until checkRegisterInput creates the dialog; other requests never show one.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (result.getType() == RequestType.Post_Register) {
					btnSubmit.setClickable(true);
					if (result.code == 1) {
						App.showToast(result.message);
						finish();
					} else {
						App.showToast(result.message);
					}
				} else if (result.getType() == RequestType.Post_SmsValidation) {
					// A sent code keeps the countdown; a failed request ends it, so the code can be asked
					// again.
					if (result.code != 1) {
						sendCodeCountdown = 0;
						btnSendCode.setClickable(true);
					}
					App.showToast(result.message);
				} else if (result.getType() == RequestType.Get_CarType) {
					editCartype.setClickable(true);
					if (result.code == 1) {
						App.dataManager.saveCarTypes((List) result.data);
						// An empty list would be asked for again and again.
						if (!((List) result.data).isEmpty())
							loadCartype();
						return;
					} else {
						App.showToast(result.message);
						return;
					}
				} else {
					if (result.getType() == RequestType.Get_CarModel) {
						editCarmodel.setClickable(true);
						if (result.code == 1) {
							App.dataManager.saveCarModels((List) result.data);
							// Reads the selected type, stored as the car-type field's tag by
							// loadCartype or the type popup before any model request is sent.
							Map map = (Map) editCartype.getTag();
							// As with types, an empty model list is saved but not loaded again, so
							// no request loop starts.
							if (!((List) result.data).isEmpty())
								loadCarmodel((String) map.get("code"));
							return;
						}
						// A failed model request shows its message; results of other types are
						// dropped.
						App.showToast(result.message);
					}
				}
			}
		};
	}

	/**
	 * Checks the inputs in order and shows a toast for the first one that fails. Car type and
	 * model are not checked and are sent even when empty.
	 */
	final void checkRegisterInput() {
		String username = editUsername.getText().toString();
		String password = editPassword.getText().toString();
		String confirm = editConfirm.getText().toString();
		String cartype = editCartype.getText().toString();
		String carmodel = editCarmodel.getText().toString();
		String code = editCode.getText().toString();
		if ("".equals(username)) {
			App.showToast("手机号码不能为空");
		} else if (!Crypto.isMobileNumber(username)) {
			App.showToast("手机号码格式不正确");
		} else if ("".equals(password)) {
			App.showToast("请输入密码");
		} else if (!password.equals(confirm)) {
			App.showToast("两次密码不一致，请重新输入");
		} else if ("".equals(code)) {
			App.showToast("请输入验证码");
		} else {
			// Submit stays disabled until the register result re-enables it, which blocks a second
			// submission while one is in flight.
			btnSubmit.setClickable(false);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在提交信息,请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The code is sent upper-cased, whatever case was typed.
			code = code.toUpperCase();
			ParamMap map = new ParamMap();
			map.setType(RequestType.Post_Register);
			map.putParam("mobile", username);
			map.putParam("password", password);
			map.putParam("carType", cartype);
			map.putParam("carModel", carmodel);
			map.putParam("smsValid", code);
			new RequestTask(this, onLoadFinishedListener)
					.execute(map);
		}
	}

	/**
	 * Builds the popup list, of car types when edit is true or car models when false. Each row
	 * shows the item's name and keeps the whole map as its tag. Choosing a type fills the type
	 * field, clears the model and loads that type's models.
	 */
	private View createChildView(List data, final boolean edit) {
		View listView = getLayoutInflater().inflate(R.layout.logincarlist, null);
		LinearLayout listLayout = (LinearLayout) listView
				.findViewById(R.id.list_layout);
		listLayout.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			View itemView = getLayoutInflater().inflate(R.layout.listitem, null);
			TextView txtName = (TextView) itemView
					.findViewById(R.id.text_item_name);
			txtName.setText((CharSequence) ((Map) data.get(i)).get("name"));
			txtName.setTag(data.get(i));
			txtName.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View view) {
					if (edit) {
						Map type = (Map) view.getTag();
						editCartype.setText((CharSequence) type.get("name"));
						editCartype.setTag(type);
						editCarmodel.setText("");
						loadCarmodel((String) type.get("code"));
						cartypeWin.dismiss();
					} else {
						Map model = (Map) view.getTag();
						editCarmodel.setText((CharSequence) model.get("name"));
						editCarmodel.setTag(model);
						carmodelWin.dismiss();
					}
				}
			});
			View lineView = itemView.findViewById(R.id.view_line);
			// The divider is hidden under the last row only.
			if (i + 1 == data.size())
				lineView.setVisibility(View.GONE);
			listLayout.addView(itemView);
		}

		return listView;
	}

	private void initViews() {
		setTitle(R.string.userRegister);
		editUsername = (EditText) findViewById(R.id.edit_username);
		editPassword = (EditText) findViewById(R.id.edit_password);
		editConfirm = (EditText) findViewById(R.id.edit_confirm);
		editCode = (EditText) findViewById(R.id.edit_vaild);
		editCartype = (EditText) findViewById(R.id.edit_car_type);
		editCartype.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View view) {
				// Disabled here. loadCartype re-enables it, or the car-type result does when a
				// request was needed.
				view.setClickable(false);
				loadCartype();
			}
		});
		editCarmodel = (EditText) findViewById(R.id.edit_car_model);
		editCarmodel.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View view) {
				// Disabled until loadCarmodel or the model result re-enables it. With no type
				// chosen yet, it stays disabled until a type is picked.
				view.setClickable(false);
				Map type = (Map) editCartype.getTag();
				if (type != null)
					loadCarmodel((String) type.get("code"));
			}
		});
		btnSendCode = (Button) findViewById(R.id.btn_get_vaild);
		btnSendCode.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View view) {
				String username = editUsername.getText().toString();
				if ("".equals(username)) {
					App.showToast("手机号码不能为空");
				} else if (!Crypto.isMobileNumber(username)) {
					App.showToast("输入手机号码格式不正确");
				} else {
					sendCodeCountdown = 60;
					btnSendCode.setClickable(false);
					// Counts down once a second until the code can be requested again
					handler.postDelayed(new Runnable() {

						public void run() {
							// Starting at 60, the button shows 60 down to 0, one per second, and
							// re-enables on the next tick, about 61 seconds after the tap.
							if (sendCodeCountdown >= 0) {
								btnSendCode.setText(sendCodeCountdown + " 秒后重新获取");
								handler.postDelayed(this, 1000L);
								sendCodeCountdown = sendCodeCountdown - 1;
							} else {
								btnSendCode.setText(R.string.getVaildCode);
								btnSendCode.setClickable(true);
								handler.removeCallbacks(this);
							}
						}
					}, 0L);
					ParamMap map = new ParamMap();
					map.putParam("mobile", username);
					map.setType(RequestType.Post_SmsValidation);
					new RequestTask(RegisterAct.this, onLoadFinishedListener)
							.execute(map);
				}
			}
		});
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View view) {
				checkRegisterInput();
			}
		});
	}

	/**
	 * Uses the cached models for the type when present. An empty model field gets the first model;
	 * a filled one opens the popup of choices. With nothing cached, the field is disabled and a
	 * model request is sent, whose result calls this method again.
	 */
	final void loadCarmodel(String type) {
		List model = App.dataManager.getCarModels(type);
		if (model.isEmpty()) {
			editCarmodel.setClickable(false);
			ParamMap map = new ParamMap();
			map.setType(RequestType.Get_CarModel);
			map.putParam("type", type);
			new RequestTask(this, onLoadFinishedListener)
					.execute(map);
		} else {
			editCarmodel.setClickable(true);
			if ("".equals(editCarmodel.getText().toString())) {
				editCarmodel.setText((CharSequence) ((Map) model.get(0))
						.get("name"));
				editCarmodel.setTag(model.get(0));
			} else {
				showCarmodel(model);
			}
		}
	}

	/**
	 * Same pattern for car types. Cached types fill an empty field with the first type and load
	 * its models, a filled field opens the type popup, and an empty cache sends a request.
	 */
	final void loadCartype() {
		List carTypes = App.dataManager.getCarTypes();
		if (carTypes.isEmpty()) {
			editCartype.setClickable(false);
			ParamMap map = new ParamMap();
			map.setType(RequestType.Get_CarType);
			new RequestTask(this, onLoadFinishedListener)
					.execute(map);
		} else {
			editCartype.setClickable(true);
			if ("".equals(editCartype.getText().toString())) {
				editCartype.setText((CharSequence) ((Map) carTypes.get(0))
						.get("name"));
				editCartype.setTag(carTypes.get(0));
				loadCarmodel((String) ((Map) carTypes.get(0)).get("code"));
			} else {
				showCartype(carTypes);
			}
		}
	}

	private void showCarmodel(List data) {
		if (carmodelWin != null)
			carmodelWin.dismiss();
		// Any earlier popup is dismissed first, so only one is shown. The focusable popup is as
		// wide as the field; outside touches plus a background drawable let a tap outside close
		// it.
		carmodelWin = new PopupWindow(createChildView(data, false),
				editCarmodel.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		carmodelWin.setOutsideTouchable(true);
		carmodelWin.setBackgroundDrawable(new BitmapDrawable());
		carmodelWin.setAnimationStyle(R.style.PopupAnimation);
		carmodelWin.showAsDropDown(editCarmodel, 0, -3);
	}

	private void showCartype(List data) {
		if (cartypeWin != null)
			cartypeWin.dismiss();
		cartypeWin = new PopupWindow(createChildView(data, true),
				editCartype.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		cartypeWin.setOutsideTouchable(true);
		cartypeWin.setBackgroundDrawable(new BitmapDrawable());
		cartypeWin.setAnimationStyle(R.style.PopupAnimation);
		cartypeWin.showAsDropDown(editCartype, 0, -3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// The views must exist before loadCartype writes into the car fields, which preselects the
		// first type and model when they are cached.
		initViews();
		loadCartype();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the resend countdown, which reposts itself every second.
		handler.removeCallbacksAndMessages(null);
	}
}

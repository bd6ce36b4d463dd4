/*
 * Holds the six left-menu buttons and five right-menu buttons, gives each an Integer tag, and
 * sends all their clicks to one MenuItemClickListener that dispatches by tag. setViews must be
 * called before initButtons, because the lookups search the stored menu views. Left buttons take
 * tags 0 to 5 from their array position, and right buttons take 6 to 10. MenuItemClickListener
 * reads the activity field to start screens.
 */
package com.fentaro.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentaro.view.LeftMenuButton;

public final class MenuController {

	/**
	 * The static type is View[], but the runtime array is LeftMenuButton[], so each view stored
	 * here must be a LeftMenuButton or Java throws ArrayStoreException. MainAct reads index 2 to
	 * update its badge.
	 */
	public View menuButtons[] = new LeftMenuButton[6];
	Activity activity;
	private View leftView;
	private View rightView;

	/**
	 * One listener is shared by every button and tells them apart only by their Integer tag.
	 */
	private View.OnClickListener clickListener = new MenuItemClickListener(this);

	public MenuController(Activity activity) {
		this.activity = activity;
	}

	public final void initButtons() {
		menuButtons[0] = leftView.findViewById(R.id.menu_button_cj);
		menuButtons[1] = leftView.findViewById(R.id.menu_button_jx);
		menuButtons[2] = leftView.findViewById(R.id.menu_button_us);
		menuButtons[3] = leftView.findViewById(R.id.menu_button_wz);
		menuButtons[4] = leftView.findViewById(R.id.menu_button_yd);
		menuButtons[5] = leftView.findViewById(R.id.menu_button_zs);

		// These three arrays run parallel to menuButtons: index i gives the normal icon, pressed
		// icon and label for button i.
		int[] normalIcons = { R.drawable.slidemenu_shanjia, R.drawable.slidemenu_jianxiu,
				R.drawable.slidemenu_weizhang, R.drawable.slidemenu_weiyou, R.drawable.slidemenu_yundong, R.drawable.slidemenu_shanjia };
		int[] pressedIcons = { R.drawable.slidemenu_shanjia_r, R.drawable.slidemenu_jianxiu_r,
				R.drawable.slidemenu_weizhang_r, R.drawable.slidemenu_weiyou_r, R.drawable.slidemenu_yundong_r, R.drawable.slidemenu_shanjia_r };
		int[] labels = { R.string.menu_btn_zhushou, R.string.menu_btn_anquan, R.string.menu_btn_wz, R.string.menu_btn_wy, R.string.menu_btn_ydt, R.string.menu_btn_ztc };
		for (int i = 0; i < 6; i++) {
			LeftMenuButton button = (LeftMenuButton) menuButtons[i];
			// A button absent from the layout is skipped and gets no tag or listener.
			if (button != null) {
				button.initViews();
				button.setLabelText(labels[i]);
				button.setIcons(normalIcons[i], pressedIcons[i]);
				// The tag equals the array index. For example, the button at index 2 gets tag 2,
				// which MenuItemClickListener sends to WZCXAct or WZCXListAct.
				button.setTag(i);
				button.setOnClickListener(clickListener);
				((TextView) button.findViewById(R.id.menu_button_newus)).setVisibility(View.GONE);
			}
		}

		// The right-menu tags pick screens in MenuItemClickListener: 10 opens Zuojia, 6
		// PluginsAct, 7 MyPhoto, 8 AddOil and 9 Protect.
		Button rightButton = (Button) rightView.findViewById(R.id.btn_app_more);
		rightButton.setTag(10);
		rightButton.setOnClickListener(clickListener);

		rightButton = (Button) rightView.findViewById(R.id.btn_my_plugins);
		rightButton.setTag(6);
		rightButton.setOnClickListener(clickListener);

		rightButton = (Button) rightView.findViewById(R.id.btn_photo_record);
		rightButton.setTag(7);
		rightButton.setOnClickListener(clickListener);

		rightButton = (Button) rightView.findViewById(R.id.btn_fuel_record);
		rightButton.setTag(8);
		rightButton.setOnClickListener(clickListener);

		rightButton = (Button) rightView.findViewById(R.id.btn_service_record);
		rightButton.setTag(9);
		rightButton.setOnClickListener(clickListener);
	}

	public final void setViews(View leftView, View rightView) {
		this.leftView = leftView;
		this.rightView = rightView;
	}
}

// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, 1.x API):
// the base of its pull-to-refresh views, with only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header (a TextView with the current label) above the refreshable view. Pulling down while the
 * refreshable view is at its top shows the header with the pull label, or the release label once
 * the pull passes the threshold; letting go past the threshold enters the refreshing state and
 * calls OnRefreshListener.onRefresh() until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	static final int STATE_RESET = 0;
	static final int STATE_PULL_TO_REFRESH = 1;
	static final int STATE_RELEASE_TO_REFRESH = 2;
	static final int STATE_REFRESHING = 3;

	// The header follows the finger at half its travel.
	static final float FRICTION = 2.0f;
	static final int THRESHOLD_DP = 60;

	private final TextView headerView;
	private final T refreshableView;
	private final int touchSlop;
	private final int threshold;

	private String pullLabel = "下拉刷新";
	private String releaseLabel = "松开刷新";
	private String refreshingLabel = "正在刷新...";

	private int state = STATE_RESET;
	private boolean tracking = false;
	private boolean pulling = false;
	private float initialY;

	private OnRefreshListener onRefreshListener;
	OnLastItemVisibleListener onLastItemVisibleListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(View.GONE);
		addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its very top, so a downward drag is a pull. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public final void setPullLabel(String label) {
		pullLabel = label;
		if (state == STATE_PULL_TO_REFRESH) showLabel(label);
	}

	public final void setReleaseLabel(String label) {
		releaseLabel = label;
		if (state == STATE_RELEASE_TO_REFRESH) showLabel(label);
	}

	/** The label may hold HTML (line breaks, font colours). */
	public final void setRefreshingLabel(String label) {
		refreshingLabel = label;
		if (state == STATE_REFRESHING) showLabel(label);
	}

	public final void onRefreshComplete() {
		state = STATE_RESET;
		showLabel(pullLabel);
		headerView.setVisibility(View.GONE);
	}

	private void showLabel(String label) {
		headerView.setText(Html.fromHtml(label));
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		params.height = height;
		headerView.setLayoutParams(params);
		headerView.setVisibility(View.VISIBLE);
	}

	// Without a refresh listener nothing would end a refresh, so there is no pull.
	private void startTracking(MotionEvent ev) {
		tracking = onRefreshListener != null && state != STATE_REFRESHING && isReadyForPull();
		pulling = false;
		initialY = ev.getY();
	}

	// Moves the header with the finger and picks the pull or release label.
	private void updatePull(float y) {
		int distance = Math.round(Math.max(y - initialY, 0) / FRICTION);
		int newState = distance >= threshold ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
		if (newState != state) {
			state = newState;
			showLabel(state == STATE_RELEASE_TO_REFRESH ? releaseLabel : pullLabel);
		}
		setHeaderHeight(distance);
	}

	private void finishPull() {
		tracking = false;
		pulling = false;
		if (state == STATE_RELEASE_TO_REFRESH) {
			state = STATE_REFRESHING;
			showLabel(refreshingLabel);
			setHeaderHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			if (onRefreshListener != null) onRefreshListener.onRefresh();
		} else {
			onRefreshComplete();
		}
	}

	// A downward move past the touch slop from the top of the list is taken from the children.
	private boolean checkPullStart(MotionEvent ev) {
		if (tracking && !pulling && ev.getY() - initialY > touchSlop) {
			pulling = true;
			updatePull(ev.getY());
		}
		return pulling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTracking(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkPullStart(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) return true;
			tracking = false;
			return false;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the touch, e.g. an empty list with no height.
			startTracking(ev);
			return tracking;
		case MotionEvent.ACTION_MOVE:
			if (!tracking) return false;
			if (pulling) updatePull(ev.getY());
			else checkPullStart(ev);
			return true;
		case MotionEvent.ACTION_UP:
			if (!pulling) {
				tracking = false;
				return false;
			}
			updatePull(ev.getY());
			finishPull();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (pulling) onRefreshComplete();
			tracking = false;
			pulling = false;
			return true;
		}
		return false;
	}
}

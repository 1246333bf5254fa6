/*
 * Base activity holding an HttpService, an ActivityHttpHandler and a callback that receives the
 * network results. initHttpHandler is the only place those three fields are set, so it must be
 * called before sending requests. handleHttpMessage closes any dialog, then sends what 0 to the
 * callback's error method, what 1 to its success method, and shows a toast for anything else. A
 * null callback drops results. Two lazily created dialogs differ in placement and dimming, and
 * onTouchEvent consumes down events that fall outside the window.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

public abstract class YYHFragmentActivity extends FragmentActivity {
	protected YYHFragmentActivity mActivity;
	protected HttpService mHttpService;
	protected ActivityHttpHandler mHttpHandler;
	protected YYHFragmentActivity$HttpHandlerCallback mHttpHandlerCallback;
	protected WidgetYYHCommitDialog mNetworkDialog;
	protected WidgetYYHCommitDialog mLoginDialog;

	/**
	 * Before this call, mHttpService, mHttpHandler and mHttpHandlerCallback are null.
	 */
	protected void initHttpHandler(YYHFragmentActivity$HttpHandlerCallback callback) {
		mHttpService = HttpService.getInstance(this);
		mHttpHandler = new ActivityHttpHandler(this);
		mHttpHandlerCallback = callback;
	}

	/**
	 * 分发网络请求结果：0 失败，1 成功
	 */
	void handleHttpMessage(Message msg) {
		// Dialogs close even when no callback is set.
		dismissDialog();
		switch (msg.what) {
		case 0:
			if (mHttpHandlerCallback != null) {
				mHttpHandlerCallback.handleErrorMessage(msg);
			}
			break;
		case 1:
			if (mHttpHandlerCallback != null) {
				mHttpHandlerCallback.handleSuccessMessage(msg);
			}
			break;
		default:
			// Uses the application context for the toast.
			GlobalUtils.showToast(getApplicationContext(), "网络错误");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, which restores fragments, so GlobalUtils is already
		// initialised if those fragments use it.
		GlobalUtils.init(this);
		super.onCreate(savedInstanceState);
		// The dialogs are built with mActivity, so they rely on onCreate having run.
		mActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void showDialog(String hint) {
		if (mNetworkDialog == null) {
			mNetworkDialog = new WidgetYYHCommitDialog(mActivity);
			Window window = mNetworkDialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			// Centred, then moved 20dp upward by a negative y.
			wlp.y = GlobalUtils.dip2px(mActivity, -20);
			window.setAttributes(wlp);
		}
		mNetworkDialog.setMessage(TextUtils.isEmpty(hint) ? "loading..." : hint);
		mNetworkDialog.show();
	}

	protected void showLoginDialog(String hint) {
		if (mLoginDialog == null) {
			mLoginDialog = new WidgetYYHCommitDialog(mActivity);
			Window window = mLoginDialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			// Shows without dimming the screen behind it, at the top centre and 80dp down.
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			wlp.y = GlobalUtils.dip2px(mActivity, 80);
			window.setAttributes(wlp);
		}
		mLoginDialog.setMessage(TextUtils.isEmpty(hint) ? "loading..." : hint);
		mLoginDialog.show();
	}

	protected void dismissDialog() {
		if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
			mNetworkDialog.dismiss();
		}
		if (mLoginDialog != null && mLoginDialog.isShowing()) {
			mLoginDialog.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			View decorView = getWindow().getDecorView();
			// Example: a width of 720 and a slop of 16 make x = -20 outside and x = -10 inside.
			// Returning true skips Activity's default handling, which can finish an activity that
			// is set to close on an outside touch.
			if (x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop)) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}

/*
 * Base fragment that gives subclasses the host activity, the shared HttpService, a
 * FragmentHttpHandler bound to this fragment, and two lazily created progress dialogs. onCreate
 * must run before any request is sent, because it sets the service and handler. Responses reach
 * handleHttpMessage, which closes any open dialog and then dispatches by msg.what: 0 goes to
 * handleErrorMessage, 1 to handleSuccessMessage, and anything else shows a toast.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class YYHFragment extends Fragment {
	/**
	 * Always this fragment once onCreate has run.
	 */
	protected YYHFragment mFragment;
	protected Activity mActivity;
	protected HttpService mHttpService;
	protected FragmentHttpHandler mHttpHandler;
	protected WidgetYYHCommitDialog mNetworkDialog;
	protected WidgetYYHCommitDialog mLoginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once in onCreate; the dialogs and toasts use this reference.
		mActivity = getActivity();
		mFragment = this;
		mHttpService = HttpService.getInstance(mActivity);
		mHttpHandler = new FragmentHttpHandler(mFragment);
	}

	/**
	 * 分发网络请求结果：0 失败，1 成功
	 */
	void handleHttpMessage(Message msg) {
		// Runs before dispatch, so an open dialog closes whatever the outcome.
		dismissDialog();
		switch (msg.what) {
		case 0:
			handleErrorMessage(msg);
			break;
		case 1:
			handleSuccessMessage(msg);
			break;
		default:
			GlobalUtils.showToast(getActivity(), "网络错误");
			break;
		}
	}

	protected abstract void handleSuccessMessage(Message msg);

	protected abstract void handleErrorMessage(Message msg);

	/**
	 * One dialog is created on first use and reused; a null or empty hint shows "loading...".
	 */
	protected void showDialog(String hint) {
		if (mNetworkDialog == null) {
			mNetworkDialog = new WidgetYYHCommitDialog(mActivity);
		}
		mNetworkDialog.setMessage(TextUtils.isEmpty(hint) ? "loading..." : hint);
		mNetworkDialog.show();
	}

	/**
	 * Positioned once at creation, at the top centre and 80dp down; later calls only change the
	 * message.
	 */
	protected void showLoginDialog(String hint) {
		if (mLoginDialog == null) {
			mLoginDialog = new WidgetYYHCommitDialog(mActivity);
			Window window = mLoginDialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			wlp.y = GlobalUtils.dip2px(mActivity, 80);
			window.setAttributes(wlp);
		}
		mLoginDialog.setMessage(TextUtils.isEmpty(hint) ? "loading..." : hint);
		mLoginDialog.show();
	}

	/**
	 * Either dialog may be null if it was never shown, hence the null checks.
	 */
	protected void dismissDialog() {
		if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
			mNetworkDialog.dismiss();
		}
		if (mLoginDialog != null && mLoginDialog.isShowing()) {
			mLoginDialog.dismiss();
		}
	}

}

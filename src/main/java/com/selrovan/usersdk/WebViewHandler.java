/*
 * Keeps the links that the page follows inside the web page's WebView; a page that fails to load
 * closes the loading dialog with the SDK's network error message.
 */
package com.selrovan.usersdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewHandler extends WebViewClient {
	private YYHWebActivity activity;

	WebViewHandler(YYHWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissDialog();
		GlobalUtils.showToast(activity, "网络错误");
	}
}

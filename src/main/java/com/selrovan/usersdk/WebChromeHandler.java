/*
 * Closes the web page's loading dialog once the page has loaded.
 */
package com.selrovan.usersdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
	private YYHWebActivity activity;

	WebChromeHandler(YYHWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.dismissDialog();
		}
	}
}

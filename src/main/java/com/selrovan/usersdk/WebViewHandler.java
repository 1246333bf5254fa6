/*
 * Keeps the links that the page follows inside the web page's WebView.
 */
package com.selrovan.usersdk;

import android.webkit.WebViewClient;

final class WebViewHandler extends WebViewClient {

	WebViewHandler(YYHWebActivity activity) {
	}
}

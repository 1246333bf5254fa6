/*
 * Shows a URL in a WebView inside a window sized to 0.9 by 0.9 of the screen, with a title and an
 * exit control. Callers start it with launch, which puts the URL and title into the intent;
 * without a non-empty URL the activity closes at once.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class YYHWebActivity extends YYHFragmentActivity {

	public static final String EXTRA_URL = "EXTRA_URL";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";

	private WebView webView;
	private TextView titleView;
	private String mUrl;
	private String title;

	public static void launch(Context context, String url, String title) {
		Intent i = new Intent(context, YYHWebActivity.class);
		i.putExtra(EXTRA_URL, url);
		i.putExtra(EXTRA_TITLE, title);
		// Starting from a non-activity context throws unless FLAG_ACTIVITY_NEW_TASK is set, so the
		// retry adds that flag; a second failure reaches the caller.
		try {
			context.startActivity(i);
		} catch (Exception e) {
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	public void loadURL(String url) {
		webView.loadUrl(url);
		LogUtils.i(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		boolean hasUrl = false;
		if (i != null) {
			// mUrl is assigned inside the emptiness check, so it keeps whatever extra was given,
			// even an empty one.
			hasUrl = !TextUtils.isEmpty(mUrl = i.getStringExtra(EXTRA_URL));
			title = i.getStringExtra(EXTRA_TITLE);
		}
		// A null intent or an empty URL finishes the activity before any layout is set.
		if (!hasUrl) {
			finish();
			return;
		}
		setContentView(ResUtils.getLayout("yyh_activity_webview"));
		GlobalUtils.setWindowSize(mActivity, 0.9, 0.9);
		showDialog("加载中...");

		webView = ((WebView) this.findViewById(ResUtils.getId("wView_atyWeb")));
		titleView = ((TextView) this.findViewById(ResUtils.getId("tView_atyWeb_title")));
		titleView.setText(title);
		View view = this.findViewById(ResUtils.getId("yyh_exit"));
		view.setOnClickListener(new WebExitClickListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setWebViewClient(new WebViewHandler(this));

		loadURL(mUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and closes the activity only when there
		// is no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

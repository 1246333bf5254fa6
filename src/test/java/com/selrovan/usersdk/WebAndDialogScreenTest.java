package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebAndDialogScreenTest extends ScreenTestBase {

	@Test
	public void webPageLoadsClosesItsDialogAndExits() {
		String url = "http://www.app-store.example/static/protocol-cli.html";
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YYHWebActivity.class)
				.putExtra(YYHWebActivity.EXTRA_URL, url).putExtra(YYHWebActivity.EXTRA_TITLE, "用户协议");
		YYHWebActivity web = Robolectric.buildActivity(YYHWebActivity.class, i).setup().get();
		assertEquals("用户协议", text(web, "tView_atyWeb_title"));
		WebView page = (WebView) view(web, "wView_atyWeb");
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertFalse(loading.isShowing());
		view(web, "yyh_exit").performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void builtDialogsCloseRememberAndOpenTheCentre() {
		Activity host = Robolectric.setupActivity(Activity.class);
		Dialog notice = new WidgetYYHNotificationDialog$Builder(host).setTitle("公告").setContent("<b>维护</b>")
				.create(WidgetYYHNotificationDialog$Builder.TYPE_HAS_CHECKBOX);
		notice.show();
		((CheckBox) notice.findViewById(ResUtils.getId("yyh_dialog_ckbnomorealert"))).setChecked(true);
		notice.findViewById(ResUtils.getId("iv_close")).performClick();
		assertFalse(notice.isShowing());
		assertTrue(PrefUtil.getBool(CheckboxCloseListener.KEY_NO_MORE_ALERT, false));

		Dialog personal = new WidgetYYHPersonalDialog$Builder(host).create();
		personal.show();
		personal.findViewById(ResUtils.getId("yyh_dialog_content")).performClick();
		assertFalse(personal.isShowing());
		assertEquals(YYHAccountCenterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		Dialog accounts = new WidgetYYHLittleNumDialog$Builder(host).create();
		accounts.show();
		accounts.findViewById(ResUtils.getId("iv_close")).performClick();
		assertFalse(accounts.isShowing());
	}
}

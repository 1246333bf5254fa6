package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest extends ScreenTestBase {
	private FragmentActivity host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		YYHLogUtils.deleteLogFile();
	}

	@Test
	public void networkFailureReachesTheErrorCase() throws Exception {
		ResponseParser.saveLoginInfo(DEMO, "way_login");
		System.setProperty("http.proxyPort", "1");
		YYHAccountGiftFragment failed = new YYHAccountGiftFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, failed).commitNow();
		awaitToast("网络错误");
		assertEquals(View.VISIBLE, view(failed.getView(), "yyh_empty").getVisibility());
		assertTrue(failed.items.isEmpty());
	}

	@Test
	public void sessionSurvivesRestartUntilCleared() {
		ResponseParser.saveLoginInfo(DEMO, "way_login");
		AccountManager.setCurrentUser(null); // a restart loses what was in memory
		assertEquals("demo-main-ticket", AccountManager.getCurrentUser().ticket);
		assertEquals("way_login", AccountManager.getCurrentUser().loginWay);
		SessionManager.clearAccount();
		AccountManager.setCurrentUser(null);
		assertFalse(AccountManager.isLogin());
	}

	@Test
	public void logsGoAtOnceOnlineAndAreKeptWhileOffline() throws Exception {
		YYHLogUtils.recordInitLog(host);
		await(() -> serverLog.toString("UTF-8").contains("\"logType\":\"init\""));
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ResponseParser.saveLoginInfo(DEMO, "way_login");
		assertTrue(YYHLogUtils.readLog().contains("\"logType\":\"login\""));
		shadowOf(cm).setActiveNetworkInfo(online);
		YYHLogUtils.sendLogServer(host);
		await(() -> serverLog.toString("UTF-8").contains("\"logType\":\"login\""));
		await(() -> YYHLogUtils.readLog() == null);
	}
}

package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
	private static final String DEMO = "{\"userId\":10001,\"userName\":\"xinghe_demo\",\"ticket\":\"demo-main-ticket\","
			+ "\"phone\":\"13800138000\",\"accountType\":\"YYH_ACCOUNT\",\"avatarUrl\":\"\"}";
	private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private PrintStream stdout;
	private StandInServer server;
	private FragmentActivity host;

	@Before
	public void setUp() throws Exception {
		stdout = System.out;
		System.setOut(new PrintStream(serverLog, true, "UTF-8"));
		server = StandInServer.startWithProxy();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GlobalUtils.init(host);
		AccountManager.setCurrentUser(null);
		YYHLogUtils.deleteLogFile();
	}

	@After
	public void tearDown() {
		server.stop();
		System.setOut(stdout);
	}

	private String logged() throws Exception {
		return serverLog.toString("UTF-8");
	}

	private void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; !done.call(); i++) {
			assertTrue("timed out", i < 250);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private <T extends Fragment> T show(T fragment) {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	@Test
	public void replyAndNetworkFailureReachTheirHandlerCases() throws Exception {
		ResponseParser.saveLoginInfo(DEMO, "way_login");
		final YYHAccountGiftFragment gifts = show(new YYHAccountGiftFragment());
		await(() -> gifts.items.size() == 2);
		System.setProperty("http.proxyPort", "1");
		final YYHAccountGiftFragment failed = show(new YYHAccountGiftFragment());
		await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, failed.getView().findViewById(ResUtils.getId("yyh_empty")).getVisibility());
		assertTrue(failed.items.isEmpty());
	}

	@Test
	public void registrationSignsTheUserIn() throws Exception {
		final boolean[] registered = {false};
		YYHRegistFragment regist = show(YYHRegistFragment.newInstance(1));
		regist.setOnRegistFragmentListener(new RegistListener() {
			public void onRegistSuccess() {
				registered[0] = true;
			}

			public void onBackClick() {
			}
		});
		View v = regist.getView();
		WidgetSetPasswordLayout form = v.findViewById(ResUtils.getId("set_password_layout"));
		form.numberET.setText("13900001111");
		v.findViewById(ResUtils.getId("get_captcha")).performClick();
		Pattern captcha = Pattern.compile("captcha for 13900001111: (\\d+)");
		await(() -> captcha.matcher(logged()).find());
		Matcher m = captcha.matcher(logged());
		m.find();
		((EditText) v.findViewById(ResUtils.getId("captcha"))).setText(m.group(1));
		form.pwdET.setText("secret1");
		form.pwdAgainET.setText("secret1");
		v.findViewById(ResUtils.getId("btn_regist")).performClick();
		await(() -> registered[0]);
		assertTrue(AccountManager.isLogin());
		assertEquals("13900001111", AccountManager.getCurrentUser().userName);
		assertEquals(AccountManager.getCurrentUser().ticket, SessionManager.getMainTicket());
		await(() -> logged().contains("\"logType\":\"login\""));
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
	public void switchByTicketReplacesTheUserAndTellsTheGame() throws Exception {
		ResponseParser.saveLoginInfo(DEMO, "way_login");
		final String[] told = {null};
		AccountManager.setAccountCallback((oldAccount, newAccount) -> told[0] = oldAccount.userName + ">" + newAccount.userName);
		YYHAccountAccountFragment account = show(new YYHAccountAccountFragment());
		account.getView().findViewById(ResUtils.getId("yyh_center_rl_return")).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(ResUtils.getId("yyh_dialog_listview"));
		await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		await(() -> told[0] != null);
		assertEquals("xinghe_demo>xinghe_demo_2", told[0]);
		AccountManager.setCurrentUser(null);
		assertEquals("demo-second-ticket", AccountManager.getCurrentUser().ticket);
		assertEquals("demo-main-ticket", SessionManager.getMainTicket());
	}

	@Test
	public void logsGoAtOnceOnlineAndAreKeptWhileOffline() throws Exception {
		YYHLogUtils.recordInitLog(host);
		await(() -> logged().contains("\"logType\":\"init\""));
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ResponseParser.saveLoginInfo(DEMO, "way_login");
		assertTrue(YYHLogUtils.readLog().contains("\"logType\":\"login\""));
		shadowOf(cm).setActiveNetworkInfo(online);
		YYHLogUtils.sendLogServer(host);
		await(() -> logged().contains("\"logType\":\"login\""));
		await(() -> YYHLogUtils.readLog() == null);
	}
}

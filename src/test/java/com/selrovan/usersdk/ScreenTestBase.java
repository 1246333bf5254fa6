package com.selrovan.usersdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fentenix.RestoreState;
import com.fentenix.pay.channel.weixinpay.WeixinPayHandler;

import standin.StandInServer;

/** The user SDK against the account stand-in, whose log shows the captchas and logs it receives. */
abstract class ScreenTestBase {
	@Rule
	public final RestoreState restore = new RestoreState(AccountManager.class, WeixinPayHandler.class);
	static final String DEMO = "{\"userId\":10001,\"userName\":\"xinghe_demo\",\"nickName\":\"星河玩家\",\"ticket\":"
			+ "\"demo-main-ticket\",\"phone\":\"13800138000\",\"accountType\":\"YYH_ACCOUNT\",\"avatarUrl\":\"\"}";
	final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private PrintStream stdout;
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		stdout = System.out;
		System.setOut(new PrintStream(serverLog, true, "UTF-8"));
		server = StandInServer.startWithProxy();
		GlobalUtils.init(RuntimeEnvironment.getApplication());
		SessionManager.clearAccount();
	}

	@After
	public void stopServer() {
		server.stop();
		System.setOut(stdout);
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; !done.call(); i++) {
			assertTrue("timed out", i < 250);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void awaitToast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static View view(Object parent, String id) {
		int res = ResUtils.getId(id);
		return parent instanceof Activity ? ((Activity) parent).findViewById(res) : ((View) parent).findViewById(res);
	}

	static String text(Object parent, String id) {
		return ((TextView) view(parent, id)).getText().toString();
	}

	/** Asks the form for a captcha and enters the one the stand-in sent to the target. */
	void enterCaptcha(WidgetSetPasswordLayout form, String target) throws Exception {
		serverLog.reset();
		view(form, "get_captcha").performClick();
		Pattern sent = Pattern.compile("captcha for " + Pattern.quote(target) + ": (\\d+)");
		await(() -> sent.matcher(serverLog.toString("UTF-8")).find());
		Matcher m = sent.matcher(serverLog.toString("UTF-8"));
		m.find();
		((TextView) view(form, "captcha")).setText(m.group(1));
	}
}

package com.fentenix.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.bramelio.plugin.config.AppContext;
import com.bramelio.plugin.config.ContextState;
import com.bramelio.plugin.config.Endpoints;
import com.bramelio.plugin.config.PayState;
import com.bramelio.plugin.entry.WeChatPayPresenter;
import com.bramelio.plugin.inner_plugin.wechat_plugin.activity.WeChatNotifyActivity;
import com.fentenix.RestoreState;
import com.fentenix.a.DeviceInfo;
import com.fentenix.interfaces.authentactor.AccountBean;
import com.fentenix.interfaces.bean.PayInfoBean;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.pay.channel.weixinpay.NowWeixinActivity;
import com.fentenix.pay.channel.weixinpay.WeixinPayHandler;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FenteNixTest {

	@Rule
	public final RestoreState restore = new RestoreState(DeviceInfo.class, WeixinPayHandler.class, WeChatPayPresenter.class,
			AppContext.class, ContextState.class, PayState.class, Endpoints.class);
	private StandInServer server;
	private final List<String> heard = new ArrayList<String>();
	private final IPayResultCallback callback = new IPayResultCallback() {
		public void onPaySuccess(String orderId, String viewSchema) {
			heard.add("paid " + orderId);
		}

		public void onPayFail(String orderId, int code, String msg, String viewSchema) {
			heard.add("fail " + orderId + " " + msg);
		}

		public void onPayCancel(int code) {
			heard.add("cancel " + code);
		}
	};
	private Activity host;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.startWithProxy();
		Field dialog = WeChatPayPresenter.class.getDeclaredField("progressDialog");
		dialog.setAccessible(true);
		dialog.set(null, null); // a payment left unfinished by an earlier test keeps its activity's dialog here
		Thread.currentThread().setName("main"); // the name Android gives the UI thread
		host = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs NowWeixinActivity as the host started it; WeChat answers with weChatResult when it is installed (not null). */
	private Intent pay(Integer weChatResult) throws Exception {
		NowWeixinActivity now = Robolectric.buildActivity(NowWeixinActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult toNotify = null;
		for (int i = 0; i < 1000 && (toNotify == null
				|| !toNotify.intent.getComponent().getClassName().equals(WeChatNotifyActivity.class.getName())); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			toNotify = shadowOf(now).getNextStartedActivityForResult();
		}
		if (weChatResult != null) {
			ResolveInfo weChat = new ResolveInfo();
			weChat.activityInfo = new ActivityInfo();
			weChat.activityInfo.packageName = WeChatNotifyActivity.WECHAT_PACKAGE;
			weChat.activityInfo.name = "PayActivity";
			shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(WeChatNotifyActivity.WECHAT_PAY_ACTION)
					.setPackage(WeChatNotifyActivity.WECHAT_PACKAGE), weChat);
		}
		WeChatNotifyActivity notify = Robolectric.buildActivity(WeChatNotifyActivity.class, toNotify.intent).setup().get();
		if (weChatResult != null) {
			Intent toWeChat = shadowOf(notify).getNextStartedActivityForResult().intent;
			assertEquals(toNotify.intent.getStringExtra("payVoucher"), toWeChat.getStringExtra("payVoucher"));
			shadowOf(notify).receiveResult(toWeChat, weChatResult, null);
		}
		assertTrue(notify.isFinishing());
		shadowOf(now).receiveResult(toNotify.intent, shadowOf(notify).getResultCode(), shadowOf(notify).getResultIntent());
		return toNotify.intent;
	}

	@Test
	public void gamePurchaseIsInitialisedQueriedAndHandedToWeChatButUnpaidWithoutIt() throws Exception {
		FenteNix.startPay(host, "game1", "g-1", "宝石", 600, "http://game.example/notify", "r", callback);
		Intent toNotify = pay(null);

		assertEquals("game1", toNotify.getStringExtra("appId"));
		assertTrue(toNotify.getStringExtra("payVoucher").matches("[0-9a-f]{32}"));
		assertEquals("[fail g-1 未安装微信，无法支付]", heard.toString());
	}

	@Test
	public void rechargeIsHeardAsPaidOrCancelledByAnInstalledWeChat() throws Exception {
		AccountBean account = new AccountBean();
		account.setLoginName("bob");
		account.setUserID("42");
		FenteNix.startCharge(host, account, callback);
		pay(Activity.RESULT_OK);
		assertTrue(heard.get(0).startsWith("paid charge"));

		FenteNix.startCharge(host, account, callback);
		pay(Activity.RESULT_CANCELED);
		assertEquals("cancel -101", heard.get(1));
	}

	@Test
	public void orderFlowFailuresReachTheCaller() throws Exception {
		FenteNix.startPay(host, "game1", "g-2", "宝石", 0, "http://game.example/notify", null, callback);
		pay(null);
		assertEquals("fail g-2 订单金额无效", heard.get(0));

		WeixinPayHandler.pay(host, new PayInfoBean("g-3", null,
				"appId=game1&mhtOrderNo=g-3&mhtOrderName=x&mhtOrderAmt=1&payChannelType=11&notifyUrl=u"), callback);
		pay(null);
		assertEquals("fail g-3 插件不支持该渠道交易", heard.get(1));

		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Endpoints.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/pay/api";
		FenteNix.startPay(host, "game1", "g-4", "宝石", 600, "http://game.example/notify", null, callback);
		pay(null);
		assertEquals("fail g-4 网络通讯失败，请稍后重试", heard.get(2));
	}
}

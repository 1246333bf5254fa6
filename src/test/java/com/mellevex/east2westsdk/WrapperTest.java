package com.mellevex.east2westsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.fentenix.interfaces.bean.PayInfoBean;
import com.fentenix.pay.channel.weixinpay.NowWeixinActivity;
import com.fentenix.pay.channel.weixinpay.WeixinPayHandler;
import com.fentenix.utils.channel.ChannelPrefs;
import com.selrovan.usersdk.Account;
import com.selrovan.usersdk.SessionManager;
import com.selrovan.usersdk.YYHLoginActivity;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.YYHSDKAPI;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** What the publisher SDK does, each started from WrapperInstance.getWrapperInstance on an Activity. */
@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
	private static StandInServer server;
	private Activity activity;
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.startWithProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() throws Exception {
		for (Field f : new Field[] {WrapperInstance.class.getDeclaredField("mInstance"),
				YYHSDKAPI.class.getDeclaredField("sCPInfo")}) {
			f.setAccessible(true);
			f.set(null, null);
		}
		Const.mIsDebug = true;
		Const.mbIsShowAd = false;
		Const.netWorkParam = null;
		activity = Robolectric.setupActivity(Activity.class);
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.call());
	}

	static int logged(String msg) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("E2WSDK")) {
			if (item.type == Log.ERROR && item.msg.equals(msg)) n++;
		}
		return n;
	}

	private BaseWrapper start() {
		return WrapperInstance.getWrapperInstance(activity, listener);
	}

	private final CallbackListener listener = new CallbackListener() {
		public void onLoginSuccessCallBack(Object obj) {}
		public void onLoginFailedCallBack() {}
		public void onLoginCancelCallBack() {}
		public void onLoginInvalidCallBack() {}
		public void onPurchaseSuccessCallBack(String name) { events.add("paid:" + name); }
		public void onPurchaseFailedCallBack(String name) { events.add("unpaid:" + name); }
		public void onPurchaseCancelCallBack(String name) {}
		public void onIsShowAds(boolean show) { events.add("ads:" + show); }
		public void onGameItemState(ArrayList<Const.GameItem> items) {
			events.add("items:" + items.size() + ":" + items.get(1).name + ":" + items.get(1).state);
		}
		public void onGameItemPackage(ArrayList<Const.PackageGameItem> packs) {
			events.add("packages:" + packs.size() + ":" + packs.get(0).itemList.size());
		}
		public void onExchangeSuccessCallBack(String type, String number) { events.add("exchanged:" + type + ":" + number); }
		public void onExchangeFailedCallBack(String code, String msg) { events.add("refused:" + code); }
		public void onExchangeCancelCallBack() { events.add("cancelled"); }
	};

	@Test
	public void startShowsSplashAndInitialisesUserSdk() throws Exception {
		final BaseWrapper w = start();
		CPInfo info = YYHSDKAPI.getCPInfo();
		assertEquals("10001", info.appid);
		assertEquals("yyh-cp-private-key", info.privateKey);
		shadowOf(Looper.getMainLooper()).idle();
		final ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ImageView);
		await(() -> w.mIsSplash);
		assertEquals(0, content.getChildCount());

		info.needAccount = true;
		YYHSDKAPI.singleInit(activity, info, null);
		assertEquals(YYHLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Account saved = new Account();
		saved.userName = "13900003333";
		saved.ticket = "saved-ticket";
		SessionManager.saveAccount(saved);
		try {
			YYHSDKAPI.singleInit(activity, info, null); // a saved session signs the user in
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			SessionManager.clearAccount();
		}
	}

	@Test
	public void skuBringsServerParamsAndNewerVersionStartsUpdate() throws Exception {
		ChannelPrefs.putValue(activity, "yyh_saved_channel_no", "market2");
		start().setSku("dream2");
		await(() -> events.size() == 3);
		assertEquals(List.of("ads:true", "items:3:300金币:1", "packages:1:2"), events);
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(activity.getFilesDir(), "update_1.1.apk").length() > 0);
	}

	@Test
	public void unknownSkuRetriesLater() throws Exception {
		start().setSku("nosuch");
		await(() -> logged("nosuch") == 2);
		assertTrue(events.isEmpty());
		assertNull(Const.netWorkParam);
	}

	@Test
	public void purchaseOfProductIndexPaysThroughWeChat() throws Exception {
		BaseWrapper w = start();
		w.purchase("9", listener);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		w.purchase("2", listener);
		shadowOf(Looper.getMainLooper()).idle();
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(NowWeixinActivity.class.getName(), pay.getComponent().getClassName());
		String param = ((PayInfoBean) pay.getSerializableExtra(WeixinPayHandler.TAG)).getPayParam();
		assertTrue(param, param.contains("mhtOrderAmt=3000") && param.contains("mhtReserved=dream2"));

		String name = Thread.currentThread().getName();
		Thread.currentThread().setName("main"); // the name Android gives the UI thread
		try {
			NowWeixinActivity now = Robolectric.buildActivity(NowWeixinActivity.class, pay).setup().get();
			await(() -> shadowOf(now).peekNextStartedActivityForResult() != null);
			// test code only: the WeChat step answers that the order is paid
			shadowOf(now).receiveResult(shadowOf(now).getNextStartedActivityForResult().intent,
					Activity.RESULT_OK, new Intent().putExtra("respCode", "00"));
		} finally {
			Thread.currentThread().setName(name);
		}
		assertEquals(List.of("paid:2"), events);
	}

	private AlertDialog exchange(BaseWrapper w, String code, int button) {
		w.exchange("10001", "token-1", listener);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(button).performClick();
		return dialog;
	}

	@Test
	public void exchangeCodeOnceThenRefusedOrCancelled() throws Exception {
		BaseWrapper w = start();
		exchange(w, "GOLD100", DialogInterface.BUTTON_POSITIVE);
		await(() -> events.size() == 1);
		exchange(w, "GOLD100", DialogInterface.BUTTON_POSITIVE);
		await(() -> events.size() == 2);
		exchange(w, "NOPE", DialogInterface.BUTTON_POSITIVE);
		await(() -> events.size() == 3);
		exchange(w, "HINT5", DialogInterface.BUTTON_NEGATIVE);
		await(() -> events.size() == 4);
		assertEquals(List.of("exchanged:gold:100", "refused:1002", "refused:1001", "cancelled"), events);
	}

	@Test
	public void timedInterstitialsRestartOnReset() throws Exception {
		Const.mbIsShowAd = true;
		BaseWrapper w = start();
		assertEquals(3, w.getProduct().listItem.size());
		w.showTimeIntervalAds(1);
		await(() -> logged("showInterstitialAd") == 1);
		w.resetShowAdTimeInterval();
		await(() -> logged("showInterstitialAd") == 2);
	}

	@Test
	public void productRowsFollowTheHeader() {
		Product product = new Product(activity);
		assertNull(product.getItem("index"));
		assertNull(product.getItem("4"));
		Product.Item item = product.getItem("3");
		assertEquals("a1003", item.sProductXiaomiId);
		assertEquals("2", item.sProductPrice);
		assertEquals("5次提示", item.sProductName);
	}
}

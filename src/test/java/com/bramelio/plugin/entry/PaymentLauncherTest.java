package com.bramelio.plugin.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bramelio.plugin.check.flow.PayAsyncTask;
import com.bramelio.plugin.check.flow.PaymentOrderProcessor;
import com.bramelio.plugin.config.Endpoints;
import com.fentenix.RestoreState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentLauncherTest {

	private static final String ORDER = "appId=a1&mhtOrderNo=o1&mhtOrderName=n&mhtOrderAmt=100&payChannelType=13&notifyUrl=u";

	@Rule
	public final RestoreState restore = new RestoreState(Endpoints.class);

	@Test
	public void launchRefusesOffMainThreadEmptyParamsAndMissingPermissions() throws Exception {
		Thread.currentThread().setName("main"); // the name Android gives the UI thread
		Activity activity = Robolectric.setupActivity(Activity.class);

		HandlerThread worker = new HandlerThread("worker");
		worker.start();
		new Handler(worker.getLooper()).post(() -> PaymentLauncher.launch(activity, ORDER));
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(10);
		}
		worker.quit();
		assertEquals("请在主线程中调用", ShadowToast.getTextOfLatestToast());

		PaymentLauncher.launch(activity, "");
		assertEquals("传入参数不能为空", ShadowToast.getTextOfLatestToast());

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.requestedPermissions = new String[] {"android.permission.INTERNET"};
		PaymentLauncher.launch(activity, ORDER);
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void resultQueryAnswersWithTheStatusOfItsRetry() throws Exception {
		StandInServer server = StandInServer.startWithProxy();
		try {
			List<String> statuses = new ArrayList<String>(List.of("", "A001"));
			server.route("/query/", ex -> StandInServer.text(ex, "responseCode=0000&transStatus=" + statuses.remove(0)));
			Endpoints.serverUrl = "http://pay.example/query/";
			PaymentOrderProcessor query = new PaymentOrderProcessor(new PayAsyncTask(result -> {}, 3, null));
			assertEquals("A001", query.process(3, "NP1").resultCode);
		} finally {
			server.stop();
		}
	}
}

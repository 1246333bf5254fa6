package com.bramelio.plugin.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.fentenix.RestoreState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentLauncherTest {

	private static final String ORDER = "appId=a1&mhtOrderNo=o1&mhtOrderName=n&mhtOrderAmt=100&payChannelType=13&notifyUrl=u";

	@Rule
	public final RestoreState restore = new RestoreState();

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
}

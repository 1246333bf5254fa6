package com.fentenix.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.fentenix.RestoreState;
import com.fentenix.SdkManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	@Rule
	public final RestoreState restore = new RestoreState(DeviceInfo.class);

	@Test
	public void deviceInfoComesFromTheAttachedActivity() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		SdkManager.getInstance().init(activity);

		assertTrue(DeviceInfo.isAttached());
		assertTrue(DeviceInfo.getScreenSize().matches("\\d+\\*\\d+"));
		assertEquals(Build.MODEL, DeviceInfo.getModel());
		JSONObject disk = DeviceInfo.getDiskSpace();
		assertTrue(disk.getLong("innernal") > 0);
		assertTrue(DeviceInfo.getUniqueDeviceId().matches("[0-9a-f]{32}"));

		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(NetworkState.INSTANCE.mobile.getIpAddress(), DeviceInfo.getIpAddress());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("", DeviceInfo.getIpAddress());
		assertEquals("", DeviceInfo.getNetworkTypeName());
	}
}

package org.cocos2dx.cpp.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The game's local notifications, with the game activity running as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLifecycleListenerTest {

	private ActivityController<AppActivity> controller;
	private NotificationLifecycleListener notifications;
	private AlarmManager alarms;
	private final long now = System.currentTimeMillis() / 1000;

	@Before
	public void startGame() {
		NotificationLifecycleListener.sInstance = null;
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		notifications = NotificationLifecycleListener.getInstance();
		alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		notifications.scheduleLocalNotification(3600, 1, "Lives", "Your lives are full", null, 1, true);
		notifications.scheduleLocalNotification(now + 7200, 2, "Bonus", "A daily bonus waits", null, 0, false);
	}

	private int alarmCount() {
		return shadowOf(alarms).getScheduledAlarms().size();
	}

	@Test
	public void schedulingSetsAlarmsAndFiringShowsTheText() {
		assertEquals(2, alarmCount());
		ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals((now + 3600) * 1000, first.triggerAtTime, 2000);

		shadowOf(alarms).fireAlarm(first);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Lives", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your lives are full", shown.extras.getString(Notification.EXTRA_TEXT));
		assertFalse(notifications.isLocalNotificationRegistered(1));
		assertTrue(notifications.isLocalNotificationRegistered(2));
	}

	@Test
	public void cancellingRemovesAlarmsOfThatIdOnly() {
		notifications.scheduleLocalNotification(now + 9000, 2, "Bonus", "Another bonus", null, 0, false);
		assertEquals(3, alarmCount());

		assertTrue(notifications.cancelLocalNotification(2));
		assertEquals(1, alarmCount());
		assertFalse(notifications.isLocalNotificationRegistered(2));
		assertFalse(notifications.cancelLocalNotification(2));

		notifications.cancelAllLocalNotifications();
		assertEquals(0, alarmCount());
		assertFalse(notifications.isLocalNotificationRegistered(1));
	}

	@Test
	public void savedNotificationsAreSetAgainAfterReboot() {
		controller.pause().stop().destroy();
		alarms.cancelAll();
		NotificationLifecycleListener.sInstance = null;

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, alarmCount());
		assertTrue(NotificationLifecycleListener.getInstance().isLocalNotificationRegistered(2));
	}
}

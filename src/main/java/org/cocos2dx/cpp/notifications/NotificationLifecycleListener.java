package org.cocos2dx.cpp.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.otto.Subscribe;

import org.cocos2dx.cpp.utils.AppLifecycle;

public class NotificationLifecycleListener extends AppLifecycle
{

	public static NotificationLifecycleListener	sInstance;

	private NotificationLifecycleListener()
	{
	}

	public static NotificationLifecycleListener getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new NotificationLifecycleListener();
		}
		return sInstance;
	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);
	}

	@Override
	public void onPause(Activity activity)
	{
		super.onPause(activity);
	}

	@Override
	public void onDestroy(Activity activity)
	{
		saveLocalNotifications();
		super.onDestroy(activity);
	}

	@Subscribe
	public void onTokenRefreshEvent(GCMInstanceService.OnTokenRefreshedEvent event)
	{
	}

	private static SharedPreferences getDefaultSharedPreferences(Context ctx)
	{
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public void saveLocalNotifications()
	{
	}

	public void removeNotification(long notificationID, long timeStamp)
	{
	}

	public void rescheduleNotifications()
	{
	}

	public void registerForRemoteNotification()
	{
	}

	public boolean isRemoteNotificationRegistered()
	{
		return false;
	}

	public void scheduleLocalNotification(long timestamp, final long notificationID, String notificationTitle, String notificationBody,
			String soundName, int badgeNumber, boolean isDelta)
	{
	}

	// Builds a distinct ID by prefixing the timestamp with "666" and offsetting it by the original ID
	private long setNotificationWithSameID(long timestamp, long notificationID)
	{
		String currentTimestamp = Long.toString(timestamp);
		String conditionalLocalNotificationIDs = "666";
		return notificationID + Long.parseLong(conditionalLocalNotificationIDs + currentTimestamp);
	}

	public boolean isLocalNotificationRegistered(long notificationID)
	{
		return false;
	}

	public boolean cancelLocalNotification(long notificationID)
	{
		return false;
	}

	public void cancelAllLocalNotifications()
	{
	}

	public String getGCMID()
	{
		return null;
	}

}

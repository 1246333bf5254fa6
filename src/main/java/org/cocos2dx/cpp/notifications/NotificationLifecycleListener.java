package org.cocos2dx.cpp.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.cpp.PuzzleCraftApplication;
import org.cocos2dx.cpp.notifications.models.LocalNotificationModel;
import org.cocos2dx.cpp.utils.AppLifecycle;
import org.cocos2dx.cpp.utils.CrashlyticsUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationLifecycleListener extends AppLifecycle
{

	public static NotificationLifecycleListener	sInstance;

	private static final String					PREF_LOCAL_NOTIFICATIONS	= "local_notifications";

	// kept notifications, read from the preferences on first use; timestamps are in seconds
	private List<LocalNotificationModel>		mLocalNotifications;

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
		PuzzleCraftApplication.getAppInstance().getEventBus().register(this);
	}

	@Override
	public void onPause(Activity activity)
	{
		PuzzleCraftApplication.getAppInstance().getEventBus().unregister(this);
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

	private static Context getContext()
	{
		return PuzzleCraftApplication.getAppInstance();
	}

	private List<LocalNotificationModel> getLocalNotifications()
	{
		if (mLocalNotifications == null)
		{
			mLocalNotifications = new ArrayList<>();
			try
			{
				JSONArray saved = new JSONArray(getDefaultSharedPreferences(getContext()).getString(PREF_LOCAL_NOTIFICATIONS, "[]"));
				for (int i = 0; i < saved.length(); i++)
				{
					JSONObject json = saved.getJSONObject(i);
					LocalNotificationModel model = new LocalNotificationModel(json.getLong("id"), json.getLong("timestamp"),
							json.optString("title", null), json.optString("body", null), json.optString("soundName", null),
							json.getInt("badgeNumber"), false);
					JSONArray alarmIDs = json.getJSONArray("alarmIDs");
					for (int j = 0; j < alarmIDs.length(); j++)
					{
						model.addNotificationID(alarmIDs.getInt(j));
					}
					mLocalNotifications.add(model);
				}
			}
			catch (JSONException e)
			{
				CrashlyticsUtils.logException(e);
			}
		}
		return mLocalNotifications;
	}

	private static PendingIntent getAlarmIntent(Context ctx, int alarmID, LocalNotificationModel model)
	{
		Intent intent = new Intent(ctx, LocalNotificationReceiver.class)
				.putExtra(LocalNotificationReceiver.EXTRA_ID, model.getId())
				.putExtra(LocalNotificationReceiver.EXTRA_TIMESTAMP, model.getTimestamp())
				.putExtra(LocalNotificationReceiver.EXTRA_TITLE, model.getTitle())
				.putExtra(LocalNotificationReceiver.EXTRA_BODY, model.getBody())
				.putExtra(LocalNotificationReceiver.EXTRA_BADGE_NUMBER, model.getBadgeNumber())
				.putExtra(LocalNotificationReceiver.EXTRA_ALARM_ID, alarmID);
		return PendingIntent.getBroadcast(ctx, alarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static void setAlarms(LocalNotificationModel model)
	{
		Context ctx = getContext();
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		for (Integer alarmID : model.getAlarmIDs())
		{
			alarmManager.set(AlarmManager.RTC_WAKEUP, model.getTimestamp() * 1000, getAlarmIntent(ctx, alarmID, model));
		}
	}

	private static void cancelAlarms(LocalNotificationModel model)
	{
		Context ctx = getContext();
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		for (Integer alarmID : model.getAlarmIDs())
		{
			alarmManager.cancel(getAlarmIntent(ctx, alarmID, model));
		}
	}

	public void saveLocalNotifications()
	{
		JSONArray saved = new JSONArray();
		try
		{
			for (LocalNotificationModel model : getLocalNotifications())
			{
				saved.put(new JSONObject().put("id", model.getId()).put("timestamp", model.getTimestamp())
						.put("title", model.getTitle()).put("body", model.getBody()).put("soundName", model.getSoundName())
						.put("badgeNumber", model.getBadgeNumber()).put("alarmIDs", new JSONArray(model.getAlarmIDs())));
			}
		}
		catch (JSONException e)
		{
			CrashlyticsUtils.logException(e);
		}
		getDefaultSharedPreferences(getContext()).edit().putString(PREF_LOCAL_NOTIFICATIONS, saved.toString()).apply();
	}

	// Cancels and forgets the kept notifications with this ID, the one at timeStamp or, when it is null, all
	private boolean removeNotifications(long notificationID, Long timeStamp)
	{
		boolean removed = false;
		Iterator<LocalNotificationModel> iterator = getLocalNotifications().iterator();
		while (iterator.hasNext())
		{
			LocalNotificationModel model = iterator.next();
			if (model.getId() == notificationID && (timeStamp == null || model.getTimestamp() == timeStamp))
			{
				cancelAlarms(model);
				iterator.remove();
				removed = true;
			}
		}
		return removed;
	}

	public void removeNotification(long notificationID, long timeStamp)
	{
		removeNotifications(notificationID, timeStamp);
	}

	public void rescheduleNotifications()
	{
		for (LocalNotificationModel model : getLocalNotifications())
		{
			setAlarms(model);
		}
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
		long fireTime = isDelta ? System.currentTimeMillis() / 1000 + timestamp : timestamp;
		removeNotification(notificationID, fireTime);
		long alarmID = isLocalNotificationRegistered(notificationID) ? buildDistinctNotificationID(fireTime, notificationID) : notificationID;

		LocalNotificationModel model = new LocalNotificationModel(notificationID, fireTime, notificationTitle, notificationBody, soundName,
				badgeNumber, false);
		model.addNotificationID((int) alarmID);
		getLocalNotifications().add(model);
		setAlarms(model);
	}

	// Builds a distinct ID by prefixing the timestamp with "666" and offsetting it by the original ID
	private long buildDistinctNotificationID(long timestamp, long notificationID)
	{
		String currentTimestamp = Long.toString(timestamp);
		String idPrefix = "666";
		return notificationID + Long.parseLong(idPrefix + currentTimestamp);
	}

	public boolean isLocalNotificationRegistered(long notificationID)
	{
		for (LocalNotificationModel model : getLocalNotifications())
		{
			if (model.getId() == notificationID)
			{
				return true;
			}
		}
		return false;
	}

	public boolean cancelLocalNotification(long notificationID)
	{
		return removeNotifications(notificationID, null);
	}

	public void cancelAllLocalNotifications()
	{
		for (LocalNotificationModel model : getLocalNotifications())
		{
			cancelAlarms(model);
		}
		getLocalNotifications().clear();
	}

	public String getGCMID()
	{
		return null;
	}

}

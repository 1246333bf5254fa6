package org.cocos2dx.cpp.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class LocalNotificationReceiver extends BroadcastReceiver
{
	static final String			EXTRA_ID			= "notification_id";
	static final String			EXTRA_TIMESTAMP		= "notification_timestamp";
	static final String			EXTRA_TITLE			= "notification_title";
	static final String			EXTRA_BODY			= "notification_body";
	static final String			EXTRA_BADGE_NUMBER	= "notification_badge_number";
	static final String			EXTRA_ALARM_ID		= "notification_alarm_id";

	private static final String	CHANNEL_ID			= "local_notifications";

	@Override
	public void onReceive(final Context context, Intent intent)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		}
		else
		{
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_BODY))
				.setNumber(intent.getIntExtra(EXTRA_BADGE_NUMBER, 0))
				.setAutoCancel(true);
		notificationManager.notify(intent.getIntExtra(EXTRA_ALARM_ID, 0), builder.build());

		// shown: no longer kept for a reschedule
		NotificationLifecycleListener listener = NotificationLifecycleListener.getInstance();
		listener.removeNotification(intent.getLongExtra(EXTRA_ID, 0), intent.getLongExtra(EXTRA_TIMESTAMP, 0));
		listener.saveLocalNotifications();
	}
}

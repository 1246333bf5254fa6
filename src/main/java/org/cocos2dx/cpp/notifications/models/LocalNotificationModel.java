package org.cocos2dx.cpp.notifications.models;

import java.util.Set;
import java.util.TreeSet;

public class LocalNotificationModel {

	private long id;

	private String title;
	private String body;
	private String soundName;
	private int badgeNumber;
	private long timestamp;
	private boolean isDelta;

	private Set<Integer> mAlarmNotificationID = new TreeSet<>();

	public LocalNotificationModel(long id, long timestamp, String title, String body, String soundName, int badgeNumber,
			boolean isDelta) {
		this.id = id;
		this.timestamp = timestamp;
		this.title = title;
		this.body = body;
		this.soundName = soundName;
		this.badgeNumber = badgeNumber;
		this.isDelta = isDelta;
	}

	public boolean isDelta() {
		return isDelta;
	}

	public long getId() {
		return id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getSoundName() {
		return soundName;
	}

	public int getBadgeNumber() {
		return badgeNumber;
	}

	public void addNotificationID(Integer notificationID) {
		initAlarmIDsIfNeeded ();
		mAlarmNotificationID.add(notificationID);
	}

	public Set<Integer> getAlarmIDs() {
		initAlarmIDsIfNeeded ();
		return mAlarmNotificationID;
	}

	public void clearAlarmIDs() {
		if(mAlarmNotificationID != null) mAlarmNotificationID.clear();
	}

	private void initAlarmIDsIfNeeded () {
		if(mAlarmNotificationID == null) {
			mAlarmNotificationID = new TreeSet<> ();
		}
	}
}

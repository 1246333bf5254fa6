package org.cocos2dx.cpp.notifications.models;

import java.util.ArrayList;
import java.util.List;

public class Alert {
	private String locKey;
	private List<String> locArgs = new ArrayList<>();
	private String tag;
	public String getLocKey() {
		return locKey;
	}
	public List<String> getLocArgs() {
		return locArgs;
	}
	public String getTag() {
		return tag;
	}
}

package org.cocos2dx.cpp.notifications;

import org.cocos2dx.cpp.PuzzleCraftApplication;

public class GCMInstanceService
{

	public void onTokenRefresh()
	{
		PuzzleCraftApplication.getAppInstance().getEventBus().post(new OnTokenRefreshedEvent());
	}

	public class OnTokenRefreshedEvent
	{

	}
}

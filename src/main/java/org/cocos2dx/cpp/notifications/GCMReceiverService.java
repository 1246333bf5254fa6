package org.cocos2dx.cpp.notifications;

import android.os.Bundle;

public class GCMReceiverService
{

	public void onMessageReceived(String from, Bundle data)
	{
	}
}

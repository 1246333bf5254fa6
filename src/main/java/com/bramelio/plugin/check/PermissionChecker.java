/*
 * Static checks run before a payment starts: whether the caller is on the thread named main,
 * whether the host app requests every permission in a fixed list, and whether a requested pay
 * channel is one the plugin accepts. Both lists are filled once in the static initializer and only
 * read afterwards.
 */
package com.bramelio.plugin.check;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 *   权限检查器
 *
 */
public final class PermissionChecker {
	
	private static ArrayList requiredPermissions = new ArrayList();
	private static ArrayList supportedChannels = new ArrayList();
	
	static{
		requiredPermissions.add("android.permission.INTERNET");
		requiredPermissions.add("android.permission.ACCESS_NETWORK_STATE");
		requiredPermissions.add("android.permission.CHANGE_NETWORK_STATE");
		requiredPermissions.add("android.permission.READ_PHONE_STATE");
		requiredPermissions.add("android.permission.ACCESS_WIFI_STATE");
	
		supportedChannels.add("13");
	}

	public static boolean isMainThread() {

		String mainThreadName = "main";

		String threadName = Thread.currentThread().getName();

		// The check rests on the thread name alone, compared ignoring case.
		return threadName.equalsIgnoreCase(mainThreadName);
	}

	public static boolean hasRequiredPermissions(Activity activity) {
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(),
							PackageManager.GET_PERMISSIONS);
			String[] permissions = packageInfo.requestedPermissions;
			
			// Because of the break, count grows by at most one per required permission, so a
			// permission listed twice in the manifest cannot inflate it.
			int count = 0;
			Iterator iterator = requiredPermissions.iterator();
			while (iterator.hasNext()) {
				String permission = (String) iterator.next();
			
				for (String requested : permissions) {
					if (requested.equalsIgnoreCase(permission)) {
						count++;
						break;
					}
				}
			}

			// Count equals the list size only when every required permission was found, e.g. all 5
			// present gives 5 and true, while 4 of 5 gives false.
			if (count == requiredPermissions.size()) {
				return true;
			}
		} catch (Exception e) {
		}
		// Any exception ends here with false, for example a failed package lookup, or a null
		// requestedPermissions array when the app declares no permissions.
		return false;
	}

	public static boolean isChannelSupported(HashMap payParamsMap) {

		if (payParamsMap.containsKey("payChannelType")) {
			
			String channelType = (String) payParamsMap.get("payChannelType");
			
			return supportedChannels.contains(channelType);
		}
		
		// A map without payChannelType passes, so the channel is checked only when the caller
		// names one; then "13" passes and any other value fails.
		return true;
	}
}

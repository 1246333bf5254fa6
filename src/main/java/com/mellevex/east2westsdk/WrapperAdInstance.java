/*
 * Lazily creates and caches one BaseWrapperAd. Only the first call's activity and callback are
 * used, and later arguments are ignored.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

public class WrapperAdInstance {
	private static BaseWrapperAd mInstance = null;
	
	public static BaseWrapperAd getWrapperInstance(Activity activity, CallbackAdListener callback){
        if (mInstance == null) {
				mInstance = new BaseWrapperAd(activity, callback);
        }
        return mInstance;
    }
}

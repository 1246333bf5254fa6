/*
 * Lazily creates and caches the platform wrapper, always a WrapperYYH. Only the first call's
 * activity and callback take effect.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

import com.mellevex.east2westsdk.platform.WrapperYYH;

public class WrapperInstance {
	private static BaseWrapper mInstance = null;
	
	public static BaseWrapper getWrapperInstance(Activity activity, CallbackListener callback){
        if (mInstance == null) {
			mInstance = new WrapperYYH(activity, callback);
        }
        return mInstance;
    }
}

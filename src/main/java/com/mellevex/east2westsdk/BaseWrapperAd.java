/*
 * Base class for ad wrappers. It keeps the activity, and its show methods here only log the ad
 * type so subclasses can override them. The callback passed to the second constructor is not
 * stored, and the reset flag is only set here.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

@SuppressWarnings("deprecation")
public class BaseWrapperAd {
	protected Activity mActivity = null;
	protected boolean mResetTimeCount = false;
	public BaseWrapperAd(Activity activity){
		Initialise(activity);
	}

	public BaseWrapperAd(Activity activity, CallbackAdListener callback){
		Initialise(activity);
	}

	public void Initialise(Activity activity){
		mActivity = activity;
	}

	public String GetStoreName() {
		 return this.getClass().getSimpleName();
	}

    public void resetShowAdTimeInterval(){
        mResetTimeCount = true;
    }

    public void showOpenScreenAd(){
		Util.LOGE("showOpenScreenAd");
	}
	
	public void showBannerAd(){
		Util.LOGE("showBannerAd");
	}
	
	public void showInterstitialAd(){
		Util.LOGE("showInterstitialAd");
	}


}

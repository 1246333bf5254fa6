/*
 * Connects the game's native layer to Android ad components through the application event bus and
 * JNI callbacks. The static ad requests (showAd, ShowInterstitialAd, preloadAdForZoneID) are
 * posted as EventRunWithActivity events so they run with an Activity, and the two that show ads
 * act only when sParam equals "1". Video playback results go to InAppsLifecycleListener. Session,
 * configuration, purchase and ad-state notifications are wrapped in Runnables and posted as
 * EventRunWithGLSurfaceView events, which call the jni* natives. The instance is on the bus
 * between onStart and onStop, and mSessionStarted gates the pause, resume and destroy logging.
 */
package org.cocos2dx.cpp.fuse;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dianjoy.video.DianViewVideo;
import com.dianjoy.video.DianViewVideoPlayListener;
import com.dianjoy.video.ScreenOrientationTpye;
import com.mellevex.east2westsdk.BaseWrapperAd;
import com.mellevex.east2westsdk.CallbackAdListener;
import com.mellevex.east2westsdk.WrapperAdInstance;
import com.squareup.otto.Bus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PuzzleCraftApplication;
import org.cocos2dx.cpp.inapps.InAppsLifecycleListener;
import org.cocos2dx.cpp.utils.AppLifecycle;

public class FuseAppLifecycleListener extends AppLifecycle {

	private final static String TAG = "FuseWrapper";

	/**
	 * Set by sessionStartReceived and cleared in onDestroy; while it is false, onPause, onResume
	 * and onDestroy do nothing.
	 */
	boolean mSessionStarted = false;


	private static FuseAppLifecycleListener mInstance;
	public static FuseAppLifecycleListener getInstance() {
		return mInstance;
	};

	/**
	 * Private, so no other class can construct an instance.
	 */
	private FuseAppLifecycleListener() {

	};

	private Bus mBus;
	{
		// This instance initializer runs before the constructor body, so the application instance
		// must already exist when this object is built.
		mBus = PuzzleCraftApplication.getAppInstance().getEventBus();
	}


	// Native functions to call, run with GLSurface or queued
	public native void jniSessionStartReceived();
	/**
	 * Each native called in this class is invoked only inside a Runnable handed to
	 * RunWithGLSurfaceOrQueue, never on the thread that received the notification.
	 */
	public native void jniGameConfigurationReceived();
	public native void jniAdAvailabilityResponse(boolean _available, int _adTypeID);
	public native void jniRewardedAdCompleteWithObject(String _zoneTag, String _adIDFAV, String _adIDFA, int _offerID, int _transactionID);
	public native void jniPurchaseVerification(int _status, String _productID, String _receipt);
	public native void jniAdWillClose();
	public native void jniAdFailedToDisplay();

	/**
	 * Wraps the Runnable in an EventRunWithGLSurfaceView and posts it on the bus; whether it runs
	 * at once or later is up to the handler of that event.
	 */
	void RunWithGLSurfaceOrQueue(Runnable event) {
		PuzzleCraftApplication.getAppInstance().getEventBus().post(new AppActivity.EventRunWithGLSurfaceView(event));
	}


	@Override
	public void onCreate(Activity _activity, Bundle _savedInstanceState) {
		
	}


	@Override
	public void onPause(Activity _activity) {
		if (mSessionStarted) {
			Log.v(TAG, "FuseSDK.suspendSession");
		}
	}

	@Override
	public void onStart(Activity _activity) {
		// Registering before super.onStart keeps this object on the bus while the Activity is
		// started; onStop unregisters it, so the two calls must stay paired.
		mBus.register(this);
		super.onStart(_activity);
	}

	@Override
	public void onStop(Activity _activity) {
		mBus.unregister(this);
		super.onStop(_activity);
	}

	@Override
	public void onResume(Activity _activity) {
		if (mSessionStarted) {
			Log.v(TAG, "FuseSDK.resumeSession");
		}
	}

	@Override
	public void onDestroy(Activity _activity) {
		if (mSessionStarted) {
			Log.v(TAG, "FuseSDK.endSession");

			// Clearing the flag makes later pause, resume and destroy calls no-ops until a new
			// session start is received.
			mSessionStarted = false;
		}
	}

	public static void startSession(String FuseApiKey){

	}

	/**
	 * Reports no ad as available, whatever the tag.
	 */
	public static boolean isAdAvailableForZoneID(final String adMediationTag) {
		return false;
	}

   private static String placement_id = "YOUR_PLACEMENT_ID";
   /**
    * Asks the video library whether a video for placement_id can be shown in this Activity now.
    */
   private static boolean isCanShow(Activity _activity) {
       return DianViewVideo.canShow(_activity, placement_id);
   }
   /**
    * If a video can be shown, the listener maps each playback outcome to an
    * InAppsLifecycleListener call and the method returns early; otherwise playFailed is reported
    * at once, so the caller gets a failure instead of silence.
    */
   public static void playVideo(Activity _activity) {
       if (isCanShow(_activity)) {
           DianViewVideo.play(_activity, placement_id, ScreenOrientationTpye.AUTO, new DianViewVideoPlayListener() {
               @Override
               public void onVideoPlaySuccess() {
                   // 视频播放成功
                   Log.i("test", "播放成功");
                   InAppsLifecycleListener.getInstance().playSuccess();
               }
               @Override
               public void onVideoPlaySkip() {
                   // 当开发者强制激励时候，视频播放中跳过广告
                   Log.i("test", "播放中跳过");
                   InAppsLifecycleListener.getInstance().playSkip();
               }
               @Override
               public void onVideoPlayFail() {
                   // 视频播放失败
                   Log.i("test", "播放失败");
                   InAppsLifecycleListener.getInstance().playFailed();
               }
               @Override
               public void onVideoPlayAwardFail() {
                   // 视频奖励失败
                   Log.i("test", "视频奖励失败");
                   InAppsLifecycleListener.getInstance().playAwardFail();
               }
               @Override
               public void onVideoPlayAwardSuccess() {
                   // 视频奖励成功
                   Log.i("test", "视频奖励成功");
                   InAppsLifecycleListener.getInstance().playAwardSuccess();
               }
               @Override
               public void onVideoPlayClose() {
                   // 视频关闭着陆页
                   Log.i("test", "关闭着陆页");
                   // Closing the landing page is reported as an award failure, the same call as
                   // onVideoPlayAwardFail.
                   InAppsLifecycleListener.getInstance().playAwardFail();
               }
           });
           return;
       }
       InAppsLifecycleListener.getInstance().playFailed();
   }

	/**
	 * Read by showAd and ShowInterstitialAd when their events run; only the exact string "1"
	 * enables them, and null, empty or any other value takes the logging branch.
	 */
	public static String sParam;
	// Plays a video only when sParam is "1"; the zone ID is only logged
	public static void showAd(final String adMediationTag) {

		Log.v(TAG, "FuseSDK.showAd: " + adMediationTag);

		// Posting an EventRunWithActivity defers the work until a handler supplies an Activity, so
		// sParam is read when the event runs, not when showAd is called.
		PuzzleCraftApplication
			.getAppInstance()
			.getEventBus()
			.post(new AppActivity.EventRunWithActivity(new AppActivity.ActivityEventAction() {
				@Override
				public void run(Activity _activity) {

					// compareTo returning zero means an exact match: "1" plays, but " 1" or "01"
					// do not. The null check comes first so isEmpty is never called on null.
					if((sParam != null) && !sParam.isEmpty()
							        && (sParam.compareTo("1") == 0))
				    {
                        playVideo(_activity);

						Log.e("ReportData", "[" + sParam + "]");
				    }
				    else
                    {
						Log.e("ReportData", "[ FuseAppLifecycleListener.sParam is null]");
					}
				}
			}));
	}

	/**
	 * Sends param as the request body and returns the response with line breaks removed; a
	 * response of "ok\ndone" comes back as "okdone". Any exception is printed and whatever was
	 * read before it is returned, so a failure before reading yields an empty string.
	 */
	public static String sendPost(String url, String param) {
		String result = "";
		Log.e("ReportData", param);
		PrintWriter out = null;
		BufferedReader in = null;
		try
		{
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
		// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
		// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
		// 发送请求参数
			out.print(param);
		// flush输出流的缓冲
			out.flush();
		// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			// readLine drops the line terminator, so the lines are joined with nothing between
			// them.
			while ((line = in.readLine()) != null) {
				result += line;
			}
		}
		catch (Exception e)
		{
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
		}
	//使用finally块来关闭输出流、输入流
		finally
		{
			// Closes the writer, then the reader; an IOException here is only printed and does not
			// change the returned result.
			try
			{
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the same sParam gate as showAd but shows an interstitial through the wrapper obtained
	 * for the current Activity; the listener has an empty body, so no callback is acted on.
	 */
	public static void ShowInterstitialAd() {

		PuzzleCraftApplication
		.getAppInstance()
		.getEventBus()
		.post(new AppActivity.EventRunWithActivity(new AppActivity.ActivityEventAction() {
			@Override
			public void run(Activity _activity) {
				if((sParam != null) && !sParam.isEmpty()
                        && (sParam.compareTo("1") == 0))
				{
					BaseWrapperAd wrapperInstance = WrapperAdInstance.getWrapperInstance(_activity,
							new CallbackAdListener() {
							});
					wrapperInstance.showInterstitialAd();
				}
				else
				{
					Log.e("ReportData", "[ FuseAppLifecycleListener.sParam is null]");
				}
			}
		}));
	}

	public static void preloadAdForZoneID(final String adMediationTag) {
		
		PuzzleCraftApplication
			.getAppInstance()
			.getEventBus()
			.post(new AppActivity.EventRunWithActivity(new AppActivity.ActivityEventAction() {
				@Override
				public void run(Activity _activity) {
					// Only logs the tag once an Activity is available; nothing is loaded.
					Log.v(TAG, "FuseSDK.preloadAdForZoneID: " + adMediationTag);
				}
			}));
	}

	public static boolean hasInternetConnection() {
		// Returns false in every case, so callers always see no connection.
		return false;
	}

	public static String getConfigValue(String key) {
		// This method and the registration methods below do nothing beyond returning an empty
		// string, false or nothing.
		return "";
	}

	public static void printConfigValues() {
	}

	public static String getFuseboxxLibraryVersion() {
		return "";
	}

	public static boolean registerCurrency(int currencyId, int amount) {
		return false;
	}


	public static void registerEvent(String eventName, String paramName, String paramText, HashMap<String, Number> paramData) {
	}

	public static boolean registerCustomFuseboxxEvent(int fuseboxxId, int state) {
		return false;
	}

	public static boolean registerCustomFuseboxxEvent(int fuseboxxId, String state) {
		return false;
	}

	public static void registerLevel(int id) {
	}

	public static void registerInAppPurchase(int state, String signed, String signature, String purchaseToken, long price, String currency) {
	}

	public void sessionStartReceived() {
		// The flag is set before posting, so pause and resume logging starts at once even while
		// the native callback is still queued.
		mInstance.mSessionStarted = true;

		RunWithGLSurfaceOrQueue(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "sessionStartReceived");

				jniSessionStartReceived();
			}
		});
	}

	public void gameConfigurationReceived() {
		RunWithGLSurfaceOrQueue(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "gameConfigurationReceived");
				jniGameConfigurationReceived();
			}
		});
	}

	/**
	 * The parameters are final so the Runnable can capture them; the native receives them
	 * unchanged when the event runs.
	 */
	public void purchaseVerification(final int _status, final String _productID, final String _receipt) {
		RunWithGLSurfaceOrQueue(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "purchaseVerification");

				jniPurchaseVerification(_status, _productID, _receipt);
			}
		});
	}

	public void adAvailabilityResponse(final boolean _available, final int _adTypeID) {
		// The first log marks receipt on the calling thread and the second marks delivery inside
		// the posted Runnable, so a gap between them shows queuing time.
		Log.v(TAG, "adAvailabilityResponse1");

		RunWithGLSurfaceOrQueue(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "adAvailabilityResponse2");

				jniAdAvailabilityResponse(_available, _adTypeID);
			}
		});
	}

	/**
	 * Empty, so an ad being shown is not forwarded to native code.
	 */
	public void adDidShow(final int _zoneID, final int _offerID) {
	}

	public void adWillClose() {
		// Logs before posting and again inside the Runnable, like adAvailabilityResponse.
		Log.v(TAG, "adWillClose1");

		RunWithGLSurfaceOrQueue(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "adWillClose2");

				jniAdWillClose();
			}
		});
	}

	public void adFailedToDisplay() {
		// Follows the same two-log pattern, then reports the display failure to native code
		// through jniAdFailedToDisplay.
		Log.v(TAG, "adFailedToDisplay1");

		RunWithGLSurfaceOrQueue(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "adFailedToDisplay2");

				jniAdFailedToDisplay();
			}
		});
	}
}

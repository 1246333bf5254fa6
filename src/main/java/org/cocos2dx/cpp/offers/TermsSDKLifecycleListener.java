package org.cocos2dx.cpp.offers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.squareup.otto.Bus;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PuzzleCraftApplication;
import org.cocos2dx.cpp.utils.AppLifecycle;

public class TermsSDKLifecycleListener extends AppLifecycle {

	private static TermsSDKLifecycleListener	sInstance;

	private String								mTosUrl;
	private String								mEULAUrl;
	private String								mPrivacyPolicyUrl;

	private boolean								mShouldDisplayTermsDialog				= false;
	private boolean								mShowTermsCalled						= false;
	private boolean								mIsAgeCriteriaMet						= false;
	private boolean								mTermsCallbackCalled					= false;
	private Bus									mBus									= PuzzleCraftApplication
																								.getAppInstance()
																								.getEventBus();

	public static TermsSDKLifecycleListener getInstance()
	{
		if (null == sInstance)
		{
			sInstance = new TermsSDKLifecycleListener();
		}

		return sInstance;
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState)
	{
		super.onCreate(activity, savedInstanceState);

		// Close a duplicate launcher instance started on top of an existing task
		if (!activity.isTaskRoot())
		{
			final Intent intent = activity.getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null
					&& intentAction
							.equals(Intent.ACTION_MAIN))
			{
				activity.finish();
				return;
			}
		}

	}

	private boolean areTermsUrlsMissing()
	{
		return (null == mTosUrl ||
				null == mEULAUrl ||
				null == mPrivacyPolicyUrl);
	}

	@Override
	public void onDestroy(Activity activity)
	{
		super.onDestroy(activity);
	}

	public native void termsFinishedCallback(boolean userAcceptedTerms);

	public static Object getJniInstance()
	{
		return sInstance;
	}

	public void showTerms()
	{
		if (mTermsCallbackCalled)
		{
			termsFinishedCallback(mIsAgeCriteriaMet);
		}
		else
		{
			mShowTermsCalled = true;
			if (mShouldDisplayTermsDialog)
			{
				mBus.post(new AppActivity.EventRunWithGLSurfaceView(new Runnable() {
					@Override
					public void run()
					{
						displayTermsDialog();
					}
				}));
			}
			else
			{
				termsFinishedCallback(mIsAgeCriteriaMet);
			}
		}
	}

	public void initializeSDK()
	{
	}

	private void initializeTermsIntents()
	{

	}

	public void showPopOffer()
	{

	}

	public void hidePopOffer()
	{
		mBus.post(new AppActivity.EventRunWithActivity(new AppActivity.ActivityEventAction() {
			@Override
			public void run(Activity activity)
			{

			}
		}));
	}

	public String getURLForPrivacyPolicy()
	{
		return mPrivacyPolicyUrl;
	}

	public String getURLForTOS()
	{
		return mTosUrl;
	}

	public String getURLForEULA()
	{
		return mEULAUrl;
	}

	private Uri getUriForIntent(Intent termsIntent)
	{
		return termsIntent.getData();
	}

	private void displayTermsDialog()
	{

	}

	public void ageVerificationCriteriaMet()
	{
		mShouldDisplayTermsDialog = false;
		mIsAgeCriteriaMet = true;
		termsCallback(true);
	}

	public void ageVerificationCriteriaNotMet()
	{
		mIsAgeCriteriaMet = false;
		termsCallback(false);
	}

	private void termsCallback(boolean success)
	{
		if (mShowTermsCalled)
		{
			termsFinishedCallback(success);
		}

		mTermsCallbackCalled = true;
	}

	public void ageVerificationPendingDialogDisplay()
	{
		mShouldDisplayTermsDialog = true;
	}

	public void countryIsRealNameSensitive()
	{

	}

	public void pauseDrawing()
	{

	}

	public void restartDrawing()
	{

	}

	public void offersReleased()
	{

	}

	public void offersClosed()
	{

	}

}

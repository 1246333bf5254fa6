/*
 * Facebook login and friends bridge between Java and native code. Graph work runs on a
 * single-thread executor. Results go back to native code through static native methods, and each
 * call is wrapped in an AppActivity.EventRunWithGLSurfaceView posted on the application's event
 * bus. Actions needing an Activity are posted as EventRunWithActivity events. With isUserLoggedIn
 * returning false, login requests go down the Activity path and invites report failure.
 */
package org.cocos2dx.cpp.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PuzzleCraftApplication;
import org.cocos2dx.cpp.utils.AndroidBus;
import org.cocos2dx.cpp.utils.AppLifecycle;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAppLifecycleListener extends AppLifecycle {

    private static final String[] PERMISSIONS = new String[] {"public_profile", "user_friends"};

    private static final String FACEBOOK_APP_INVITE_URL = "https://fb.me/YOUR_APP_LINK_ID";
    /**
     * Graph field names, used both in the "fields" request parameter and as JSON keys when reading
     * results.
     */
    private static final String FACEBOOK_USER_ID = "id";
    private static final String FACEBOOK_USER_NAME = "name";

    // static singleton reference
    private static FacebookAppLifecycleListener sInstance;

    private static final int FACEBOOK_TIMEOUT = 30000;

    /**
     * Created lazily by appendUsers and only ever appended to, so ids accumulate across calls.
     */
    private List<String> mFriendsIds;
    private String mCurrentUserId;
    private String mCurrentUserName;

    /**
     * A single thread means Graph requests run one at a time, in submission order.
     */
    private ExecutorService mFacebookGraphExecutor;
    private AndroidBus mBus;

    {
        // Runs at construction, so the application's onCreate must already have set its singleton.
        mBus = PuzzleCraftApplication.getAppInstance().getEventBus();
        // initialise the single thread in here
        mFacebookGraphExecutor = Executors.newSingleThreadExecutor();
    }

    public static FacebookAppLifecycleListener getInstance() {
        return null;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    /**
     * Moves getUserData off the calling thread onto the Graph executor.
     */
    private void fetchUserData() {

        mFacebookGraphExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getUserData();
            }
        });

    }

    private void sessionCallback(final boolean isSuccess) {

        // Hands the native callback to the bus inside a GL-surface event instead of calling it
        // directly from the executor thread.
        mBus.post(new AppActivity.EventRunWithGLSurfaceView(new Runnable() {
            @Override
            public void run() {
                sessionStatusCallback(isSuccess);
            }
        }));

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void silentLogin() {
    }

    /**
     * A logged-in user goes straight to fetching data; otherwise an EventRunWithActivity is posted
     * so the login step gets an Activity to run on.
     */
    public void loginWithUI() {
        if (isUserLoggedIn()) {
            fetchUserData();
        } else {
            mBus.post(new AppActivity.EventRunWithActivity(new AppActivity.ActivityEventAction() {
                @Override
                public void run(Activity activity) {


                }
            }));
        }


    }

    public static Object getJniInstance() {
        return sInstance;
    }

    public void logOut() {

    }

    public boolean isFullyAuthenticated() {
        return false;
    }

    public static boolean isUserLoggedIn() {
        return false;
    }

    private void inviteFriendCallbackWrapper(final boolean result) {
        mBus.post(new AppActivity.EventRunWithGLSurfaceView(new Runnable() {
            @Override
            public void run() {
                inviteFriendCallback(result);
            }
        }));
    }
    public void inviteFriend() {
        // When not logged in, failure is reported to native code through the same GL-surface
        // wrapper.
        if (!isUserLoggedIn()) {
            inviteFriendCallbackWrapper(false);
        }
    }

    private void getUserData() {


        // When not logged in, the session callback reports false; otherwise it builds parameters
        // requesting "name,id" for the user and "id" for friends.
        if (!isUserLoggedIn()) {
            sessionCallback(false);
        } else {
            Bundle params = new Bundle();
            params.putString("fields", FACEBOOK_USER_NAME+","+FACEBOOK_USER_ID);

            Bundle friendsParams = new Bundle();
            friendsParams.putString("fields", FACEBOOK_USER_ID);
        }
    }

    private void setUserDataInNative() {
        // Requires mFriendsIds to be non-null, meaning appendUsers has run at least once before
        // this.
        fullyAuthenticated(mCurrentUserName, mCurrentUserId, mFriendsIds.toArray());
    }

    /**
     * Each element must be a JSONObject with an "id"; e.g. [{"id":"1"},{"id":"2"}] appends "1" and
     * "2". The first JSONException stops the loop and keeps the ids already added, and a null
     * array leaves the list unchanged.
     */
    private void appendUsers(JSONArray arr) {
        if (mFriendsIds==null) {
            mFriendsIds = new ArrayList<>();
        }

        if (arr!=null) {
            JSONObject user = null;

            for (int i=0;i<arr.length(); i++) {
                try {
                    user = (JSONObject) arr.get(i);
                    mFriendsIds.add(user.getString(FACEBOOK_USER_ID));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /////////////////////////////* NATIVE CALLBACKS *//////////////////////
    public static native void fullyAuthenticated(String userName, String userId, Object[] friendsId);

    /**
     * Native side receives whether the friend invite succeeded.
     */
    public static native void inviteFriendCallback(boolean inviteSuccess);

    /**
     * Native side receives whether the login session succeeded.
     */
    public static native void sessionStatusCallback(boolean isSuccess);
}

package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.audio.AudioFocusLifecycleListener;
import org.cocos2dx.cpp.inapps.InAppsLifecycleListener;
import org.cocos2dx.cpp.notifications.NotificationLifecycleListener;
import org.cocos2dx.cpp.offers.TermsSDKLifecycleListener;
import org.cocos2dx.cpp.playgames.CloudSaveLifecycleListener;
import org.cocos2dx.cpp.playgames.PlayGamesLifecycleListener;
import org.cocos2dx.cpp.utils.AppLifecycle;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity: runs the events posted on the bus on the GL thread or the UI thread, and
 * forwards its lifecycle to the game's listeners
 */
public class AppActivity extends Cocos2dxActivity {

    private Bus mBus;
    private List<AppLifecycle> mLifecycleListeners;

    public static class EventRunWithGLSurfaceView {
        private final Runnable mRunnable;

        public EventRunWithGLSurfaceView(Runnable runnable) {
            mRunnable = runnable;
        }
    }

    public static class EventRunWithActivity {
        private final ActivityEventAction mAction;

        public EventRunWithActivity(ActivityEventAction action) {
            mAction = action;
        }
    }

    public interface ActivityEventAction {
        void run(Activity activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBus = PuzzleCraftApplication.getAppInstance().getEventBus();
        mBus.register(this);

        mLifecycleListeners = Arrays.asList(new AudioFocusLifecycleListener(),
                NotificationLifecycleListener.getInstance(),
                TermsSDKLifecycleListener.getInstance(),
                CloudSaveLifecycleListener.getInstance(),
                PlayGamesLifecycleListener.getInstance(),
                InAppsLifecycleListener.getInstance());
        for (AppLifecycle listener : mLifecycleListeners) {
            listener.onCreate(this, savedInstanceState);
        }
    }

    @Subscribe
    public void onEventRunWithGLSurfaceView(EventRunWithGLSurfaceView event) {
        runOnGLThread(event.mRunnable);
    }

    @Subscribe
    public void onEventRunWithActivity(final EventRunWithActivity event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                event.mAction.run(AppActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (AppLifecycle listener : mLifecycleListeners) {
            listener.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (AppLifecycle listener : mLifecycleListeners) {
            listener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        for (AppLifecycle listener : mLifecycleListeners) {
            listener.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (AppLifecycle listener : mLifecycleListeners) {
            listener.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (AppLifecycle listener : mLifecycleListeners) {
            listener.onDestroy(this);
        }
        mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (AppLifecycle listener : mLifecycleListeners) {
            listener.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}

/*
 * Application subclass acting as the process-wide holder for the event bus, the StorageManager and
 * the recorded main OBB path. onCreate fills all three, so getAppInstance returns null until then.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.storage.StorageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import org.cocos2dx.cpp.utils.AndroidBus;

public class PuzzleCraftApplication extends MultiDexApplication {

    private AndroidBus mEventBus;
    /**
     * Assigned in onCreate; callers such as the lifecycle listeners' initialisers depend on it
     * already being set.
     */
    private static PuzzleCraftApplication sInstance;
    private StorageManager mStorageManager;
    /**
     * Raw OBB file path written by OBBLoadingActivity; stays null when the game starts without an
     * OBB.
     */
    private String mMainObbFileRawPath;


    public void onCreate() {
        super.onCreate();

        // initialise the eventbus
        mEventBus = new AndroidBus();

        // store life cycle singleton
        sInstance = this;

        // Fetched once here and reused by OBBLoadingActivity for its OBB mount checks and
        // requests.
        mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);

    }

    public static PuzzleCraftApplication getAppInstance(){
        return sInstance;
    }

    /**
     * Returns the same singleton as getAppInstance, typed as a Context.
     */
    public Context getAppContext() {
        return sInstance;
    }


    public AndroidBus getEventBus() {
        return mEventBus;
    }

    public StorageManager getStorageManager() {
        return mStorageManager;
    }

    public void setMainObbFileRawPath(String mainObbFileRawPath) {
        mMainObbFileRawPath = mainObbFileRawPath;
    }

    public String getMainObbFileRawPath() {
        return mMainObbFileRawPath;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate.
        MultiDex.install(this);
    }
}

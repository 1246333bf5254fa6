package org.cocos2dx.cpp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A part of the game that follows the game activity's lifecycle; AppActivity forwards each call
 */
public class AppLifecycle {

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}

package org.cocos2dx.cpp.inapps;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PuzzleCraftApplication;
import org.cocos2dx.cpp.utils.AppLifecycle;

/**
 * Reports the outcome of a rewarded video to the game, on the GL thread
 */
public class InAppsLifecycleListener extends AppLifecycle {

    private static InAppsLifecycleListener sInstance;

    private InAppsLifecycleListener() {
    }

    public static InAppsLifecycleListener getInstance() {
        if (sInstance == null) {
            sInstance = new InAppsLifecycleListener();
        }
        return sInstance;
    }

    // Native functions to call, run with GLSurface
    public native void jniPlaySuccess();
    public native void jniPlaySkip();
    public native void jniPlayFailed();
    public native void jniPlayAwardFail();
    public native void jniPlayAwardSuccess();

    private void runWithGLSurface(Runnable event) {
        PuzzleCraftApplication.getAppInstance().getEventBus().post(new AppActivity.EventRunWithGLSurfaceView(event));
    }

    public void playSuccess() {
        runWithGLSurface(new Runnable() {
            @Override
            public void run() {
                jniPlaySuccess();
            }
        });
    }

    public void playSkip() {
        runWithGLSurface(new Runnable() {
            @Override
            public void run() {
                jniPlaySkip();
            }
        });
    }

    public void playFailed() {
        runWithGLSurface(new Runnable() {
            @Override
            public void run() {
                jniPlayFailed();
            }
        });
    }

    public void playAwardFail() {
        runWithGLSurface(new Runnable() {
            @Override
            public void run() {
                jniPlayAwardFail();
            }
        });
    }

    public void playAwardSuccess() {
        runWithGLSurface(new Runnable() {
            @Override
            public void run() {
                jniPlayAwardSuccess();
            }
        });
    }
}

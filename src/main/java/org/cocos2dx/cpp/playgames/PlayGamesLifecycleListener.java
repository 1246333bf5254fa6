package org.cocos2dx.cpp.playgames;

import org.cocos2dx.cpp.utils.AppLifecycle;

/**
 * Play Games sign-in; the service is not in this build, so the player is never connected
 */
public class PlayGamesLifecycleListener extends AppLifecycle {

    private static PlayGamesLifecycleListener sInstance;

    private PlayGamesLifecycleListener() {
    }

    public static PlayGamesLifecycleListener getInstance() {
        if (sInstance == null) {
            sInstance = new PlayGamesLifecycleListener();
        }
        return sInstance;
    }

    public boolean checkIfUserIsNotConnected() {
        return true;
    }
}

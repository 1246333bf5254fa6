/*
 * Stand-in for the DianJoy video ad SDK (com.dianjoy.video.DianViewVideo). No ad network is reached
 * and no ad is ever paid for: a placement has its plain placeholder ready while the activity that
 * would show it is alive; playing it reports a finished play that earns no award.
 */
package com.dianjoy.video;

import android.app.Activity;

public class DianViewVideo {

    public static boolean canShow(Activity activity, String placementId) {
        return !activity.isFinishing();
    }

    public static void play(Activity activity, String placementId, ScreenOrientationTpye orientation,
                            DianViewVideoPlayListener listener) {
        listener.onVideoPlaySuccess();
        listener.onVideoPlayAwardFail();
    }
}

/*
 * Stand-in for the DianJoy video ad SDK's play listener (com.dianjoy.video): the outcomes of a play.
 * The ad service is not part of this build.
 */
package com.dianjoy.video;

public interface DianViewVideoPlayListener {
    void onVideoPlaySuccess();

    void onVideoPlaySkip();

    void onVideoPlayFail();

    void onVideoPlayAwardFail();

    void onVideoPlayAwardSuccess();

    void onVideoPlayClose();
}

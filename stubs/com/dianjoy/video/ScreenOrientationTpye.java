/*
 * Stand-in for the DianJoy video ad SDK's orientation type (com.dianjoy.video), spelled as the
 * game calls it. The ad service is not part of this build.
 */
package com.dianjoy.video;

public enum ScreenOrientationTpye {
    AUTO
}

/*
 * Stand-in for the cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper). The engine's audio
 * is not part of this build: this keeps whether the background music and the sound effects play.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    private static boolean sBackgroundMusicPlaying = true;
    private static boolean sEffectsPlaying = true;

    public static void pauseBackgroundMusic() {
        sBackgroundMusicPlaying = false;
    }

    public static void resumeBackgroundMusic() {
        sBackgroundMusicPlaying = true;
    }

    public static void stopBackgroundMusic() {
        sBackgroundMusicPlaying = false;
    }

    public static void pauseAllEffects() {
        sEffectsPlaying = false;
    }

    public static void resumeAllEffects() {
        sEffectsPlaying = true;
    }

    public static void stopAllEffects() {
        sEffectsPlaying = false;
    }
}

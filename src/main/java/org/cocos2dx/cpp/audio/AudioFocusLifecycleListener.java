/*
 * Ties cocos2dx audio to Android audio focus across the activity lifecycle. onResume requests
 * permanent music-stream focus and resumes sound only if it is granted. onPause pauses sound and
 * abandons focus. Between the two, the shared focus listener pauses, stops or resumes cocos2dx
 * sound as focus changes, and mIsAudioFocus tracks the current state.
 */
package org.cocos2dx.cpp.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import org.cocos2dx.cpp.utils.AppLifecycle;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AudioFocusLifecycleListener extends AppLifecycle {

    private AudioManager mAudioManager;
    protected boolean mIsAudioFocus = false;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {

        super.onResume(activity);

        // Looked up again on every resume; onPause relies on this field being set by an earlier
        // resume.
        mAudioManager = (AudioManager) activity.getSystemService(
                Context.AUDIO_SERVICE);
        int result = mAudioManager.requestAudioFocus(mAudioChangeFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        // Sound is resumed only when focus is granted; a refused request leaves it paused from the
        // last onPause.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mIsAudioFocus = true;

            Cocos2dxHelper.resumeAllEffects();
            Cocos2dxHelper.resumeBackgroundMusic();
        }

    }
    @Override
    public void onPause(Activity activity) {

        // Sound is paused before focus is released, so nothing keeps playing after focus is
        // abandoned.
        Cocos2dxHelper.pauseBackgroundMusic();
        Cocos2dxHelper.pauseAllEffects();

        super.onPause(activity);

        // Guards against onPause arriving before any onResume has set the manager.
        if (mAudioManager != null)
            mAudioManager.abandonAudioFocus(mAudioChangeFocusListener);

    }

    /**
     * Ducking is handled like a transient loss, by pausing rather than lowering volume. A
     * permanent loss stops both music and effects and drops focus. Every gain variant resumes
     * both.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioChangeFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    mIsAudioFocus = false;
                    Cocos2dxHelper.pauseBackgroundMusic();
                    Cocos2dxHelper.pauseAllEffects();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    mIsAudioFocus = false;
                    Cocos2dxHelper.stopBackgroundMusic();
                    Cocos2dxHelper.stopAllEffects();
                    // After a permanent loss, focus is not regained until the next onResume
                    // requests it again.
                    mAudioManager.abandonAudioFocus(mAudioChangeFocusListener);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    mIsAudioFocus = false;
                    Cocos2dxHelper.pauseBackgroundMusic();
                    Cocos2dxHelper.pauseAllEffects();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    mIsAudioFocus = true;
                    Cocos2dxHelper.resumeBackgroundMusic();
                    Cocos2dxHelper.resumeAllEffects();
                    break;
                default:
                    break;
            }
        }
    };


}

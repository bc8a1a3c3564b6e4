/*
 * Stand-in for the TT ad SDK (not the SDK itself): only the members this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        // The scene arguments are ignored and onSkippedVideo is never called, unlike the SDK,
        // which reports skips.
        StandInAds.showVideo(activity, StandInAds.TT_COLOR, "TT full-screen video",
                () -> listener.onAdShow(),
                () -> listener.onVideoComplete(),
                () -> listener.onAdVideoBarClick(),
                () -> listener.onAdClose());
    }
}

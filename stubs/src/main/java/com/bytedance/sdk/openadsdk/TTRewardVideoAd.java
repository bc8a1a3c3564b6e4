/*
 * Stand-in for the TT ad SDK (not the SDK itself): only the members this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

public class TTRewardVideoAd {
    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The reward is verified when the video has played to its end. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        StandInAds.showVideo(activity, StandInAds.TT_COLOR, "TT reward video",
                () -> listener.onAdShow(),
                () -> {
                    listener.onVideoComplete();
                    // Verification always succeeds here with error code 0, unlike the SDK, where
                    // rewardVerify can be false.
                    listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
                },
                () -> listener.onAdVideoBarClick(),
                () -> listener.onAdClose());
    }
}

/*
 * Stand-in for the TX ad SDK (not the SDK itself): only the members this project calls.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.StandInAds;

/** Loads at once (or fails for an empty position id); the reward comes when the video ends. */
public class RewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown = false;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The options are dropped here, unlike the SDK, which uses them for server-side reward
     * verification.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(StandInAds.TX_NO_AD, StandInAds.TX_NO_AD_MSG));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        StandInAds.showVideo(activity, StandInAds.TX_COLOR, "TX reward video",
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                () -> {
                    listener.onVideoComplete();
                    Map<String, Object> info = new HashMap<>();
                    info.put("transId", UUID.randomUUID().toString());
                    listener.onReward(info);
                },
                listener::onADClick,
                listener::onADClose);
    }
}

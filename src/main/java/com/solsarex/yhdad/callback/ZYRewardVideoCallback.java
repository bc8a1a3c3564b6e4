/*
 * Reward video listener with one abstract method per event, from error through show, click,
 * completion, reward and close, each given the platform name.
 */
package com.solsarex.yhdad.callback;

public abstract class ZYRewardVideoCallback extends ZyBaseCallback {
    public abstract void onError(String platform, int code, String msg);

    public abstract void onADShow(String platform);

    public abstract void onADClick(String platform);

    public abstract void onVideoComplete(String platform);

    public abstract void onReward(String platform);

    public abstract void onADClose(String platform);
}

/*
 * Callback base: subclasses must handle onFailed and onSuccessd, while the TT-prefixed hooks
 * default to no-ops.
 */
package com.solsarex.yhdad;

public abstract class AdCallback {
    public abstract void onFailed(int code, String msg);

    public abstract void onSuccessd();

    /**
     * Override only the hooks that are needed; the rest do nothing.
     */
    public void onTTSuccess(String msg){}
    public void onTTFailed(int msgCode,String msg){}
    public void onTTLoaded(String msg){}
    public void onTTCached(String msg){}
    public void onTTAdShow(){}
    public void onTTAdVideoBarClick(){}
    public void onTTAdClose(){}
    public void onTTAdVideoComplete(){}
    public void onTTAdViewError(){}
    public void onTTRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName){}
    public void onTTShippedVideo(){}
}

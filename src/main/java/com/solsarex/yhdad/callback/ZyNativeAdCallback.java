/*
 * Feed ad listener for error, show and close events, each given the platform name.
 */
package com.solsarex.yhdad.callback;

public abstract class ZyNativeAdCallback extends ZyBaseCallback {
    public abstract void onError(String platform, int code, String msg);

    public abstract void onShow(String platform);

    public abstract void onClosed(String platform);
}

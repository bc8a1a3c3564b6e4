/*
 * Splash ad listener: subclasses handle load, show, click, skip, time-over and timeout events,
 * plus errors with a code and message, each named by platform.
 */
package com.solsarex.yhdad.callback;

public abstract class ZYSplashCallback extends ZyBaseCallback {
    public abstract void onError(String platform, int code, String msg);

    public abstract void onSplashAdLoad(String platform);

    public abstract void onAdShow(String platform);

    public abstract void onAdClicked(String platform);

    public abstract void onAdSkip(String platform);

    public abstract void onAdTimeOver(String platform);

    public abstract void onTimeout(String platform);
}

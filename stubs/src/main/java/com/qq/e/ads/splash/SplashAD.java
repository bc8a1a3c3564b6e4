/*
 * Stand-in for the TX ad SDK (not the SDK itself): only the members this project calls.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

/**
 * A placeholder splash: shown in the container, dismissed after StandInAds.VIDEO_MILLIS or when
 * the given skip view is tapped.
 */
public class SplashAD {
    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final Runnable dismiss;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, posId, listener, fetchDelay);
    }

    /**
     * fetchDelay is ignored in this stub, unlike the TX SDK, where it limits how long fetching the
     * ad may take.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
        this.dismiss = listener::onADDismissed;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandInAds.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(StandInAds.TX_NO_AD, StandInAds.TX_NO_AD_MSG));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            TextView view = StandInAds.placeholder(activity, StandInAds.TX_COLOR, "TX splash");
            view.setOnClickListener(v -> listener.onADClicked());
            if (skipContainer != null) {
                skipContainer.setOnClickListener(v -> {
                    StandInAds.cancel(dismiss);
                    listener.onADDismissed();
                });
            }
            container.removeAllViews();
            container.addView(view);
            listener.onADPresent();
            view.post(() -> {
                listener.onADExposure();
                // This stub ticks only once with the full duration, while the SDK calls onADTick
                // repeatedly as its countdown runs.
                listener.onADTick(StandInAds.VIDEO_MILLIS);
                StandInAds.postDelayed(dismiss, StandInAds.VIDEO_MILLIS);
            });
        });
    }
}

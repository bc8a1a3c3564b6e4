/*
 * Stand-in for the TX ad SDK (not the SDK itself): only the members this project calls.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

/** A placeholder banner; exposed once it is on screen. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(StandInAds.TX_NO_AD, StandInAds.TX_NO_AD_MSG));
                return;
            }
            TextView view = StandInAds.placeholder(getContext(), StandInAds.TX_COLOR, "TX banner");
            view.setOnClickListener(v -> listener.onADClicked());
            removeAllViews();
            addView(view);
            listener.onADReceive();
            post(listener::onADExposure);
        });
    }
}

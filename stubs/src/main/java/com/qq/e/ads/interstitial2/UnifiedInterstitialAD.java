/*
 * Stand-in for the TX ad SDK (not the SDK itself): only the members this project calls.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

/** An image interstitial shown in a dialog; closing the dialog closes the ad. */
public class UnifiedInterstitialAD {
    private static final int PATTERN_IMAGE = 1;
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded = false;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /**
     * The media listener is dropped, so no video callbacks ever come, unlike the SDK for video
     * interstitials.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public int getAdPatternType() {
        // Always image here, while the SDK reports the pattern of the loaded ad, which may be
        // video.
        return PATTERN_IMAGE;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(StandInAds.TX_NO_AD, StandInAds.TX_NO_AD_MSG));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    /** Loaded and not shown yet. */
    public boolean isValid() {
        return loaded && dialog == null;
    }

    public void show() {
        dialog = new Dialog(activity);
        TextView view = StandInAds.placeholder(activity, StandInAds.TX_COLOR, "TX interstitial");
        view.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
    }

    public void showAsPopupWindow() {
        show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
    }
}

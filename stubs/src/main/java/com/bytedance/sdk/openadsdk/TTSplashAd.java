/*
 * Stand-in for the TT ad SDK (not the SDK itself): only the members this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandInAds;

/** A placeholder splash with a skip button; its time is over after StandInAds.VIDEO_MILLIS. */
public class TTSplashAd {
    /**
     * Every click and show in this stub reports the same fixed interaction type, whatever the ad,
     * whereas the real SDK passes the interaction type of the ad it served.
     */
    private static final int INTERACTION_TYPE = 4;
    private final FrameLayout view;
    private final TextView skip;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.addView(StandInAds.placeholder(context, StandInAds.TT_COLOR, "TT splash"));
        skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.DKGRAY);
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> listener.onAdClicked(view, INTERACTION_TYPE));
        skip.setOnClickListener(v -> {
            StandInAds.cancel(timeOver);
            listener.onAdSkip();
        });
        view.post(() -> {
            listener.onAdShow(view, INTERACTION_TYPE);
            StandInAds.postDelayed(timeOver, StandInAds.VIDEO_MILLIS);
        });
    }
}

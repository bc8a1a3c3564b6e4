/*
 * Stand-in for the TT ad SDK (not the SDK itself): only the members this project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import standin.StandInAds;

/** An express ad is a placeholder view; it counts as shown once it is on screen. */
public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 2;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String word) {
        view = StandInAds.placeholder(context, StandInAds.TT_COLOR, word);
        view.setOnClickListener(v -> listener.onAdClicked(view, INTERACTION_TYPE));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    /** Render succeeds at once; the show is reported when the view is first attached to a window. */
    public void render() {
        StandInAds.post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight()));
        view.post(() -> listener.onAdShow(view, INTERACTION_TYPE));
    }

    public View getExpressAdView() {
        return view;
    }

    /** Shows an interstitial express ad in a dialog; closing it dismisses the ad. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> ((AdInteractionListener) listener).onAdDismiss());
        dialog.show();
    }
}

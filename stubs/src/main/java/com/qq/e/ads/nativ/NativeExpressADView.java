/*
 * Stand-in for the TX ad SDK (not the SDK itself): only the members this project calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import standin.StandInAds;

/** A placeholder image ad; rendered at once, exposed once it is on screen. */
public class NativeExpressADView extends FrameLayout {
    private static final int PATTERN_IMAGE = 1;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StandInAds.placeholder(context, StandInAds.TX_COLOR, "TX feed ad"));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return PATTERN_IMAGE;
            }

            @Override
            public <T> T getProperty(Class<T> type) {
                return null;
            }
        };
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        StandInAds.post(() -> listener.onRenderSuccess(this));
        post(() -> listener.onADExposure(this));
    }

    public void destroy() {
        removeAllViews();
    }
}

/*
 * Draw feed ad listener. Loaded ads arrive as a list typed by the SDK that served them,
 * TTNativeExpressAd or NativeUnifiedADData, so each platform gets its own method.
 */
package com.solsarex.yhdad.callback;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

public abstract class ZyDrawNativeAdCallback extends ZyBaseCallback {
    public abstract void onError(String platform, int code, String msg);

    public abstract void onADLoadedTT(String platform, List<TTNativeExpressAd> ads);

    public abstract void onADLoadedTX(String platform, List<NativeUnifiedADData> ads);
}

/*
 * Initializes the TTAdSdk ad library and then hands out its ad manager. init calls TTAdSdk.init
 * only while the static flag is unset, then sets the flag and reports completion through
 * Utils.setTTInitFinished. get throws until that has happened.
 */
package com.solsarex.yhdad.tt;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.solsarex.yhdad.utils.Utils;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, String name) {
        doInit(context, appId, name);
    }

    //网盟广告sdk的初始化操作,只执行一次
    private static void doInit(Context context, String appId, String name) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId, name));
            // The flag is set only after TTAdSdk.init returns, so if init throws, a later call
            // tries again.
            sInit = true;
            // TTUtils.initTT reads this Utils flag to skip further initialization.
            Utils.setTTInitFinished(true);
        }
    }

    private static TTAdConfig buildConfig(Context context, String appId, String name) {
        Log.e("ZYAD_TAG","buildConfig appId = "+appId+" name = "+name);
        // Fixes texture-view playback, notifications and multi-process support for every init;
        // only the app id and name vary between calls.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView播放视频
                .appName(name)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }


}

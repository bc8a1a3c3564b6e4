/*
 * Builds AdSlot requests for reward video and banner ads and starts TT SDK initialization from an
 * activity. The slot builders fix some values in code and take the rest from their parameters.
 * initTT reads the app id and name from ADManager's ad bean and passes them to
 * TTAdManagerHolder.init.
 */
package com.solsarex.yhdad.tt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.solsarex.yhdad.ADManager;
import com.solsarex.yhdad.utils.Utils;

public class TTUtils {

    public static AdSlot getRewardVideoSlot(Context context, String ttCodeId, String userId, int ttOrientation, String ttMediaExtra) {
        // The image size requested is the width and height of the Rect from Utils.getScreemSize;
        // the express size is fixed at 500 by 500 dp.
        Rect screenRect = Utils.getScreemSize(context);
        return new AdSlot.Builder()
                .setCodeId(ttCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("") //奖励的名称
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(screenRect.width(), screenRect.height())//图片期望尺寸为屏幕尺寸
                .setRewardAmount(10) //奖励的数量
                .setUserID(userId)//用户id
                .setOrientation(ttOrientation) //设置横竖屏
                .setMediaExtra(ttMediaExtra) //附加参数
                .build();


    }

    /**
     * 初始化TT
     */
    public static void initTT(Activity activity) {
        // Initialization runs only when Utils reports it is needed and not yet finished;
        // TTAdManagerHolder sets the finished flag, so later calls do nothing.
        if (Utils.isNeedInitTT() && !Utils.isTTInitFinished()) {
            TTAdManagerHolder.init(activity.getApplicationContext(),
                    ADManager.getInstances().getAdBean().getTtAppId(),
                    ADManager.getInstances().getAdBean().getAppName());
        }
    }

    /**
     * The requested express size is the full screen in dp, and adCount is passed through
     * unchecked.
     */
    public static AdSlot getBannerSolt(Context c,String ttCodeId,int adCount){
        return new AdSlot.Builder()
                .setCodeId(ttCodeId)
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(Utils.getScreenWidthDp(c), Utils.getScreenHeightDp(c))
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .build();
    }

    /**
     * Builds the same slot as the three-argument overload with adCount set to 1.
     */
    public static AdSlot getBannerSolt(Context c,String ttCodeId){
        return new AdSlot.Builder()
                .setCodeId(ttCodeId)
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(Utils.getScreenWidthDp(c), Utils.getScreenHeightDp(c))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
    }
}

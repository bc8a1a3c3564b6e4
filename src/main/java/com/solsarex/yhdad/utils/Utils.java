/*
 * Static helpers shared by the ad code. Three of them read the current AdBean through
 * ADManager.getInstances(): the two isNeedInit checks test its app ids, and getAdPlatform turns a
 * type's weight string into a randomly chosen platform name. The TT and TX init-finished flags are
 * process-wide statics that start false and change only through their setters. The remaining
 * methods derive screen sizes and device or app info from a Context.
 */
package com.solsarex.yhdad.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solsarex.yhdad.ADManager;

import java.util.Random;

public class Utils {
    private static boolean sTTInitFinished = false;
    private static boolean sTXInitFinished = false;
    /**
     * Created once and shared, so every getAdPlatform pick draws from the same sequence.
     */
    private static final Random sRandom = new Random();

    /**
     * 头条 app id 已配置
     */
    public static boolean isNeedInitTT() {
        return !TextUtils.isEmpty(ADManager.getInstances().getAdBean().getTtAppId());
    }

    /**
     * 广点通 app id 已配置
     */
    public static boolean isNeedInitGdt() {
        return !TextUtils.isEmpty(ADManager.getInstances().getAdBean().getGdtAppId());
    }

    public static boolean isTTInitFinished() {
        return sTTInitFinished;
    }

    public static void setTTInitFinished(boolean finished) {
        sTTInitFinished = finished;
    }

    public static void setTXInitFinished(boolean finished) {
        sTXInitFinished = finished;
    }

    /**
     * Picks TT, TX or ZK for an ad type by the weights of its percentage string, written as
     * comma-separated PLATFORM-WEIGHT pairs (e.g. "TT-60,TX-40"); "" when no platform has weight.
     */
    public static String getAdPlatform(Context context, String type) {
        AdBean adBean = ADManager.getInstances().getAdBean();
        String percent;
        switch (type) {
            case "JL":
                percent = adBean.getJlPosPercent();
                break;
            case "KP":
                percent = adBean.getKpPosPercent();
                break;
            case "CP":
                percent = adBean.getCpPosPercent();
                break;
            case "BANNER":
                percent = adBean.getBannerPosPercent();
                break;
            case "XXLT":
                percent = adBean.getXxltPosPercent();
                break;
            case "DTXXL":
                percent = adBean.getDtxxlPosPercent();
                break;
            default:
                percent = "";
        }
        // An unknown type falls to the default "" above, so it returns here like an unset weight
        // string.
        if (TextUtils.isEmpty(percent)) {
            return "";
        }
        String[] pairs = percent.split(",");
        String[] platforms = new String[pairs.length];
        int[] weights = new int[pairs.length];
        int total = 0;
        for (int i = 0; i < pairs.length; i++) {
            // Only the whole pair is trimmed, so "TT -60" keeps the name "TT " with its space. A
            // pair without '-' gets weight 0.
            String[] items = pairs[i].trim().split("-");
            platforms[i] = items[0];
            try {
                // Negative weights clamp to 0 and unparsable ones are caught below, so neither can
                // lower the total.
                weights[i] = items.length > 1 ? Math.max(0, Integer.parseInt(items[1].trim())) : 0;
            } catch (NumberFormatException e) {
                weights[i] = 0;
            }
            total += weights[i];
        }
        // Also needed because Random.nextInt throws IllegalArgumentException for a bound of 0.
        if (total <= 0) {
            return "";
        }
        // Example with "TT-60,TX-40": total is 100 and pick falls in 0..99. Pick 59 gives 59-60 =
        // -1, so TT. Pick 60 gives 0 after TT, then -40, so TX. TT wins 60 times in 100.
        int pick = sRandom.nextInt(total);
        for (int i = 0; i < pairs.length; i++) {
            pick -= weights[i];
            if (pick < 0) {
                return platforms[i];
            }
        }
        return "";
    }

    /**
     * 屏幕尺寸，单位px
     */
    public static Rect getScreemSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // px divided by density gives dp, e.g. 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }

    /**
     * 广告请求ID: 广告位ID加请求时间
     */
    public static String createAdId(String posId, String time) {
        // E.g. ("901001", "123") gives "901001_123", and an empty posId gives "_123".
        return posId + "_" + time;
    }

    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be null in PackageInfo, so this returns "" in that case as well as
            // on any exception.
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getOSVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDevicesInfo(Context context) {
        Rect screen = getScreemSize(context);
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE + "," + screen.width() + "x" + screen.height();
    }
}

/*
 * Central ad entry point: applicationInit applies any config cached in shared preferences,
 * requests a fresh config over HTTP, waits on the calling thread until the static
 * isGetConfigFinish flag is true or 4.5 s pass, then initializes the "TT" and "TX" platform
 * managers. Parsed config goes into the static AdBean. Each show/add method asks
 * Utils.getAdPlatform for a platform name for its slot key ("JL", "CP", "KP", "BANNER", "XXLT",
 * "DTXXL"), reads the matching slot ID from AdBean and forwards to that platform's manager. Most
 * show methods are throttled per ad kind through a static timestamp checked by isFastClick, and
 * all of them depend on applicationInit having filled AdBean first.
 */
package com.solsarex.yhdad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.solsarex.yhdad.activity.FillVideoActivity;
import com.solsarex.yhdad.activity.ZySplashActivity;
import com.solsarex.yhdad.callback.ZYBannerCallback;
import com.solsarex.yhdad.callback.ZYRewardVideoCallback;
import com.solsarex.yhdad.callback.ZYSplashCallback;
import com.solsarex.yhdad.callback.ZyDialogCallback;
import com.solsarex.yhdad.callback.ZyDrawNativeAdCallback;
import com.solsarex.yhdad.callback.ZyHttpCallback;
import com.solsarex.yhdad.callback.ZyNativeAdCallback;
import com.solsarex.yhdad.gdt.GdtAdManager;
import com.solsarex.yhdad.tt.TTADManager;
import com.solsarex.yhdad.utils.AdBean;
import com.solsarex.yhdad.utils.HttpUtils;
import com.solsarex.yhdad.utils.SpUtils;
import com.solsarex.yhdad.utils.Utils;
import com.solsarex.yhdad.zk.ZkMananger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses AdCallback with empty result methods, so the applicationInit overload that takes no
 * callback can pass the manager itself to adInit and have init results ignored.
 */
public class ADManager extends AdCallback {
    /**
     * Container from the most recent showSplash(activity, viewGroup, callback) or addBanner call;
     * each of those overwrites it just before forwarding it.
     */
    private static ViewGroup mViewGroup;
    private static long lastClickTime;
    private static ADManager instances = null;
    /**
     * Per-kind times of the last accepted call, in epoch milliseconds, read by isFastClick. They
     * start at 0, so the first call of each kind passes; a rejected call does not update its
     * timestamp, so the window runs from the last accepted call.
     */
    private static long lastClickTimeBanner;
    private static long lastClickTimeReward;
    private static long lastClickTimeDialog;
    private static long lastClickTimeSplash;
    private static long lastClickTimeSplashActivity;
    private static long lastClickTimeNative;
    private static final String TAG = "ADManager";
    /**
     * Static holder for the parsed config: platform app IDs, slot IDs per platform, slot
     * percentages, retry and app-list flags, app name, splash URL and fill-video URLs; filled by
     * initIds, initAds, initPercentage and the two config paths.
     */
    private static AdBean adBean = new AdBean();
    /**
     * App ID given to applicationInit; it prefixes mMediaExtra and is passed to the "ZK" reward
     * path.
     */
    private String zyId;
    /**
     * Details of the last accepted reward request, overwritten by each one that passes the
     * throttle.
     */
    private static String mUserId = "";
    private static String mMediaExtra = "";
    private static int mOrientation = 1;
    /**
     * Set once some config has been applied, from the cache or from the network; volatile, so a
     * write on any thread is seen by the polling loops in applicationInit.
     */
    private static volatile boolean isGetConfigFinish = false;
    /**
     * Throttle window in milliseconds: a second reward call 2000 ms after the first gives 2000 <
     * 3000 and is dropped; one at 3100 ms passes.
     */
    private static long baseCountDwon = 3000;
    /**
     * Callback of the last accepted reward request, exposed through getmZYRewardVideoCallback.
     */
    private ZYRewardVideoCallback mRewardCallback;

    private ADManager() {

    }

    /**
     * Lazily created single instance; the private constructor makes this the only way to get one.
     * Most state is static, so only zyId and mRewardCallback live on the instance.
     */
    public static ADManager getInstances() {
        if (instances == null) {
            instances = new ADManager();
        }
        return instances;
    }

    /**
     * 应用初始化
     *
     * @param context 上下文
     * @param zyId    应用ID
     */
    public void applicationInit(Context context, String zyId, AdCallback adCallback) {
        // Order matters: cache first, then the network request, then the bounded wait, then
        // platform init, and onSuccessd only after adInit returns.
        this.zyId = zyId;
        //1.首先读取本地缓存
        String result = SpUtils.getValueFromSp(context, "zyAdList");
        // With a cached config the fields are applied and the flag is set at once, so the wait
        // below ends after its first sleep. getSdkConfig then skips re-reading the app IDs.
        if (!TextUtils.isEmpty(result)) {
            initWithSp(context, adCallback);
            isGetConfigFinish = true;
        }
        //1.获取SDK配置
        getSdkConfig(context, zyId, adCallback);
        // The timeout is measured from here. The do-while sleeps before it tests the flag, so at
        // least one 100 ms step passes. Past 4500 ms it reports code 210 through onFailed and
        // returns, so neither adInit nor onSuccessd runs.
        long start = System.currentTimeMillis();
        //2.等待4.5秒
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long curr = System.currentTimeMillis();
            if (curr - start > 4500) {
                adCallback.onFailed(210, "sdk init timeout");
                Log.e(TAG, "sdk init timeout");
                return;
            }
        } while (!isGetConfigFinish);

        //3.adInit开始
        adInit(context, adCallback);
        //4.adInit结束
        adCallback.onSuccessd();
    }

    /**
     * 应用初始化
     *
     * @param context 上下文
     * @param zyId    应用ID
     */
    public void applicationInit(Context context, String zyId) {
        // Same sequence as the overload above, but failures are only logged and the caller gets no
        // timeout or success signal.
        this.zyId = zyId;
        //1.首先读取本地缓存
        String result = SpUtils.getValueFromSp(context, "zyAdList");
        if (!TextUtils.isEmpty(result)) {
            initWithSp(context, new AdCallback() {
                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onSuccessd() {

                }
            });
            isGetConfigFinish = true;
        }
        //1.获取SDK配置
        getSdkConfig(context, zyId, new AdCallback() {
            @Override
            public void onFailed(int code, String msg) {
                // Logs the code and message in the other order from their labels in the text.
                Log.e("ZYAD_TAG", "applicationInit onError msg = " + code + " code = " + msg);
            }

            @Override
            public void onSuccessd() {
                isGetConfigFinish = true;
                Log.e("ZYAD_TAG", "applicationInit onSuccessd");
            }
        });
        long start = System.currentTimeMillis();
        //2.等待4.5秒
        while (true) {
            if (isGetConfigFinish) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long curr = System.currentTimeMillis();
            if (curr - start > 4500) {
                Log.e(TAG, "sdk init timeout");
                return;
            }
        }
        //3.adInit开始
        adInit(context, this);
    }


    /**
     * 广告平台SDK初始化
     *
     * @param context 上下文
     */
    public void adInit(Context context, AdCallback adCallback) {
        //1.初始化头条
        if (Utils.isNeedInitTT()) {
            // TT init is wrapped so that an exception thrown there still lets the TX init below
            // run. The IDs come from AdBean, so they reflect whichever config was applied last.
            try {
                //1.1初始化头条SDK
                TTADManager.getInstances().ttAdInit(context, getAdBean().getTtAppId(), getAdBean().getAppName(), adCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //2.初始化广点通
        if (Utils.isNeedInitGdt()) {
            //2.1广点通SDK初始化
            GdtAdManager.getInstances().init(context, getAdBean().getGdtAppId());
        }
    }

    /**
     * 展示激励视频广告
     *
     * @param activity
     * @param uid
     * @param callback
     */
    public void showRewardVideo(Activity activity, String uid, ZYRewardVideoCallback callback) {
        // Delegates with an empty media extra and orientation 0.
        showRewardVideo(activity, uid, "", 0, callback);
    }

    /**
     * 展示激励视频广告
     *
     * @param activity
     * @param uid
     * @param orientation
     * @param callback
     */
    public void showRewardVideo(Activity activity, String uid, int orientation, ZYRewardVideoCallback callback) {
        // Delegates with an empty media extra.
        showRewardVideo(activity, uid, "", orientation, callback);
    }

    /**
     * 展示激励视频广告
     *
     * @param activity
     * @param uid
     * @param mediaExtra
     * @param callback
     */
    public void showRewardVideo(Activity activity, String uid, String mediaExtra, int orientation, ZYRewardVideoCallback callback) {
        // A throttled call returns without calling the callback, so the caller gets no error.
        if (isFastClick(lastClickTimeReward, baseCountDwon)) {
            Log.e(TAG, "showRewardVideo fastClick");
            return;
        }
        lastClickTimeReward = System.currentTimeMillis();
        // The application context is used only for the platform lookup; the managers still receive
        // the activity.
        Context context = activity.getApplicationContext();
        mUserId = uid;
        // Example: zyId "app1" and mediaExtra "lvl3" give "app1_lvl3"; the shorter overloads give
        // "app1_".
        mMediaExtra = zyId + "_" + mediaExtra;
        mOrientation = orientation;
        mRewardCallback = callback;
        //3.获取平台
        String platForm = Utils.getAdPlatform(context, "JL");
        // A null or empty platform is reported as 7777. A non-empty name other than "TT", "TX" or
        // "ZK" reaches no branch, and the callback never fires.
        if (TextUtils.isEmpty(platForm)) {
            //没有找到平台
            callback.onError("ZYAD", 7777, "no platform found, please try again");
        } else {
            Log.e(TAG, "platformName = " + platForm);
            //4.1头条的相关操作
            if (platForm.equals("TT")) {
                //4.1.1展示头条广告
                String adId = adBean.getTtRewardAdPos().trim();
                // The slot ID is trimmed because it comes from config text; the fourth argument is
                // the constant 1.
                TTADManager.getInstances().showTTReward(activity, adId, mUserId, 1, mMediaExtra, callback);
            } else if (platForm.equals("TX")) {
                String adId = adBean.getGdtRewardPosId().trim();
                //4.2.3展示广点通广告
                GdtAdManager.getInstances().showRewardVideo(activity, adId, mUserId, mMediaExtra, callback);
            } else if (platForm.equals("ZK")) {
                // The "ZK" path gets its own data through ZkMananger, keyed by the app ID, slot
                // key "JL" and the raw uid, without the media extra.
                ZkMananger.getInstance().getZkInfo(context, zyId, "JL", uid, callback);
            }
        }
    }

    /**
     * 展示弹出广告
     *
     * @param activity
     * @param callback
     */
    public void showDialog(Activity activity, ZyDialogCallback callback) {
        // Delegates with adType 0, which selects the ordinary "CP" slot.
        showDialog(activity, 0, callback);
    }

    /**
     * 展示弹出广告
     *
     * @param activity
     * @param adType
     * @param callback
     */
    public void showDialog(Activity activity, int adType, ZyDialogCallback callback) {
        // Uses its own timestamp, so a recent reward or banner call does not block a dialog.
        if (isFastClick(lastClickTimeDialog, baseCountDwon)) {
            Log.e(TAG, "showDialog fastClick");
            return;
        }
        lastClickTimeDialog = System.currentTimeMillis();
        Context context = activity.getApplicationContext();

        //3.获取平台
        String platForm = Utils.getAdPlatform(context, "CP");
        // The platform is always looked up with the "CP" key, even when adType 1 then shows an
        // "HPBPCP" slot on that platform.
        if (TextUtils.isEmpty(platForm)) {
            //没有找到平台
            callback.onError("ZYAD", 7777, "no platform found, please try again");
        } else {
            //4.1头条的相关操作
            if (platForm.equals("TT")) {
                //4.1.1展示头条广告
                if (adType == 1) {
                    // adType 1 selects the "HPBPCP" slot with mode 2. Any other value selects the
                    // "CP" slot with mode 1.
                    TTADManager.getInstances().showDialogNew(activity, adBean.getCphpPosIdTT().trim(), 2, callback);
                } else {
                    TTADManager.getInstances().showDialogNew(activity, adBean.getTtCPAdPos().trim(), 1, callback);
                }
            } else if (platForm.equals("TX")) {

                // The "CP" ID is read before the branch, even on the adType 1 path that does not
                // use it.
                String adId = adBean.getGdtCpAdPos().trim();
                if (adType == 1) {
                    //4.2.3展示广点通广告
                    GdtAdManager.getInstances().showDialog(activity, adBean.getCphpPosIdTX().trim(), callback);
                } else {
                    GdtAdManager.getInstances().showDialog(activity, adId, callback);
                }
            }
        }
    }

    /**
     * 添加信息流广告
     *
     * @param activity
     * @param viewGroup
     * @param callback
     */
    public void addNativeAd(Activity activity, ViewGroup viewGroup, ZyNativeAdCallback callback) {
        // A throttled call returns silently, like the other guarded methods.
        if (isFastClick(lastClickTimeNative, baseCountDwon)) {
            Log.e(TAG, "addNativeAd fastClick");
            return;
        }
        lastClickTimeNative = System.currentTimeMillis();
        Context context = activity.getApplicationContext();
        //3.获取平台
        String platForm = Utils.getAdPlatform(context, "XXLT");
        // Only "TT" and "TX" are handled here. Any other non-empty platform gets no callback.
        if (TextUtils.isEmpty(platForm)) {
            //没有找到平台
            callback.onError("ZYAD", 7777, "no platform found, please try again");
        } else {
            //4.1头条的相关操作
            if (platForm.equals("TT")) {
                //4.1.1展示头条广告
                String adId = adBean.getXxltPosIdTT().trim();
                TTADManager.getInstances().addNativeAd(activity, adId, viewGroup, callback);
            } else if (platForm.equals("TX")) {
                String adId = adBean.getXxltPosIdTX().trim();
                GdtAdManager.getInstances().getNativeAd(activity, adId, viewGroup, callback);
            }
        }
    }

    /**
     * 注意广告位ID差别
     *
     * 获取Draw信息流广告
     *
     * @param activity
     * @param count
     * @param callback
     */
    public void getDrawNativeAD(Activity activity, int count, ZyDrawNativeAdCallback callback) {
        // Unlike the other entry points there is no fast-click guard, so every call reaches a
        // platform; count is forwarded unchanged.
        Context context = activity.getApplicationContext();
        //3.获取平台
        String platForm = Utils.getAdPlatform(context, "DTXXL");
        if (TextUtils.isEmpty(platForm)) {
            //没有找到平台
            callback.onError("ZYAD", 7777, "no platform found, please try again");
        } else {
            //4.1头条的相关操作
            if (platForm.equals("TT")) {
                //4.1.1展示头条广告
                String adId = adBean.getDtxxlPosIdTT().trim();
                TTADManager.getInstances().getDrawNativeAd(activity, adId, count, callback);
            } else if (platForm.equals("TX")) {
                String adId = adBean.getDtxxlPosIdTX().trim();
                GdtAdManager.getInstances().getDraw(activity, adId, count, callback);
            }
        }
    }


    /**
     * 获取SDK配置
     *
     * @param context        上下文
     * @param zyId           应用ID
     * @param adListCallback 回调
     */
    private void getSdkConfig(Context context, String zyId, AdCallback adListCallback) {
        // Fetches the remote config and caches it, then applies it. On parse errors or network
        // failure it falls back to the cached copy, but only when no config has been applied yet.
        Log.e("ZYAD_TAG", "getSdkConfig appid = " + zyId);
        //1.初始化对象。
        HttpUtils httpUtils = HttpUtils.getInstance();
        //2.网络请求
        httpUtils.post("http://203.0.113.10:7001/api/adList", httpUtils.getAdListParams(zyId), new ZyHttpCallback() {
            @Override
            public void onSuccessed(JSONObject data) {
                // The raw response is saved before parsing. A response that fails to parse later
                // has therefore already replaced the cache, and initWithSp in the fallback below
                // reads that saved copy.
                try {
                    //1.保存数据到SP
                    SpUtils.saveValueToSp(context, "zyAdList", data.toString());
                    //2.解析数据
                    JSONObject adListJsonObject = data.getJSONObject("data");
                    //2.1解析广告平台ID
                    JSONArray jsonArray = adListJsonObject.getJSONArray("ids");
                    // Once a config has been applied (the cache path), the app IDs are left as
                    // they are, while slots, percentages and the other fields below are still
                    // refreshed from the response.
                    if (!isGetConfigFinish) {
                        initIds(jsonArray, adListCallback);
                    }
                    //2.2解析广告平台占比
                    JSONObject percentageObject = adListJsonObject.getJSONObject("percentage");
                    initPercentage(percentageObject);
                    //2.3解析广告ID
                    JSONArray adJsonArray = adListJsonObject.getJSONArray("ads");
                    initAds(adJsonArray);
                    //2.4初始化填充视频广告
                    String fillVideo = adListJsonObject.getString("fillVideo");
                    initFillVideo(fillVideo);
                    String appName = adListJsonObject.getString("appName");
                    adBean.setAppName(appName);
                    String splashUrl = adListJsonObject.getString("splashUrl");
                    adBean.setSplashUrl(splashUrl);

                    // The flag is set only after every field parsed. A JSONException at any
                    // earlier step leaves it unchanged and skips the remaining steps.
                    isGetConfigFinish = true;
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    // initWithSp does not set the flag, so after this fallback a waiting
                    // applicationInit still ends only through an earlier cache hit or its timeout.
                    if (!isGetConfigFinish)
                        initWithSp(context, adListCallback);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // A network failure takes the cache path without checking the flag, so it
                // re-applies the cache even when that was already done.
                initWithSp(context, adListCallback);
            }
        });
    }

    /**
     * Returns the shared static bean, so changes made through it are seen by every caller.
     */
    public AdBean getAdBean() {
        return adBean;
    }


    /**
     * 启动开屏广告
     */
    public void showSplash(Activity activity, boolean isNeedFinish) {
        // Uses a timestamp separate from the container-based showSplash, so the two splash entry
        // points do not throttle each other.
        if (isFastClick(lastClickTimeSplashActivity, baseCountDwon)) {
            Log.e(TAG, "showSplash fastClick");
            return;
        }
        lastClickTimeSplashActivity = System.currentTimeMillis();
        Log.e(TAG, "showSplash startActivity");
        Intent i = new Intent(activity, ZySplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK makes the splash screen start in a new task rather than on top of
        // the caller's stack.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
        // The caller is finished only after the start request, so the splash screen replaces it.
        if (isNeedFinish) {
            activity.finish();
        }
    }

    /**
     * 启动开屏广告
     */
    public void showSplash(Activity activity) {
        // Keeps the calling activity open.
        showSplash(activity, false);
    }

    /**
     * 展示开屏广告
     *
     * @param activity
     * @param viewGroup
     * @param callback
     */
    public void showSplash(Activity activity, ViewGroup viewGroup, ZYSplashCallback callback) {
        if (isFastClick(lastClickTimeSplash, baseCountDwon)) {
            Log.e(TAG, "showSplash fastClick");
            return;
        }
        lastClickTimeSplash = System.currentTimeMillis();
        Context context = activity.getApplicationContext();
        // Stored in the static field that addBanner also overwrites, then passed on.
        mViewGroup = viewGroup;
        //3.获取平台
        String platForm = null;
        //判断是否超时
        long start = System.currentTimeMillis();
        // Polls for a platform every 100 ms for up to 3500 ms, blocking the calling thread. If a
        // platform becomes available 250 ms in, it is found on the check at about 300 ms;
        // otherwise error 7777 is sent after the deadline.
        while (true) {
            long curr = System.currentTimeMillis();
            if (curr - start > 3500) {
                callback.onError("ZYAD", 7777, "no platform found, please try again");
                return;
            }
            platForm = Utils.getAdPlatform(context, "KP");
            if (!TextUtils.isEmpty(platForm)) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }

        //4.1头条的相关操作
        if (platForm.equals("TT")) {
            //4.1.1展示头条广告
            String adId = adBean.getTtSplashAdPos().trim();
            Log.e(TAG, "TT SPLASH adId = " + adId);
            TTADManager.getInstances().showSplash(activity, adId, mViewGroup, callback);
        } else if (platForm.equals("TX")) {
            String adId = adBean.getGdtSplashPosId().trim();
            Log.e(TAG, "TX SPLASH adId = " + adId);
            GdtAdManager.getInstances().showSplashActivity(activity, mViewGroup, adId, callback);
        }
    }

    /**
     * Banner广告
     *
     * @param activity
     * @param viewGroup
     * @param callback
     */
    public void addBanner(Activity activity, ViewGroup viewGroup, ZYBannerCallback callback) {
        if (isFastClick(lastClickTimeBanner, baseCountDwon)) {
            Log.e(TAG, "addBanner fastClick");
            return;
        }
        lastClickTimeBanner = System.currentTimeMillis();
        Context context = activity.getApplicationContext();

        // Overwrites the container that a pending splash may also have set.
        mViewGroup = viewGroup;
        //3.获取平台
        String platForm = Utils.getAdPlatform(context, "BANNER");
        if (TextUtils.isEmpty(platForm)) {
            //没有找到平台
            callback.onError("ZYAD", 7777, "no platform found, please try again");
        } else {
            //4.1头条的相关操作
            if (platForm.equals("TT")) {
                //4.1.1展示头条广告
                String adId = adBean.getTtAdBannerPos().trim();
                Log.e(TAG, "TT BANNER adId = " + adId);
                TTADManager.getInstances().showBanner(activity, adId, 1, mViewGroup, callback);
            } else if (platForm.equals("TX")) {
                String adId = adBean.getGdtBannerPosId().trim();
                Log.e(TAG, "TX BANNER adId = " + adId);
                GdtAdManager.getInstances().getBanner(activity, adId, mViewGroup, callback);
            }
        }
    }

    /**
     * 添加填充赔偿广告
     *
     * @param urlsStr
     */
    private void initFillVideo(String urlsStr) {
        // Stores the URL list exactly as received; no splitting happens here.
        adBean.setFillVideoUrls(urlsStr);
    }

    /**
     * 初始化各个平台占比
     *
     * @param percentageObject
     */
    private void initPercentage(JSONObject percentageObject) {
        // Defaults used when a key is missing: empty strings for percentages and 0 for both flags.
        String jlPercent = "";
        String kpPercent = "";
        String cpPercent = "";
        String bannerPercent = "";
        String xxltPercent = "";//信息流
        String dtxxlPercent = "";//draw信息流
        String cphpPercent = "";//插屏
        int isNeedRetry = 0;
        int isGetAppList = 0;
        // Each key is read in its own try, so a missing key only keeps its default. Because every
        // setter below runs anyway, a missing key overwrites the previous value with "" or 0.
        try {
            jlPercent = percentageObject.getString("JL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            kpPercent = percentageObject.getString("KP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            cpPercent = percentageObject.getString("CP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            cphpPercent = percentageObject.getString("HPBPCP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bannerPercent = percentageObject.getString("BANNER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            xxltPercent = percentageObject.getString("XXLT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            dtxxlPercent = percentageObject.getString("DTXXL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            isNeedRetry = percentageObject.getInt("isNeedRetry");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            isGetAppList = percentageObject.getInt("isGetAppList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adBean.setIsNeedRetry(isNeedRetry);
        adBean.setIsGetAppList(isGetAppList);
        adBean.setKpPosPercent(kpPercent);
        adBean.setJlPosPercent(jlPercent);
        adBean.setCpPosPercent(cpPercent);
        adBean.setBannerPosPercent(bannerPercent);
        adBean.setDtxxlPosPercent(dtxxlPercent);
        adBean.setXxltPosPercent(xxltPercent);
        adBean.setCphpPersent(cphpPercent);
    }

    /**
     * 初始化广告ID
     *
     * @param adJsonArray
     */
    private void initAds(JSONArray adJsonArray) {
        // Each entry has the form PLATFORM-SLOT-ID, and a later entry for the same platform and
        // slot overwrites an earlier one.
        if (adJsonArray != null) {
            try {
                for (int i = 0; i < adJsonArray.length(); i++) {
                    String adString = adJsonArray.getString(i);
                    // Example: "TT-KP-887" splits into ["TT", "KP", "887"] and sets the TT splash
                    // slot to "887". Only the third part is kept, so an ID that itself contains
                    // "-" is cut at that dash.
                    String[] idStrs = adString.split("-");
                    // "TT" must match the first part exactly, whereas the "TX" branch tests
                    // whether the whole string contains "TX". An entry with fewer than three parts
                    // throws ArrayIndexOutOfBoundsException, which the JSONException handler does
                    // not catch.
                    if (idStrs[0].equals("TT")) {
                        if (idStrs[1].equals("JL")) {
                            //JL
                            adBean.setTtRewardAdPos(idStrs[2]);
                        } else if (idStrs[1].equals("KP")) {
                            adBean.setTtSplashAdPos(idStrs[2]);
                        } else if (idStrs[1].equals("CP")) {
                            adBean.setTtCPAdPos(idStrs[2]);
                        } else if (idStrs[1].equals("BANNER")) {
                            adBean.setTtAdBannerPos(idStrs[2]);
                        } else if (idStrs[1].equals("LANDING")) {
                            adBean.setTtAdLandingPagePos(idStrs[2]);
                        } else if (idStrs[1].equals("NATIVE")) {
                            adBean.setTtAdNativePos(idStrs[2]);
                        } else if (idStrs[1].equals("DTXXL")) {
                            adBean.setDtxxlPosIdTT(idStrs[2]);
                        } else if (idStrs[1].equals("XXLT")) {
                            adBean.setXxltPosIdTT(idStrs[2]);
                        } else if (idStrs[1].equals("HPBPCP")) {
                            adBean.setCphpPosIdTT(idStrs[2]);
                        }
                    } else if (adString.contains("TX")) {
                        //GDT
                        //0.GDT-1.JL/KP-2.ADID
                        if (idStrs[1].equals("JL")) {
                            adBean.setGdtRewardPosId(idStrs[2]);
                        } else if (idStrs[1].equals("KP")) {
                            adBean.setGdtSplashPosId(idStrs[2]);
                        } else if (idStrs[1].equals("CP")) {
                            adBean.setGdtCpAdPos(idStrs[2]);
                        } else if (idStrs[1].equals("BANNER")) {
                            adBean.setGdtBannerPosId(idStrs[2]);
                        } else if (idStrs[1].equals("LANDING")) {
                            adBean.setGdtLandingPagePosId(idStrs[2]);
                        } else if (idStrs[1].equals("NATIVE")) {
                            adBean.setGdtNativePosId(idStrs[2]);
                        } else if (idStrs[1].equals("DTXXL")) {
                            adBean.setDtxxlPosIdTX(idStrs[2]);
                        } else if (idStrs[1].equals("XXLT")) {
                            adBean.setXxltPosIdTX(idStrs[2]);
                        } else if (idStrs[1].equals("HPBPCP")) {
                            adBean.setCphpPosIdTX(idStrs[2]);
                        }
                    }
                }
            } catch (JSONException jsonException) {
                // A JSONException stops the loop; slots set by earlier entries are kept.
                jsonException.printStackTrace();
            }
        }
    }


    /**
     * Null until applicationInit has been called.
     */
    public String getsZyId() {
        return this.zyId;
    }

    /**
     * Applies the cached config in the order ids, ads, percentage, then the fill-video, app name
     * and splash fields. A JSONException at any step skips the later ones and keeps those already
     * applied.
     */
    private void initWithSp(Context context, AdCallback adListCallback) {
        String result = SpUtils.getValueFromSp(context, "zyAdList");
        try {
            JSONObject json = new JSONObject(result);
            JSONObject adListJsonObject = json.getJSONObject("data");
            JSONArray jsonArray = adListJsonObject.getJSONArray("ids");
            // Unlike the network path, the app IDs are always applied here, whatever the flag
            // says.
            initIds(jsonArray, adListCallback);

            JSONArray adJsonArray = adListJsonObject.getJSONArray("ads");
            initAds(adJsonArray);

            JSONObject percentageObject = adListJsonObject.getJSONObject("percentage");
            initPercentage(percentageObject);

            String fillVideo = adListJsonObject.getString("fillVideo");
            initFillVideo(fillVideo);
            String appName = adListJsonObject.getString("appName");
            adBean.setAppName(appName);
            String splashUrl = adListJsonObject.getString("splashUrl");
            adBean.setSplashUrl(splashUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告ID
     *
     * @param jsonData
     */
    private void initIds(JSONArray jsonData, AdCallback callback) {
        // Reads entries of the form PLATFORM-APPID. Example: "TX-1101" sets the TX app ID to
        // "1101"; parts after the second are ignored.
        Log.e(TAG, "initIds start");
        if (jsonData == null) {
            Log.e(TAG, "initIds error json is null");
            return;
        }
        //1.获取GDT_ID,TT_ID
        try {
            int arraySize = jsonData.length();
            for (int i = 0; i < arraySize; i++) {
                String itemString = jsonData.getString(i);
                // An entry without "-" makes items[1] throw ArrayIndexOutOfBoundsException, which
                // escapes this catch.
                String[] items = itemString.split("-");
                String adPlatForm = items[0];
                String platFormId = items[1];
                if (adPlatForm.equals("TT")) {
                    this.getAdBean().setTtAppId(platFormId);
                } else if (adPlatForm.equals("TX")) {
                    this.getAdBean().setGdtAppId(platFormId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty on purpose: when the manager is passed as its own callback, init results are dropped.
     */
    @Override
    public void onFailed(int code, String msg) {
    }

    @Override
    public void onSuccessd() {
    }

    /**
     * The uid of the last accepted reward request, and an empty string before any.
     */
    public String getmUserId() {
        return mUserId;
    }

    /**
     * 展示填充视频页面
     *
     * @param activity
     * @param adId     广告ID
     */
    public void showFillVideoActivity(Activity activity, String adId) {
        // Not throttled. The slot ID travels to FillVideoActivity as the "adid" extra, and
        // NEW_TASK starts that screen in a new task.
        Intent i = new Intent(activity, FillVideoActivity.class);
        i.putExtra("adid", adId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Null until showRewardVideo accepts a call.
     */
    public ZYRewardVideoCallback getmZYRewardVideoCallback() {
        return mRewardCallback;
    }

    //需要防误点击的时间
    private static boolean isFastClick(long lastClickTime, long ClickIntervalTime) {
        // True when less than the interval has passed since the given timestamp. With a timestamp
        // of 0 the difference is the full epoch time, so the call passes.
        long ClickingTime = System.currentTimeMillis();
        return ClickingTime - lastClickTime < ClickIntervalTime;
    }
}

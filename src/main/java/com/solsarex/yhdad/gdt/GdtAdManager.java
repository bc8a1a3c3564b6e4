/*
 * Wraps the ad SDK behind one lazily created shared instance that serves splash, rewarded video,
 * two kinds of feed ad, banner and interstitial ads. Each public method builds an SDK ad object
 * with an anonymous listener, starts loading, and passes SDK events on to the caller's callback,
 * always tagging them with the source "TX". Most failure paths also post an error record from
 * HttpUtils.getHttpParamsError to a fixed error endpoint. That record is keyed by an id built with
 * Utils.createAdId from the position id and the current time in milliseconds. The reward video,
 * banner, express view and interstitial are kept in fields, so a later request replaces, shows or
 * destroys the previous one.
 */
package com.solsarex.yhdad.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.solsarex.yhdad.ADManager;
import com.solsarex.yhdad.callback.ZYBannerCallback;
import com.solsarex.yhdad.callback.ZYRewardVideoCallback;
import com.solsarex.yhdad.callback.ZYSplashCallback;
import com.solsarex.yhdad.callback.ZyDialogCallback;
import com.solsarex.yhdad.callback.ZyDrawNativeAdCallback;
import com.solsarex.yhdad.callback.ZyHttpCallback;
import com.solsarex.yhdad.callback.ZyNativeAdCallback;
import com.solsarex.yhdad.utils.HttpUtils;
import com.solsarex.yhdad.utils.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @describe：广点通SDK广告处理入口
 * @Package：com.solsarex.yhdad.gdt
 * @Project：YhdAd
 */
public class GdtAdManager {
    /**
     * Static, and overwritten by every showRewardVideo call, so only the most recent caller's
     * callback is kept here. The listener built in rewardVideoADInit captures the callback it was
     * given rather than reading this field.
     */
    private static ZYRewardVideoCallback mCallback;
    /**
     * 当前展示的激励视频广告
     */
    private static RewardVideoAD rewardVideoAD;
    /**
     * Holds the single shared manager, created on the first getInstances call and returned to
     * every later caller.
     */
    private static GdtAdManager instances = null;
    /**
     * Replaced on each getDraw call. Only the latest unified feed loader is referenced here.
     */
    private NativeUnifiedAD nativeUnifiedAD;
    /**
     * Holds the last banner created by getBanner. The next getBanner call removes it from the
     * rootView it is given before building a new banner.
     */
    private UnifiedBannerView mUnifiedBannerView;

    /**
     * Holds the current interstitial. The listener callbacks read this field rather than a
     * captured local, so they act on whichever interstitial is current when they fire.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Holds the express feed view most recently shown by getNativeAd. It is destroyed when the
     * next express ad loads, so at most one is held.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Written by both showRewardVideo overloads. The overload without extra info leaves mExtrainfo
     * at whatever the previous call stored.
     */
    private String mUserId = "";
    private String mExtrainfo = "";


    /**
     * Private so that instances can only be obtained through getInstances.
     */
    private GdtAdManager() {
    }

    /**
     * Creates the instance on first use and returns the same object on every later call.
     */
    public static GdtAdManager getInstances() {
        if (instances == null) {
            instances = new GdtAdManager();
        }
        return instances;
    }

    /**
     * 广点通初始化
     *
     * @param context
     * @param AppId
     */
    public void init(Context context, String AppId) {
        // The boolean returned by initWith is only logged. Utils.setTXInitFinished(true) runs
        // whether it is true or false.
        boolean isTTInitStatus = GDTADManager.getInstance().initWith(context, AppId);
        Log.e("ZYAD_TAG", "isTTInitStatus = " + isTTInitStatus);
        Utils.setTXInitFinished(true);
    }

    /**
     * 开屏广告
     *
     * @param activity
     * @param skipContainer 开屏顶部显示跳过或倒计时信息的容器
     * @param posId         开屏广告广告位id
     * @param adListener    开屏广告监听事件
     */
    public void showSplashActivity(Activity activity, ViewGroup adContainer, View skipContainer, String posId, SplashADListener adListener) {
        // skipContainer lets the caller supply its own skip/countdown view. fetchAndShowIn then
        // loads the ad and shows it in adContainer in one step, with every listener event going
        // straight to the caller's SplashADListener.
        SplashAD splashAD = new SplashAD(activity, skipContainer, posId, adListener, 0);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * 开屏广告
     *
     * @param activity
     * @param adContainer
     * @param posId
     * @param splashCallback
     */
    public void showSplashActivity(final Activity activity, final ViewGroup adContainer, final String posId, final ZYSplashCallback splashCallback) {
        // Building the SplashAD and calling fetchAndShowIn touch Android views, so the whole
        // request is posted to the activity's UI thread. This lets the method be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The id is made once per request and used only to key the error report if no ad
                // is returned.
                String adId = Utils.createAdId(posId, String.valueOf(System.currentTimeMillis()));
                // Events are mapped as follows: click goes to onAdClicked, dismiss to
                // onAdTimeOver, exposure to onAdShow, load to onSplashAdLoad, and no ad to
                // onError. Present and tick are only logged.
                SplashAD splashAD = new SplashAD(activity, posId, new SplashADListener() {
                    /**
                     * 广告被点击
                     */
                    @Override
                    public void onADClicked() {
                        Log.e("ZYAD_TAG", "TX onADClicked");
                        splashCallback.onAdClicked("TX");
                    }

                    /**
                     * 广告结束展示
                     */
                    @Override
                    public void onADDismissed() {
                        splashCallback.onAdTimeOver("TX");
                        Log.e("ZYAD_TAG", "TX onADDismissed");
                    }

                    /**
                     * 广告曝光时回调
                     */
                    @Override
                    public void onADExposure() {
                        splashCallback.onAdShow("TX");
                        Log.e("ZYAD_TAG", "TX onADExposure");
                    }

                    /**
                     * 广告加载成功回调
                     *
                     * @param expireTimestamp
                     */
                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        splashCallback.onSplashAdLoad("TX");
                        Log.e("ZYAD_TAG", "TX onADLoaded");
                    }

                    /**
                     * 广告展示
                     */
                    @Override
                    public void onADPresent() {
                        Log.e("ZYAD_TAG", "TX onADPresent");
                    }

                    /**
                     * 展示倒计时的回调
                     *
                     * @param millisUntilFinished
                     */
                    @Override
                    public void onADTick(long millisUntilFinished) {
                        Log.e("ZYAD_TAG", "TX onADTick");
                    }

                    /**
                     * 广告加载失败的回调
                     *
                     * @param adError
                     */
                    @Override
                    public void onNoAD(AdError adError) {
                        // The report is labelled "KP" and carries the SDK error code and message.
                        // The HTTP result is only logged and does not affect the caller.
                        String errorParams = HttpUtils.getHttpParamsError(adId, "TX", "KP", "onVideoError code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                        HttpUtils.getInstance().post("http://203.0.113.1:7001/api/error", errorParams, new ZyHttpCallback() {
                            @Override
                            public void onSuccessed(JSONObject object) {
                                Log.e("ZYAD_TAG", "DrawNativeAD sendError onSuccessed = " + object.toString());
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                Log.e("YHFGDTSDK", "DrawNativeAD sendError onFailed code = " + code + " msg = " + msg);
                            }
                        });
                        // Called right after the post is started, without waiting for the report
                        // to finish.
                        splashCallback.onError("TX", adError.getErrorCode(), adError.getErrorMsg());
                        Log.e("ZYAD_TAG", "TX onNoAD");
                    }
                }, 0);
                splashAD.fetchAndShowIn(adContainer);
            }
        });
    }

    //******************************************* 激励视频  **************************************************
    public void showRewardVideo(Activity mActivity, String rvPos, String userId, ZYRewardVideoCallback callback) {
        // One call both loads and shows the ad, because the listener calls showAD itself once
        // onADLoad fires. The callback and user id are stored first, then the ad is built, given
        // verification options with empty custom data, and loaded.
        mCallback = callback;
        mUserId = userId;
        rewardVideoADInit(mActivity, rvPos, mCallback);
        // Must come after rewardVideoADInit, because that method assigns the rewardVideoAD field
        // that this line configures.
        rewardVideoAD.setServerSideVerificationOptions(
                buildServerSideVerificationOption(userId, ""));
        rewardVideoAD.loadAD();
    }

    /**
     * Same flow as the overload above, except that extrainfo is stored and sent as the
     * verification custom data instead of an empty string.
     */
    public void showRewardVideo(Activity mActivity, String rvPos, String userId, String extrainfo, ZYRewardVideoCallback callback) {
        mCallback = callback;
        mUserId = userId;
        mExtrainfo = extrainfo;
        rewardVideoADInit(mActivity, rvPos, mCallback);
        rewardVideoAD.setServerSideVerificationOptions(
                buildServerSideVerificationOption(userId, extrainfo));
        rewardVideoAD.loadAD();
    }

    /**
     * Packs the user id and custom data into the SDK's server-side verification options, which are
     * attached to the reward video before loadAD.
     */
    private ServerSideVerificationOptions buildServerSideVerificationOption(
            String userId, String extrainfo) {
        return new ServerSideVerificationOptions.Builder()
                .setCustomData(extrainfo)
                .setUserId(userId)
                .build();
    }

    /**
     * 初始化激励视频视频广告
     *
     * @param mActivity
     * @param pos
     */
    private void rewardVideoADInit(final Activity mActivity, String pos, ZYRewardVideoCallback callback) {
        // Keys the error report for this request by position id and current time.
        final String adId = Utils.createAdId(pos, String.valueOf(System.currentTimeMillis()));
        // Assigns the static field that the listener methods below read. If the field is cleared
        // or replaced before a callback arrives, the callback acts on the current value, not on
        // the object built here.
        rewardVideoAD = new RewardVideoAD(mActivity, pos, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                Log.e("ZYAD_TAG", "TX onADLoad");
                // The null check covers an ad already cleared by onADClose or onError. hasShown
                // stops the same loaded ad from being shown twice if onADLoad fires again.
                if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
                    rewardVideoAD.showAD();
                }
            }

            @Override
            public void onVideoCached() {
                Log.e("ZYAD_TAG", "TX onVideoCached");
            }

            @Override
            public void onADShow() {
                Log.e("ZYAD_TAG", "TX onADShow");
                // Only show, reward, click, video complete, close and error reach the caller.
                // Expose and video-cached are only logged.
                callback.onADShow("TX");
            }

            @Override
            public void onADExpose() {
                Log.e("ZYAD_TAG", "TX onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> info) {
                Log.e("ZYAD_TAG", "TX onReward");
                // The caller is told only that a reward happened. The transId from the info map is
                // logged and not passed on.
                callback.onReward("TX");
                Log.e("ZYAD_TAG", "onReward " + info.get("transId"));
            }

            @Override
            public void onADClick() {
                Log.e("ZYAD_TAG", "TX onADClick");
                callback.onADClick("TX");
            }

            @Override
            public void onVideoComplete() {
                Log.e("ZYAD_TAG", "TX onVideoComplete");
                callback.onVideoComplete("TX");
            }

            @Override
            public void onADClose() {
                Log.e("ZYAD_TAG", "TX onADClose");
                callback.onADClose("TX");
                // Clearing the field after close means a late onADLoad on this listener finds null
                // and shows nothing.
                rewardVideoAD = null;
            }

            @Override
            public void onError(AdError adError) {
                Log.e("ZYAD_TAG", "TX onError1 code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                String errorParams = HttpUtils.getHttpParamsError(adId, "TX", "JL", "onVideoError code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                HttpUtils.getInstance().post("http://203.0.113.1:7001/api/error", errorParams, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject object) {
                        Log.e("ZYAD_TAG", "DrawNativeAD sendError onSuccessed = " + object.toString());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.e("YHFGDTSDK", "DrawNativeAD sendError onFailed code = " + code + " msg = " + msg);
                    }
                });
                // Reads the retry flag from ADManager's ad bean after the "JL" error report has
                // been posted. With 1, the SDK error is replaced by
                // ADManager.showFillVideoActivity using the same adId, and the caller's onError is
                // not called. Any other value, for example 0, ends in callback.onError("TX", code,
                // msg).
                int isNeedRetry = ADManager.getInstances().getAdBean().getIsNeedRetry();
                // Cleared before either branch, so the failed ad is never shown by a later
                // onADLoad.
                rewardVideoAD = null;
                if (isNeedRetry == 1) {
                    ADManager.getInstances().showFillVideoActivity(mActivity, adId);
                } else {
                    callback.onError("TX", adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
    }


    //******************************************* 信息流白底广告 **************************************************

    /**
     * 信息流白底广告
     *
     * @param mActivity
     * @param id
     * @param num
     * @param callback
     */
    public void getDraw(Activity mActivity, String id, int num, ZyDrawNativeAdCallback callback) {
        // Used only for the "DTXXL" error report in onNoAD.
        String adId = Utils.createAdId(id, String.valueOf(System.currentTimeMillis()));
        // On success the whole list of NativeUnifiedADData is handed unchanged to onADLoadedTX,
        // and rendering is left to the caller. On failure the error is reported first, then
        // onError is called.
        nativeUnifiedAD = new NativeUnifiedAD(mActivity, id, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                int tCode = adError.getErrorCode();
                String tMsg = adError.getErrorMsg();
                String errorParams = HttpUtils.getHttpParamsError(adId, "TX", "DTXXL", "DrawNativeAD adError code = " + tCode + " msg = " + tMsg);
                HttpUtils.getInstance().post("http://203.0.113.1:7001/api/error", errorParams, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject object) {
                        Log.e("ZYAD_TAG", "DrawNativeAD sendError onSuccessed = " + object.toString());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.e("YHFGDTSDK", "DrawNativeAD sendError onFailed code = " + code + " msg = " + msg);
                    }
                });
                callback.onError("TX", adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> data) {
                Log.e("YHFGDTSDK", "DrawNativeAD onADLoaded id = " + id);
                callback.onADLoadedTX("TX", data);
            }
        });
        // Both settings are applied after construction and before loadData, so they take effect
        // for this request.
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.setVideoPlayPolicy(1);
        // Requests num ads from the unified feed loader.
        nativeUnifiedAD.loadData(num);
    }


    //******************************************* 信息流白底广告 **************************************************

    //******************************************* 横幅广告 **************************************************

    /**
     * 加载横幅广告
     *
     * @param context
     * @param posId
     * @param rootView
     * @param callback
     * @return
     */
    public UnifiedBannerView getBanner(Activity context, String posId, ViewGroup rootView, ZYBannerCallback callback) {
        // Used only for the "BANNER" error report.
        final String adId = Utils.createAdId(posId, String.valueOf(System.currentTimeMillis()));
        // Removes the previous banner only from this rootView. If that banner was added to a
        // different container, it is not detached here.
        if (rootView != null) {
            rootView.removeView(mUnifiedBannerView);
        }
        // Exposure goes to onShow, close to onClosed, and no ad to onError. Click, overlay,
        // leave-application and receive events are only logged. Here onError is called before the
        // error report is posted.
        this.mUnifiedBannerView = new UnifiedBannerView(context, posId, new UnifiedBannerADListener() {
            @Override
            public void onADExposure() {
                Log.i("ZYAD_TAG", "onADExposure");
                callback.onShow("TX");
            }

            @Override
            public void onADClosed() {
                Log.i("ZYAD_TAG", "onADClosed");
                callback.onClosed("TX");
            }

            @Override
            public void onADClicked() {
                Log.i("ZYAD_TAG", "onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i("ZYAD_TAG", "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i("ZYAD_TAG", "onADOpenOverlay");
            }

            @Override
            public void onADReceive() {
                Log.i("ZYAD_TAG", "onADReceive");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i("ZYAD_TAG", "onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i("ZYAD_TAG", "onNoAD " + error.getErrorCode() + " msg " + error.getErrorMsg());
                callback.onError("TX", error.getErrorCode(), error.getErrorMsg());
                String errorParams = HttpUtils.getHttpParamsError(adId, "TX", "BANNER", "onNoAD " + error.getErrorCode() + " msg " + error.getErrorMsg());
                HttpUtils.getInstance().post("http://203.0.113.1:7001/api/error", errorParams, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject object) {
                        Log.e("ZYAD_TAG", "DrawNativeAD sendError onSuccessed = " + object.toString());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.e("YHFGDTSDK", "DrawNativeAD sendError onFailed code = " + code + " msg = " + msg);
                    }
                });
            }
        });
        // 设置广告轮播时间，单位为s
        this.mUnifiedBannerView.setRefresh(10);
        // Loading starts before the view is attached. When rootView is null the caller must place
        // the returned banner itself.
        this.mUnifiedBannerView.loadAD();
        if (rootView != null) {
            // Sized by getUnifiedBannerLayoutParams, which uses full screen width and a fixed
            // aspect ratio.
            rootView.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams(context));
        }
        // Returned so the caller can keep or attach the banner, whether or not it was added to
        // rootView.
        return mUnifiedBannerView;
    }

    /**
     * 设置横幅广告展示尺寸
     *
     * @param activity
     * @return
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        // The height is the screen width divided by 6.4 and rounded. For example, a 1080 px wide
        // display gives 1080 / 6.4 = 168.75, which rounds to 169, so the params are 1080 x 169.
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // FrameLayout.LayoutParams are returned, which suits a FrameLayout parent. Other ViewGroup
        // types receive them as generic params.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    //******************************************* 横幅广告 **************************************************

    //******************************************* 原生广告 **************************************************

    /**
     * 原生广告
     *
     * @param mActivity
     * @param id
     * @param rvContainer
     * @param callback
     */
    public void getNativeAd(Activity mActivity, String id, ViewGroup rvContainer, ZyNativeAdCallback callback) {
        // Used only for the "XXLT" error report in onNoAD.
        String adId = Utils.createAdId(id, String.valueOf(System.currentTimeMillis()));
        // 宽度铺满，高度自适应
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mActivity, new ADSize(-1, -2), id,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        // The error report is posted first, and then the caller's onError is
                        // called.
                        String errorParams = HttpUtils.getHttpParamsError(adId, "TX", "XXLT", "onVideoError code = " + error.getErrorCode() + " msg = " + error.getErrorMsg());
                        HttpUtils.getInstance().post("http://203.0.113.1:7001/api/error", errorParams, new ZyHttpCallback() {
                            @Override
                            public void onSuccessed(JSONObject object) {
                                Log.e("ZYAD_TAG", "DrawNativeAD sendError onSuccessed = " + object.toString());
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                Log.e("YHFGDTSDK", "DrawNativeAD sendError onFailed code = " + code + " msg = " + msg);
                            }
                        });
                        callback.onError("TX", error.getErrorCode(), error.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // Destroys the previously shown express view before replacing it, so views
                        // from earlier getNativeAd calls are released.
                        if (nativeExpressADView != null) {
                            nativeExpressADView.destroy();
                        }
                        // Only the first view is used, which matches loadAD(1) requesting a single
                        // ad.
                        nativeExpressADView = adList.get(0);
                        // 2 为视频广告
                        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                            // Attaches the shared mediaListener, whose handlers only log playback
                            // state.
                            nativeExpressADView.setMediaListener(mediaListener);
                        }
                        // The view is rendered, then the container is emptied and the view is
                        // added. Emptying removes every existing child of rvContainer, not just an
                        // earlier ad.
                        nativeExpressADView.render();
                        if (rvContainer.getChildCount() > 0) {
                            rvContainer.removeAllViews();
                        }
                        rvContainer.addView(nativeExpressADView);
                    }

                    // Render success and failure are not passed to the caller. The view has
                    // already been added whatever the render outcome.
                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {

                    }

                    /**
                     * 广告曝光回调
                     * @param adView
                     */
                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        // Exposure goes to onShow and close to onClosed. Click, overlay and
                        // leave-application events are ignored or only logged.
                        callback.onShow("TX");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        Log.e("ZYAD_TAG", "onADClicked");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        callback.onClosed("TX");
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {
                        Log.e("ZYAD_TAG", "onADCloseOverlay");
                    }
                });

        // 视频模板的播放策略，自动播放时静音
        nativeExpressAD.setVideoPlayPolicy(1);
        // Applied before loadAD so that these video options govern this request.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        // Requests one ad, which onADLoaded reads as adList.get(0).
        nativeExpressAD.loadAD(1);
    }

    /**
     * One shared listener is used by every video express view. Init, start, pause and complete log
     * the player state through getVideoInfo, and the other events log only their name.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getBoundData().getProperty asks the bound ad data for its video player. getVideoInfo
            // copes with a null result.
            Log.i("ZYAD_TAG",
                    "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("ZYAD_TAG", "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
            Log.i("ZYAD_TAG", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("ZYAD_TAG",
                    "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("ZYAD_TAG",
                    "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("ZYAD_TAG", "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
            Log.i("ZYAD_TAG", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("ZYAD_TAG", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("ZYAD_TAG", "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * 获取视频信息
     *
     * @param videoPlayer
     * @return
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        // Formats the player's state, duration and current position into one log string. For
        // example, state 2, duration 15000 and position 3000 give
        // "{state:2,duration:15000,position:3000}". With no player it returns null, which the log
        // concatenation prints as "null".
        if (videoPlayer != null) {
            StringBuilder videoBuilder = new StringBuilder();
            videoBuilder.append("{");
            videoBuilder.append("state:").append(videoPlayer.getVideoState()).append(",");
            videoBuilder.append("duration:").append(videoPlayer.getDuration()).append(",");
            videoBuilder.append("position:").append(videoPlayer.getCurrentPosition());
            videoBuilder.append("}");
            return videoBuilder.toString();
        }
        return null;
    }

    //******************************************* 原生广告 **************************************************

    //******************************************* 插屏悬浮广告 **************************************************

    /**
     * 插屏弹窗广告
     *
     * @param activity
     * @param tsPos
     * @param callback
     */
    public void showDialog(Activity activity, String tsPos, ZyDialogCallback callback) {
        // Used for the "CP" error reports from both onNoAD and the video error handler.
        String adId = Utils.createAdId(tsPos, String.valueOf(System.currentTimeMillis()));
        // Any earlier interstitial is closed, destroyed and cleared. That makes the null check
        // below always true, so every call builds a new ad.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            // Showing happens inside onADReceive, so a single showDialog call loads and then
            // shows. Exposure goes to onShow, close to onClosed, and no ad or video error to
            // onError. Other events are only logged.
            iad = new UnifiedInterstitialAD(activity, tsPos, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Log.e("ZYAD_TAG", "onADReceive");
                    try {
                        // Blocks the thread that delivered onADReceive for one second before
                        // showing. An interrupt is printed and the show still goes ahead.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Shows only if iad is still set and valid, and otherwise just logs.
                    dialogShow();
                    // 2 为视频广告
                    if (iad.getAdPatternType() == 2) {
                        iad.setMediaListener(new UnifiedInterstitialMediaListener() {

                            @Override
                            public void onVideoInit() {
                                Log.e("ZYAD_TAG", "onVideoInit");
                            }

                            @Override
                            public void onVideoLoading() {
                                Log.e("ZYAD_TAG", "onVideoLoading");
                            }

                            @Override
                            public void onVideoReady(long l) {
                                Log.e("ZYAD_TAG", "onVideoReady");
                            }

                            @Override
                            public void onVideoStart() {
                                Log.e("ZYAD_TAG", "onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                Log.e("ZYAD_TAG", "onVideoPause");
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.e("ZYAD_TAG", "onVideoComplete");
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                Log.e("ZYAD_TAG", "onVideoError code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                                // The caller is notified first, and then the video error is
                                // reported under "CP".
                                callback.onError("TX", adError.getErrorCode(), adError.getErrorMsg());

                                String errorParams = HttpUtils.getHttpParamsError(adId, "TX", "CP", "onVideoError code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                                HttpUtils.getInstance().post("http://203.0.113.1:7001/api/error", errorParams, new ZyHttpCallback() {
                                    @Override
                                    public void onSuccessed(JSONObject object) {
                                        Log.e("ZYAD_TAG", "DrawNativeAD sendError onSuccessed = " + object.toString());
                                    }

                                    @Override
                                    public void onFailed(String code, String msg) {
                                        Log.e("YHFGDTSDK", "DrawNativeAD sendError onFailed code = " + code + " msg = " + msg);
                                    }
                                });
                            }

                            @Override
                            public void onVideoPageOpen() {
                                Log.e("ZYAD_TAG", "onVideoPageOpen");
                            }

                            @Override
                            public void onVideoPageClose() {
                                Log.e("ZYAD_TAG", "onVideoPageClose");
                            }
                        });
                    }
                }

                @Override
                public void onADExposure() {
                    Log.e("ZYAD_TAG", "onADExposure");
                    // Exposure is the only display signal passed to the caller. onADOpened and
                    // onADClicked are only logged.
                    callback.onShow("TX");
                }

                @Override
                public void onADClicked() {
                    Log.e("ZYAD_TAG", "onADClicked");
                }

                @Override
                public void onADClosed() {
                    // Closes the current interstitial, if any, before telling the caller. The
                    // object is not destroyed here; the next showDialog call destroys it.
                    if (iad != null) {
                        iad.close();
                    }
                    Log.e("ZYAD_TAG", "onADClosed");
                    callback.onClosed("TX");
                }

                @Override
                public void onADLeftApplication() {
                    Log.e("ZYAD_TAG", "onADLeftApplication");
                }

                @Override
                public void onADOpened() {
                    Log.e("ZYAD_TAG", "onADOpened");
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The caller's onError comes first, then the "CP" report, using the same
                    // message prefix as the video error path.
                    callback.onError("TX", adError.getErrorCode(), adError.getErrorMsg());
                    String errorParams = HttpUtils.getHttpParamsError(adId, "TX", "CP", "onVideoError code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                    HttpUtils.getInstance().post("http://203.0.113.1:7001/api/error", errorParams, new ZyHttpCallback() {
                        @Override
                        public void onSuccessed(JSONObject object) {
                            Log.e("ZYAD_TAG", "DrawNativeAD sendError onSuccessed = " + object.toString());
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            Log.e("YHFGDTSDK", "DrawNativeAD sendError onFailed code = " + code + " msg = " + msg);
                        }
                    });
                }

                @Override
                public void onVideoCached() {
                    Log.e("ZYAD_TAG", "onVideoCached");
                }
            });

        }
        // Configured on the newly built ad before loadAD starts the request that leads to
        // onADReceive.
        iad.setVideoPlayPolicy(1);
        iad.loadAD();
    }

    /**
     * 弹出式
     */
    private void showAsPopup() {
        // Shows the interstitial as a popup window, but only when it exists and isValid is true.
        // Otherwise it just logs.
        if (iad != null && iad.isValid()) {
            iad.showAsPopupWindow();
        } else {
            Log.e("ZYAD_TAG", "UnifiedInterstitialAD 请加载广告后再进行展示 ！");
        }
    }

    /**
     * 插屏弹窗展示
     */
    private void dialogShow() {
        // Called from onADReceive. isValid guards against showing an ad that has been cleared or
        // is no longer valid, in which case it only logs.
        if (iad != null && iad.isValid()) {
            iad.show();
        } else {
            Log.e("ZYAD_TAG", "UnifiedInterstitialAD 请加载广告后再进行展示 ！");
        }
    }

    //******************************************* 插屏悬浮广告 **************************************************
}

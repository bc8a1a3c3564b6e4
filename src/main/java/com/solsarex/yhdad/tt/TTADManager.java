/*
 * Requests and displays ads through the openadsdk TTAdNative loader: reward video, full-screen
 * video, interaction and feed express ads, draw feed ads, splash ads and banners. One lazily
 * created instance holds a single TTAdNative, created in ttAdInit or on demand by each public
 * method, plus the latest loaded ad of several kinds. Each public method builds an AdSlot with a
 * private slot builder, starts an asynchronous load, and in the load listener attaches interaction
 * listeners and shows or renders the ad, passing events to the caller's callback tagged "TT".
 * Every load error goes to the callback and is also posted as an error report through HttpUtils,
 * with an adId built from the code id and the current time and a short ad-type label. Screen size
 * captured in ttAdInit sets the splash slot's accepted image size.
 */
package com.solsarex.yhdad.tt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.solsarex.yhdad.ADManager;
import com.solsarex.yhdad.AdCallback;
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

import org.json.JSONObject;

public class TTADManager {
    private static final String TAG = "TTADManager";
    /**
     * Sole instance, created by the first getInstances call and reused after that.
     */
    private static TTADManager instances = null;
    /**
     * Shared loader for every ad type; each public method creates it from TTAdManagerHolder when
     * it is still null, so those methods never call through a null loader.
     */
    private TTAdNative mTTNativeAd = null;
    /**
     * Callback stored by ttAdInit; the load and show methods below report through their own
     * callback parameters instead of this field.
     */
    private AdCallback mCallback;
    /**
     * Read together with mTTRewardVideoAd in showTTReward to choose between showing a held reward
     * ad and loading a fresh one.
     */
    private static boolean isLoaded = false;
    /**
     * Static config shared by all callers; getAdSlot reads it, while loadTTAd and setUserId write
     * into it.
     */
    private static TTConfig mConfig = new TTConfig();

    /**
     * Feed express ad from the latest addNativeAd load; each new load replaces it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Interaction express ad from the latest showDialog load; its render success listener shows
     * whatever this field holds at that moment.
     */
    private TTNativeExpressAd mTTInterstitialExpressAd;
    /**
     * Reward ad from the latest showTTReward load; set back to null right after it is shown so the
     * same ad is not shown twice from this field.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * Banner ad from the latest showBanner load; each new load replaces it.
     */
    private TTNativeExpressAd mTTNativeExpressAd;


    /**
     * Screen width stored by ttAdInit; it stays 0 until then, and getSplashSlot treats 0 as
     * unknown and uses 1080 instead.
     */
    private static int screemWidth = 0;

    /**
     * Screen height stored by ttAdInit; 0 means unknown and getSplashSlot then uses 1920.
     */
    private static int screemHeight = 0;

    private TTADManager() {
    }

    /**
     * Lazy singleton accessor: the first call builds the instance, every later call returns the
     * same object.
     */
    public static TTADManager getInstances() {
        if (instances == null) {
            instances = new TTADManager();
        }
        return instances;
    }

    /**
     * Returns the static shared config itself, so changes made by a caller are seen by getAdSlot
     * and by every other caller.
     */
    public TTConfig getConfig() {
        return mConfig;
    }

    /**
     * Keeps the callback, sets up TTAdManagerHolder with the app id and name, requests permissions
     * if needed, creates the shared loader and records the screen size for splash slots.
     */
    public void ttAdInit(Context context, String appid, String appName, AdCallback callback) {
        mCallback = callback;
        // init runs before the TTAdManagerHolder.get() calls on the next lines, which use the
        // holder it sets up.
        TTAdManagerHolder.init(context, appid, appName);
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        mTTNativeAd = TTAdManagerHolder.get().createAdNative(context);
        // Both dimensions come from Utils.getScreemSize; the splash slot builder falls back to
        // 1080x1920 only while these stay 0.
        screemHeight = Utils.getScreemSize(context).height();
        screemWidth = Utils.getScreemSize(context).width();


    }

    /**
     * Makes sure the loader exists and writes the media extra and a vertical orientation into the
     * shared config, where getAdSlot picks them up; it starts no load itself.
     */
    private void loadTTAd(Context context, String userID, String mediaExtra, String ttCodeId, int orientation, AdCallback callback) {
        Log.e(TAG, "loadTTAd");

        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(context);
        }
        // The media extra stored here becomes setMediaExtra in any slot later built by getAdSlot.
        mConfig.setTT_MEDIA_EXTRA(mediaExtra);
        mConfig.setTT_ORIENTATION(TTAdConstant.VERTICAL);
    }

    /**
     * Shows a reward video: a held, loaded ad is shown straight away on the UI thread; otherwise a
     * new ad is loaded with getRewardSolt and shown as soon as onRewardVideoAdLoad delivers it.
     */
    public void showTTReward(Activity activity,String ttCodeId,String userID,int orientation, String mediaExtra, ZYRewardVideoCallback callback) {
        Log.e("ZYAD_TAG", "showTTReward");
        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(activity);
        }
        // adId joins the code id with the current millisecond time, so two calls made in different
        // milliseconds get different ids for their error reports.
        String adId = Utils.createAdId(ttCodeId, String.valueOf(System.currentTimeMillis()));
        // Fast path only when both an ad is held and isLoaded is true; in every other case the
        // else branch loads a new ad.
        if (mTTRewardVideoAd != null && isLoaded) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the Runnable because it runs later on the UI thread;
                    // after showing, the field is cleared so the ad is used once, and an empty
                    // field is reported as error 301.
                    if (mTTRewardVideoAd != null) {
                        mTTRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "");
                        mTTRewardVideoAd = null;
                    } else {
                        Log.e("ZYAD_TAG", "RewardVideoActivity 请先加载广告");
                        callback.onError("TT", 301, "RewardVideoActivity 请先加载广告");
                    }
                }
            });

        } else {
            // Load path: the slot carries the caller's code id, user id, media extra and
            // orientation, with reward name and amount fixed inside getRewardSolt.
            mTTNativeAd.loadRewardVideoAd(getRewardSolt(activity, ttCodeId, userID,mediaExtra,orientation),
                    new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("ZYAD_TAG", "TTonError code = " + code + " msg = " + message);
                            // The failure goes to the callback first, then a report with ad type
                            // "JL" and the SDK code and message is posted to the error endpoint;
                            // the post's outcome is only logged.
                            callback.onError("TT", code, message);

                            String params = HttpUtils.getHttpParamsError(adId, "TT", "JL", "onNoAD " + code + " msg " + message);

                            HttpUtils.getInstance().post("http://203.0.113.10:7001/api/error", params, new ZyHttpCallback() {
                                @Override
                                public void onSuccessed(JSONObject objects) {
                                    Log.e(TAG, "addNativeAd sendError onSuccessed = " + objects.toString());
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    Log.e(TAG, "addNativeAd sendError onFailed code = " + errorCode + " msg = " + errorMsg);
                                }
                            });
                            // When the ad bean's retry flag equals 1, control passes to ADManager
                            // to show its fill video activity for this adId.
                            if (ADManager.getInstances().getAdBean().getIsNeedRetry() == 1) {
                                ADManager.getInstances().showFillVideoActivity(activity, adId);
                            } else {
                                callback.onError("TX", code, message);
                            }

                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                            // Kept in the field so the Runnable queued below can reach it on the
                            // UI thread and clear it after showing.
                            mTTRewardVideoAd = ad;

                            // Maps SDK events to the callback: show to onADShow, close to
                            // onADClose, completion to onVideoComplete, a playback failure to
                            // onError with code 3400; bar clicks and skips are only logged.
                            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    Log.e("ZYAD_TAG", "TTonAdShow");
                                    callback.onADShow("TT");
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    Log.e("ZYAD_TAG", "TTonAdVideoBarClick");
                                }

                                @Override
                                public void onAdClose() {
                                    Log.e("ZYAD_TAG", "TTonAdClose");
                                    callback.onADClose("TT");
                                }

                                @Override
                                public void onVideoComplete() {
                                    Log.e("ZYAD_TAG", "TTonVideoComplete");
                                    callback.onVideoComplete("TT");
                                }

                                @Override
                                public void onVideoError() {
                                    Log.e("ZYAD_TAG", "TTonVideoError");
                                    callback.onError("TT", 3400, "TT VIDEO IS ERROR");
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                    Log.e("ZYAD_TAG", "TTonRewardVerify rewardVerify = " + rewardVerify + " rewardAmount = " +
                                            rewardAmount + " rewardName= " + rewardName + " code = " + errorCode + " msg= " + errorMsg);
                                    // The reward reaches the caller only when the SDK reports it
                                    // verified; an unverified result is logged and nothing more.
                                    if (rewardVerify) {
                                        callback.onReward("TT");
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    Log.e("ZYAD_TAG", "TTonSkippedVideo");

                                }
                            });
                            // The ad is shown as soon as it loads, without waiting for
                            // onRewardVideoCached, which only logs.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTTRewardVideoAd != null) {
                                        mTTRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "");
                                        mTTRewardVideoAd = null;
                                    } else {
                                        Log.e("ZYAD_TAG", "RewardVideoActivity 请先加载广告");
                                        callback.onError("TT", 301, "RewardVideoActivity 请先加载广告");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onRewardVideoCached() {
                            Log.e("ZYAD_TAG", "TTonRewardVideoCached");
                        }
                    });
        }

    }

    /**
     * Builds a slot entirely from the shared config; a width or height of -1 means unset and falls
     * back to 1080 or 1920, so width 720 with height -1 asks for 720x1920.
     */
    private AdSlot getAdSlot(TTConfig config) {
        return TextUtils.isEmpty("YOUR_TT_CODE_ID") ? null : new AdSlot.Builder().setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(config.isTT_SUPPORT_DEEP_LINK())
                .setAdCount(config.getTT_AD_COUNT())
                .setImageAcceptedSize(config.getTT_IMAGE_ACCEPTED_WIDTH_SIZE() != -1 ? config.getTT_IMAGE_ACCEPTED_WIDTH_SIZE() : 1080,
                        config.getTT_IMAGE_ACCEPTED_HEIGHT_SIZE() != -1 ? config.getTT_IMAGE_ACCEPTED_HEIGHT_SIZE() : 1920)
                .setRewardName(config.getTT_REWARD_NAME()) //奖励的名称
                .setRewardAmount(config.getTT_REWARD_AMOUNT())  //奖励的数量
                .setUserID(config.getTT_USERID())//用户id, required parameter for reward ad type.
                .setOrientation(config.getTT_ORIENTATION())//设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .setMediaExtra(config.getTT_MEDIA_EXTRA())
                .build();
    }

    /**
     * Reward slot for one ad with deep links on, reward name "Gold" and amount 1; context is
     * accepted but not read.
     */
    private AdSlot getRewardSolt(Context context, String rewardCodeId, String userID,String mediaExtra,int orientation) {
        return new AdSlot.Builder().setCodeId(rewardCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("Gold") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userID)//用户id, required parameter for reward ad type.
                .setOrientation(orientation)//设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .setMediaExtra(mediaExtra)
                .build();
    }

    /**
     * Splash slot whose accepted image size is the screen size from ttAdInit, or 1080x1920 while
     * that is still 0; a 1440x0 pair gives 1440x1920.
     */
    private AdSlot getSplashSlot(String ttCodeId) {
        return new AdSlot.Builder().setCodeId(ttCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screemWidth != 0 ? screemWidth : 1080, screemHeight != 0 ? screemHeight : 1920)
                .build();
    }

    /**
     * Slot shared by showDialog and showDialogNew: one ad, deep links on, the caller's orientation
     * and an express view size of 350 by 300.
     */
    private AdSlot getDialogSlot(String ttCodeId, int orientation) {
        return new AdSlot.Builder().setCodeId(ttCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setOrientation(orientation)//期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(350, 300)
                .build();
    }

    /**
     * Feed slot for one ad with an express width of 350 and a height passed as 0.0f.
     */
    private AdSlot getNativeAdSlot(String ttNativeAdId) {
        return new AdSlot.Builder().setCodeId(ttNativeAdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350.0f, 0.0f)
                .build();
    }
    /**
     * Draw feed slot asking for adNum ads at the full screen size in dp, as reported by Utils.
     */
    private AdSlot getDrawNativeAdSlot(Context context, String drawNativeId,int adNum) {
        return new AdSlot.Builder().setCodeId(drawNativeId)
                .setSupportDeepLink(true)
                .setAdCount(adNum)
                .setExpressViewAcceptedSize(Utils.getScreenWidthDp(context), Utils.getScreenHeightDp(context))
                .build();
    }
    /**
     * Loads draw feed express ads and hands the whole list to onADLoadedTT without rendering or
     * attaching listeners, so the caller does both; failures are reported with type "XXLSP".
     */
    public void getDrawNativeAd(Activity activity,String drawNativeId,int minAdNum,ZyDrawNativeAdCallback callback) {
        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(activity);
        }
        String adId = Utils.createAdId(drawNativeId, String.valueOf(System.currentTimeMillis()));
        // The application context, not the activity, is used only to read the screen size for the
        // slot.
        mTTNativeAd.loadExpressDrawFeedAd(getDrawNativeAdSlot(activity.getApplicationContext(),drawNativeId,minAdNum), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {//请求过程出错回调
                callback.onError("TT",i,s);
                String params = HttpUtils.getHttpParamsError(adId, "TT", "XXLSP", "onNoAD " + i + " msg " + s);
                HttpUtils.getInstance().post("http://203.0.113.10:7001/api/error", params, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject objects) {
                        Log.e(TAG, "addNativeAd sendError onSuccessed = " + objects.toString());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e(TAG, "addNativeAd sendError onFailed code = " + errorCode + " msg = " + errorMsg);
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {//ads加载成功的广告返回给media

                // The list goes out unchanged, with no check on its size.
                callback.onADLoadedTT("TT",ads);
            }
        });
    }


    //信息流广告
    public void addNativeAd(Activity activity, String nativeCodeId, ViewGroup container, ZyNativeAdCallback callback) {
        // Loads one feed express ad, renders it and adds its view to the container; render
        // failures reach onError and shows reach onShow, while failed loads are reported with type
        // "XXLT".
        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(activity);
        }
        // Per-call id used only in the error report below.
        String adId = Utils.createAdId(nativeCodeId, String.valueOf(System.currentTimeMillis()));
        mTTNativeAd.loadNativeExpressAd(getNativeAdSlot(nativeCodeId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                callback.onError("TT", code, message);

                // Same report as the other loaders, with ad type "XXLT" and the SDK code and
                // message in the text.
                String params = HttpUtils.getHttpParamsError(adId, "TT", "XXLT", "onNoAD " + code + " msg " + message);
                HttpUtils.getInstance().post("http://203.0.113.10:7001/api/error", params, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject objects) {
                        Log.e(TAG, "addNativeAd sendError onSuccessed = " + objects.toString());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e(TAG, "addNativeAd sendError onFailed code = " + errorCode + " msg = " + errorMsg);
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used; the slot asks for a single ad.
                mTTAd = ads.get(0);
                // Clicks and render success are only logged; only onAdShow and onRenderFail reach
                // the caller.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "TT DIALOG CLICKED " + type);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "TT DIALOG SHOW " + type);
                        callback.onShow("TT");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errorCode) {

                        Log.e(TAG, "TT DIALOG RENDERFAIL " + msg + " " + errorCode);
                        callback.onError("TT", errorCode, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(TAG, "TT DIALOG RENDERSUCCESS " + width + " " + height);
                    }
                });

                // Render is started first; the view is added right after, not in onRenderSuccess.
                mTTAd.render();
                // The container keeps any earlier children; nothing is removed before adding.
                container.addView(mTTAd.getExpressAdView());
            }
        });
    }

    /**
     * Loads a full-screen video through the dialog slot and shows it as soon as it loads, under
     * the GAME_GIFT_BONUS scene; failures go to onError and a "CP" report.
     */
    public void showDialogNew(Activity activity, String dialogCodeId, int orientation, ZyDialogCallback callback) {
        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(activity);
        }
        String adId = Utils.createAdId(dialogCodeId, String.valueOf(System.currentTimeMillis()));
        // getDialogSlot gives the same 350 by 300 slot that showDialog uses, here passed to the
        // full-screen video loader.
        mTTNativeAd.loadFullScreenVideoAd(getDialogSlot(dialogCodeId, orientation), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Callback first, then the posted report; the report's result is only logged.
                callback.onError("TT", code, message);
                String params = HttpUtils.getHttpParamsError(adId, "TT", "CP", "onNoAD " + code + " msg " + message);
                HttpUtils.getInstance().post("http://203.0.113.10:7001/api/error", params, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject objects) {
                        Log.e(TAG, "showDialog sendError onSuccessed = " + objects.toString());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e(TAG, "showDialog sendError onFailed code = " + errorCode + " msg = " + errorMsg);
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Show maps to onShow, close to onClosed and completion to onVideoComplete; bar
                // clicks and skips are only logged.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "TT onAdShow");
                        callback.onShow("TT");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "TT DIALOG onAdVideoBarClick ");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "TT onAdClose");
                        callback.onClosed("TT");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "TT onVideoComplete");
                        callback.onVideoComplete("TT");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "TT onSkippedVideo");
                    }
                });

                // Shown directly from the load callback; onFullScreenVideoCached below only logs.
                if (ad != null) {
                    // The third argument, the scene description, is null here.
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                } else {
                    Log.e(TAG, "TT 请先加载广告");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "TT onFullScreenVideoCached");
            }
        });
    }


    /**
     * Loads an interaction express ad into mTTInterstitialExpressAd, replacing any earlier one,
     * renders it and shows it once rendered. Dismiss maps to onClosed and render failure to
     * onError. Errors are reported with type "CP", as in showDialogNew.
     */
    public void showDialog(Activity activity, String dialogCodeId, int orientation, ZyDialogCallback callback) {
        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(activity);
        }
        // Same per-call id scheme as the other loaders, used only for the error report.
        String adId = Utils.createAdId(dialogCodeId, String.valueOf(System.currentTimeMillis()));
        mTTNativeAd.loadInteractionExpressAd(getDialogSlot(dialogCodeId, orientation), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError("TT", code, message);
                String params = HttpUtils.getHttpParamsError(adId, "TT", "CP", "onNoAD " + code + " msg " + message);
                HttpUtils.getInstance().post("http://203.0.113.10:7001/api/error", params, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject objects) {
                        Log.e(TAG, "showDialog sendError onSuccessed = " + objects.toString());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e(TAG, "showDialog sendError onFailed code = " + errorCode + " msg = " + errorMsg);
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is used, and it replaces any earlier interaction
                // ad in the field.
                mTTInterstitialExpressAd = ads.get(0);
                mTTInterstitialExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "TT DIALOG CLICKED " + type);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "TT DIALOG SHOW " + type);
                        callback.onShow("TT");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errorCode) {

                        Log.e(TAG, "TT DIALOG RENDERFAIL " + msg + " " + errorCode);
                        callback.onError("TT", errorCode, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(TAG, "TT DIALOG RENDERSUCCESS " + width + " " + height);
                        // Showing waits for render success, so a render failure reaches onError
                        // and the ad is never shown.
                        mTTInterstitialExpressAd.showInteractionExpressAd(activity);
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.e(TAG, "TT DIALOG DISMISS");
                        callback.onClosed("TT");
                    }
                });
                // Rendering is started after the listener is attached, so the listener receives
                // the render result that triggers the show.
                mTTInterstitialExpressAd.render();
            }
        });
    }

    /**
     * Loads a splash ad with a 3000 ms timeout and, once loaded, puts its view alone in the
     * container; load, show, click, skip, time-over and timeout reach the callback, and failures
     * are also reported as "KP".
     */
    public void showSplash(Activity activity, String splashCodeId, ViewGroup container, ZYSplashCallback callback) {
        // TTUtils.initTT runs before the loader check and the load request that follow.
        TTUtils.initTT(activity);
        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(activity);
        }
        String adId = Utils.createAdId(splashCodeId, String.valueOf(System.currentTimeMillis()));
        // The load request is started from the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                Log.e(TAG, "TT showSplash splashId = " + splashCodeId);
                // The last argument to loadSplashAd, 3000, is the load timeout in milliseconds;
                // running past it ends in onTimeout instead of onSplashAdLoad.
                mTTNativeAd.loadSplashAd(getSplashSlot(splashCodeId),
                        new TTAdNative.SplashAdListener() {
                            @MainThread
                            public void onError(int code, String message) {
                                Log.d(TAG, message);
                                callback.onError("TT", code, message);
                                Log.e("ZYAD_TAG", "onError TT code = " + code + " msg = " + message);

                                String params = HttpUtils.getHttpParamsError(adId, "TT", "KP", "onNoAD " + code + " msg " + message);
                                HttpUtils.getInstance().post("http://203.0.113.10:7001/api/error", params, new ZyHttpCallback() {
                                    @Override
                                    public void onSuccessed(JSONObject objects) {
                                        Log.e(TAG, "showSplash sendError onSuccessed = " + objects.toString());
                                    }

                                    @Override
                                    public void onFailed(String errorCode, String errorMsg) {
                                        Log.e(TAG, "showSplash sendError onFailed code = " + errorCode + " msg = " + errorMsg);
                                    }
                                });

                            }

                            @MainThread
                            public void onTimeout() {
                                callback.onTimeout("TT");
                                Log.e("ZYAD_TAG", "onTimeout = TT");

                            }

                            @MainThread
                            public void onSplashAdLoad(TTSplashAd ad) {
                                Log.d(TAG, "开屏广告请求成功");
                                // onSplashAdLoad reaches the caller before the null check, so it
                                // arrives even when no ad object comes back.
                                callback.onSplashAdLoad("TT");
                                // A null ad stops here, leaving the container and its children
                                // untouched.
                                if (ad == null) {
                                    return;
                                }
                                View view = ad.getSplashView();
                                // Clearing first leaves the splash view as the only child.
                                container.removeAllViews();
                                container.addView(view);

                                // Each splash event maps one to one onto the callback method of
                                // the same name.
                                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        callback.onAdClicked("TT");
                                        Log.d(TAG, "onAdClicked type = " + type);
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {

                                        callback.onAdShow("TT");
                                        Log.d(TAG, "onAdShow");
                                    }

                                    @Override
                                    public void onAdSkip() {
                                        callback.onAdSkip("TT");
                                        Log.d(TAG, "onAdSkip");

                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                        callback.onAdTimeOver("TT");
                                        Log.d(TAG, "onAdTimeOver");
                                    }
                                });
                            }
                        }, 3000);

            }
        });
    }

    /**
     * Writes the given value into the shared config's media extra, which getAdSlot passes to
     * setMediaExtra.
     */
    public void setUserId(String userId) {
        mConfig.setTT_MEDIA_EXTRA(userId);
    }

    /**
     * Returns the shared loader; it stays null until ttAdInit or one of the public methods creates
     * it.
     */
    public TTAdNative getTTNativeAd() {
        return mTTNativeAd;
    }

    /**
     * Loads a banner express ad using TTUtils.getBannerSolt with the caller's width, renders it
     * and puts its view alone in the container; failed loads reach onError and a "BANNER" report.
     */
    public void showBanner(Activity bannerActivity, String bannerId, int width, ViewGroup container, ZYBannerCallback callback) {
        String adId = Utils.createAdId(bannerId, String.valueOf(System.currentTimeMillis()));

        if (mTTNativeAd == null) {
            mTTNativeAd = TTAdManagerHolder.get().createAdNative(bannerActivity);
        }
        // The slot size comes from TTUtils using the application context and the width given by
        // the caller.
        mTTNativeAd.loadBannerExpressAd(TTUtils.getBannerSolt(bannerActivity.getApplicationContext(),bannerId,width), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Only load errors reach the banner callback; the interaction listener below only
                // logs.
                callback.onError("TT", i, s);
                String params = HttpUtils.getHttpParamsError(adId, "TT", "BANNER", "onNoAD " + i + " msg " + s);
                HttpUtils.getInstance().post("http://203.0.113.10:7001/api/error", params, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject objects) {
                        Log.e(TAG, "showBanner sendError onSuccessed = " + objects.toString());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e(TAG, "showBanner sendError onFailed code = " + errorCode + " msg = " + errorMsg);
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad of the list is used, and it replaces the previous banner in
                // the field.
                mTTNativeExpressAd = list.get(0);
                // Carousel interval of 30 * 1000 = 30000 ms, so the banner rotates every 30
                // seconds.
                mTTNativeExpressAd.setSlideIntervalTime(30 * 1000);
                mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        Log.d(TAG, "onAdShow");
                    }
                });
                mTTNativeExpressAd.render();
                // Old children are removed first, so the container holds only the newest banner
                // view.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // The view is added right after render is requested, without waiting for the
                // render result.
                container.addView(mTTNativeExpressAd.getExpressAdView());


            }
        });
    }
}

/*
 * Keeps the state of the current ZK reward ad in one process-wide instance. getZkInfo stores the
 * callback, app id and user id, then requests the ad through HttpUtils. On a reply it can parse,
 * it swaps in a new ZkBean, starts a new session id and opens ZyZkRewardActivity; getZkBean and
 * getmZYRewardVideoCallback expose that state afterwards. verifyZk sends events with the stored
 * app id, user id and session id, so it belongs after a successful getZkInfo; before one, they are
 * still "".
 */
package com.solsarex.yhdad.zk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solsarex.yhdad.callback.ZYRewardVideoCallback;
import com.solsarex.yhdad.callback.ZyHttpCallback;
import com.solsarex.yhdad.utils.HttpUtils;
import com.solsarex.yhdad.zk.view.ZyZkRewardActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * ZK 激励视频：向服务器获取广告，打开播放页，上报展示、点击、关闭、下载事件。
 */
public class ZkMananger {
    private static final String TAG = "ZkMananger";
    private static ZkMananger instance;
    private ZkBean mZkBean = new ZkBean();
    private ZYRewardVideoCallback mZYRewardVideoCallback;
    private String mAppId = "";
    private String mUserId = "";
    private String mSessionId = "";

    private ZkMananger() {
    }

    /**
     * The instance is never replaced, so its fields carry over from one ad to the next until
     * overwritten.
     */
    public static ZkMananger getInstance() {
        if (instance == null) {
            instance = new ZkMananger();
        }
        return instance;
    }

    public void getZkInfo(Context context, String appId, String nano, String userId, ZYRewardVideoCallback callback) {
        mZYRewardVideoCallback = callback;
        mAppId = appId;
        mUserId = userId;
        HttpUtils httpUtils = HttpUtils.getInstance();
        httpUtils.getAdConfig(httpUtils.getZkInitParams(appId, nano, userId), new ZyHttpCallback() {
            @Override
            public void onSuccessed(JSONObject json) {
                try {
                    // A missing data, adId or videoUrl throws JSONException and ends in
                    // onError("ZK", 300, ...), leaving the previous bean and session id in place.
                    JSONObject data = json.getJSONObject("data");
                    ZkBean zkBean = new ZkBean();
                    zkBean.setAdId(data.getString("adId"));
                    zkBean.setVideoUrl(data.getString("videoUrl"));
                    zkBean.setDownloadUrl(data.optString("downloadUrl"));
                    mZkBean = zkBean;
                    //每个展示的广告一个会话ID
                    mSessionId = UUID.randomUUID().toString();
                    // Posted to the main looper so the activity is started from the main thread,
                    // whatever thread delivers this callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(context, ZyZkRewardActivity.class);
                            // Required when context is not an Activity, which this method's
                            // Context parameter does not guarantee.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("ZK", 300, e.getMessage());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "getZkInfo onFailed code = " + code + " msg = " + msg);
                int errorCode;
                // The string code becomes the int onError expects: "404" gives 404, while "abc" or
                // null gives 300.
                try {
                    errorCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    errorCode = 300;
                }
                callback.onError("ZK", errorCode, msg);
            }
        });
    }

    public ZkBean getZkBean() {
        return mZkBean;
    }

    public ZYRewardVideoCallback getmZYRewardVideoCallback() {
        return mZYRewardVideoCallback;
    }

    /**
     * 上报事件：1 展示，2 点击，3 关闭，4 下载完成
     */
    public void verifyZk(String event, String videoTime, String extend, String nano) {
        HttpUtils httpUtils = HttpUtils.getInstance();
        // Success and failure are only logged, and the caller gets no result.
        String params = httpUtils.getZkVerifyParams(mAppId, event, mSessionId, videoTime, mUserId, extend, nano);
        httpUtils.sendRequestWithHttpURLConnection(params, new ZyHttpCallback() {
            @Override
            public void onSuccessed(JSONObject data) {
                Log.e(TAG, "verifyZk onSuccessed event = " + event);
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "verifyZk onFailed event = " + event + " code = " + code + " msg = " + msg);
            }
        });
    }
}

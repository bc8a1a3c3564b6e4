/*
 * Plays a full-screen fallback video ad picked at random from a Base64 list of URL entries held in
 * the ad bean, and reports show, complete, click, close and reward events to the reward video
 * callback held by ADManager. onCreate decodes and splits the list, binds the views, then picks an
 * entry and starts the VideoView; an empty URL reports an error and finishes. onPrepared records
 * the duration and starts a countdown whose ticks update the time button and the remaining time,
 * and when the countdown ends the close button appears. onPause and onResume stop and restart both
 * player and countdown from that shared remaining time, and the back key is ignored.
 */
package com.solsarex.yhdad.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsarex.yhdad.ADManager;
import com.solsarex.yhdad.R;
import com.solsarex.yhdad.zk.ZyCallback;
import com.solsarex.yhdad.zk.utils.SystemDownManagerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FillVideoActivity extends Activity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    private static final String NANO = "JL";
    private VideoView mVideoView;
    private Button mTimeBtn;
    private Button mCloseBtn;
    /**
     * Remaining milliseconds: set to the duration in onPrepared, then overwritten by each
     * countdown tick; -1 until the video is prepared.
     */
    private int videoTime = -1;
    private CountDownTimer cdt;
    private boolean isPaused = false;
    /**
     * Total duration in milliseconds, kept so onResume can derive the elapsed position; -1 means
     * not yet prepared, which lets onPrepared run its setup only once.
     */
    private int verifyTime = -1;
    /**
     * Blocks a second download while one is running; cleared by either download callback.
     */
    private boolean isClickDwonLoad = false;
    private String videoUrl = "";
    private String downUrl = "";
    /**
     * Set after the first completion so onVideoComplete is reported once although the video keeps
     * looping.
     */
    private boolean isCompletioned = false;
    /**
     * Filled by initVideoList; each entry is a video URL, optionally followed by "&&" and a
     * download URL.
     */
    private List<String> videoUrlList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.zy_zy_layout);
        // The list must be loaded before playFillVideo, which reads it through getFillVideoUrl.
        String baseUrls = ADManager.getInstances().getAdBean().getFillVideoUrls();
        initVideoList(baseUrls);
        Log.e("ZYAD_TAG", "zk permission = " + isGrantExternalRW(this));
        // Views and listeners must exist before playFillVideo uses mVideoView.
        initView();
        playFillVideo(new ZyCallback() {
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ADManager.getInstances().getmZYRewardVideoCallback().onError("fillVideo", code, msg);
                Log.e("ZYAD_TAG", "onFailed = " + code + " " + msg);
                finish();
            }

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                Log.e("ZYAD_TAG", "onSuccess = " + msg);
            }
        });
    }

    private void initView() {
        mCloseBtn = findViewById(R.id.zy_zk_btn_close);
        mTimeBtn = findViewById(R.id.zy_zk_btn_time);
        mVideoView = findViewById(R.id.zy_zk_vv);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mCloseBtn.setVisibility(View.GONE);
    }

    private void playFillVideo(ZyCallback callback) {
        getFillVideoUrl();
        // Still empty when the list was empty, since videoUrl then keeps its "" default.
        if (TextUtils.isEmpty(videoUrl)) {
            callback.onFailed(500, "fillVideo url is null");
        } else {
            Log.e("ZYAD_TAG", "playZk URL = " + videoUrl);
            mVideoView.setVideoURI(Uri.parse(videoUrl));
            mVideoView.start();
        }
    }

    /**
     * Returns true when already granted or below API 23; otherwise it asks for read and write
     * storage with request code 1 and returns false without waiting for the answer, so onCreate
     * only logs the result.
     */
    private boolean isGrantExternalRW(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ZYAD_TAG", "onResume");
        // Only acts after a real pause; on first start onPrepared starts the countdown instead.
        if (isPaused) {
            // Elapsed position is total minus remaining: with a 30000 ms video and 12000 ms left
            // at the last tick, playback seeks to 18000 ms.
            mVideoView.seekTo(verifyTime - videoTime);
            // If the video was never prepared, no countdown starts here; onPrepared starts it
            // later because isPaused is cleared below.
            if (verifyTime != -1) {
                countDown(videoTime, 1000);
            }
            mVideoView.start();
            isPaused = false;
            Log.e("ZYAD_TAG", "onResume played");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("ZYAD_TAG", "onPause");
        // The countdown is cancelled rather than paused, and videoTime keeps the remaining time
        // from its last tick so onResume can rebuild both position and countdown.
        isPaused = true;
        if (cdt != null) {
            cdt.cancel();
        }
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        verifyTime = -1;
        Log.e("ZYAD_TAG", "onDestroy");
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        ADManager.getInstances().getmZYRewardVideoCallback().onError("fillVideo", i,
                "video error " + i1);
        finish();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e("ZYAD_TAG", "onCompletion");
        // Completion is reported only once; the player is then restarted, so the video loops until
        // the user closes it.
        if (!isCompletioned) {
            ADManager.getInstances().getmZYRewardVideoCallback().onVideoComplete("fillVideo");
        }
        mediaPlayer.seekTo(-1);
        mediaPlayer.start();
        isCompletioned = true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.e("ZYAD_TAG", "onPrepared");
        // Setup runs only on the first preparation; later prepares find verifyTime set and skip
        // the show event and the countdown.
        if (verifyTime == -1) {
            ADManager.getInstances().getmZYRewardVideoCallback().onADShow("fillVideo");
            videoTime = mediaPlayer.getDuration();
            verifyTime = mediaPlayer.getDuration();
            Log.e("ZYAD_TAG", "onPrepared duration = " + videoTime);
            // Whole seconds, truncated: 29800 ms shows "29s".
            mTimeBtn.setText(videoTime / 1000 + "s");
            // If the activity was paused before preparation, onResume starts the countdown
            // instead.
            if (!isPaused) {
                countDown(videoTime, 1000);
            }
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e("ZYAD_TAG", "onInfo i = " + i + " i1 = " + i1);
        return false;
    }

    /**
     * Called from the layout. It shows a toast, and only when the chosen entry had a download URL
     * does it report the click and start a download through SystemDownManagerUtils. A tap while a
     * download runs only shows a waiting toast.
     */
    public void clickDwonLoad(View view) {
        if (!isClickDwonLoad) {
            Log.e("ZYAD_TAG", "clickDwonLoad");
            Toast.makeText(this, "开始下载app，请稍等", Toast.LENGTH_LONG).show();
            String apkUrl = downUrl;
            if (!TextUtils.isEmpty(downUrl)) {
                isClickDwonLoad = true;
                SystemDownManagerUtils.init(this);
                ADManager.getInstances().getmZYRewardVideoCallback().onADClick("fillVideo");
                SystemDownManagerUtils.downLoadFile(this, apkUrl, new ZyCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.e("ZYAD_TAG", "onSuccess msg = " + msg);
                        Toast.makeText(FillVideoActivity.this, "下载完成，请安装", Toast.LENGTH_LONG).show();
                        isClickDwonLoad = false;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.e("ZYAD_TAG", "onFailed code = " + code + " msg = " + msg);
                        isClickDwonLoad = false;
                    }
                });
            }
        } else {
            Toast.makeText(this, "在正下载app，请耐心等待", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives countdown ticks and writes the remaining seconds to the time button; 1231 is the
     * only message code it handles.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1231) {
                mTimeBtn.setText((msg.arg1 / 1000) + "s");
            }
        }
    };

    private void countDown(int time, int countTime) {
        // Ticks every countTime ms from time down; each tick stores the remaining ms in videoTime
        // so a pause can resume from it.
        cdt = new CountDownTimer(time, countTime) {
            @Override
            public void onTick(long l) {
                Message message = new Message();
                message.what = 1231;
                message.arg1 = (int) l;
                videoTime = message.arg1;
                timeHandler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                // Swaps the timer for the close button that initView hid, so the ad can be closed
                // only once the countdown has run out.
                mTimeBtn.setVisibility(View.INVISIBLE);
                mCloseBtn.setVisibility(View.VISIBLE);
            }
        };
        cdt.start();
    }

    public void clickClose(View view) {
        // Close is reported before reward, then the activity finishes.
        ADManager.getInstances().getmZYRewardVideoCallback().onADClose("fillVideo");
        ADManager.getInstances().getmZYRewardVideoCallback().onReward("fillVideo");
        finish();
    }

    @Override
    public void onBackPressed() {
        //do not back
    }

    private void initVideoList(String urls) {
        if (!TextUtils.isEmpty(urls)) {
            // The decoded text holds entries joined by "##"; an empty or null value leaves the
            // list empty.
            String deCodeUrls = new String(Base64.decode(urls, Base64.DEFAULT));
            Log.e("ZYAD_TAG", "deCodeUrls = " + deCodeUrls);
            String[] holeUrls = deCodeUrls.split("##");
            for (String centUrl : holeUrls) {
                videoUrlList.add(centUrl);
            }
        }
    }

    /**
     * Picks one entry uniformly at random. The part before "&&" becomes the video URL, and only an
     * entry with exactly two parts sets the download URL: "a.mp4&&b.apk" sets both, while "a.mp4"
     * leaves downUrl empty.
     */
    private void getFillVideoUrl() {
        if (!videoUrlList.isEmpty()) {
            int size = videoUrlList.size();
            Random random = new Random();
            int index = random.nextInt(size);
            String baseUrls = videoUrlList.get(index);
            Log.e("ZYAD_TAG", "COUNT = " + index);
            Log.e("ZYAD_TAG", "baseUrls = " + baseUrls);
            String[] centUrls = baseUrls.split("&&");
            if (centUrls.length == 2) {
                downUrl = centUrls[1];
            }
            videoUrl = centUrls[0];
        }
    }
}

/*
 * Shows a full-screen reward video and reports its lifecycle through ZkMananger's reward callback
 * and verifyZk. onCreate plays the bean's video URL. The first onPrepared reports the show, stores
 * the duration, sends verifyZk "1" and starts a countdown. Each tick updates the time button
 * through a Handler and writes the remaining time into videoTime. When the countdown ends, the
 * close button replaces the timer. onPause cancels the timer and pauses playback, and onResume
 * seeks to the elapsed position and restarts the timer with the remaining time. The download click
 * sends "2" and a click event and starts the APK download, which sends "4" on success. Closing
 * sends "3"; the back key does nothing.
 */
package com.solsarex.yhdad.zk.view;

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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsarex.yhdad.R;
import com.solsarex.yhdad.zk.ZkMananger;
import com.solsarex.yhdad.zk.ZyCallback;
import com.solsarex.yhdad.zk.utils.SystemDownManagerUtils;

import org.json.JSONObject;

public class ZyZkRewardActivity extends Activity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    private Button mCloseBtn, mTimeBtn;
    private VideoView mVideoView;
    /**
     * Holds the full duration in ms after preparation, then the remaining ms after each tick; -1
     * before preparation.
     */
    private int videoTime = -1;
    private boolean isPaused = false;
    private final static String NANO = "JL";

    private CountDownTimer cdt;
    /**
     * Full duration in ms, fixed after the first preparation; while it is -1 onPrepared still
     * treats the video as not yet shown.
     */
    private int verifyTime = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.zy_zy_layout);
        // The result is only logged; when permission is missing the request is sent, but playback
        // goes on without waiting for the answer.
        Log.e("ZYAD_TAG", "zk permission = " + isGrantExternalRW(this));
        initView();


        String url = ZkMananger.getInstance().getZkBean().getVideoUrl();

        // In this flow the callback is only called for an empty URL; that failure is reported as
        // an error and closes the screen.
        playZk(url, new ZyCallback() {
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ZkMananger.getInstance().getmZYRewardVideoCallback().onError("ZK",code, msg);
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

    private void playZk(String url, ZyCallback zyCallback) {
        if (TextUtils.isEmpty(url)) {
            zyCallback.onFailed(500, "zk url is null");
            return;
        }
        Log.e("ZYAD_TAG", "playZk URL = " + url);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    /**
     * Returns true below Android 6.0 or when write permission is already held; otherwise it asks
     * for read and write with request code 1 and returns false before the user answers.
     */
    private boolean isGrantExternalRW(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(new String[]{

                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

            }, 1);


            return false;

        }

        return true;

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ZYAD_TAG", "onResume");
        if (isPaused) {

            // Seeks to the elapsed time: with a 15000 ms duration and 9000 ms left, it seeks to
            // 6000. Before preparation both fields are -1, so it seeks to 0.
            mVideoView.seekTo(verifyTime - videoTime);
            // Skipped when the video was never prepared; onPrepared then starts the timer itself,
            // because isPaused has been cleared by then.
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
        // Resets verifyTime so that the next preparation counts as a new show.
        verifyTime = -1;
        Log.e("ZYAD_TAG", "onDestroy");
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Both error codes go into the report. Returning true marks the error as handled, so
        // MediaPlayer does not also call onCompletion.
        ZkMananger.getInstance().getmZYRewardVideoCallback().onError("ZK",i,"video error "+i1);
        finish();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e("ZYAD_TAG", "onCompletion");
        // Playback restarts right after this, so the video loops and onVideoComplete is reported
        // on every loop.
        ZkMananger.getInstance().getmZYRewardVideoCallback().onVideoComplete("ZK");
        mediaPlayer.seekTo(-1);
        mediaPlayer.start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.e("ZYAD_TAG", "onPrepared");
        // Guards against a later preparation reporting the show and sending verifyZk "1" again.
        if (verifyTime == -1) {

            ZkMananger.getInstance().getmZYRewardVideoCallback().onADShow("ZK");
            videoTime = mediaPlayer.getDuration();
            verifyTime = mediaPlayer.getDuration();
            JSONObject jsonObject = new JSONObject();
            // An empty JSONObject serializes as "{}", so that is the payload sent with the
            // duration.
            ZkMananger.getInstance().verifyZk("1", String.valueOf(verifyTime), jsonObject.toString(), NANO);
            Log.e("ZYAD_TAG", "onPrepared duration = " + videoTime);
            // Integer division drops the remainder, e.g. 15300 ms shows "15s".
            mTimeBtn.setText(videoTime / 1000 + "s");
            // If the screen is already paused, the timer is left for onResume to start.
            if (!isPaused) {
                countDown(videoTime, 1000);
            }
        }
    }

    /**
     * Applies tick values to the time button through messages; a Handler made with no arguments
     * uses the looper of the thread that creates the activity.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 1231 is the what value that countDown sets on every tick message.
            if (msg.what == 1231) {
                mTimeBtn.setText(msg.arg1 / 1000 + "s");
            }
        }
    };

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e("ZYAD_TAG", "onInfo i = " + i + " i1 = " + i1);
        return false;
    }

    /**
     * Blocks repeated taps until one of the download callbacks clears it.
     */
    private boolean isClickDwonLoad = false;
    public void clickDwonLoad(View view) {


        if (!isClickDwonLoad) {
            Log.e("ZYAD_TAG", "clickDwonLoad");
            isClickDwonLoad = true;
            Toast.makeText(this, "开始下载app，请稍等", Toast.LENGTH_LONG).show();
            String apkUrl = ZkMananger.getInstance().getZkBean().getDownloadUrl();
            // downloadManager must be set before downLoadFile queues a request.
            SystemDownManagerUtils.init(this);
            // If tapped before preparation, verifyTime is still -1 and "-1" is sent.
            ZkMananger.getInstance().verifyZk("2", String.valueOf(verifyTime), "", NANO);
            ZkMananger.getInstance().getmZYRewardVideoCallback().onADClick("ZK");
            // For an APK already on disk, onSuccess runs synchronously inside this call; otherwise
            // it runs through the completion receiver.
            SystemDownManagerUtils.downLoadFile(this, apkUrl, new ZyCallback() {
                @Override
                public void onSuccess(String msg) {

                    ZkMananger.getInstance().verifyZk("4", String.valueOf(verifyTime), "", NANO);
                    Log.e("ZYAD_TAG", "onSuccess msg = " + msg);
                    Toast.makeText(ZyZkRewardActivity.this, "下载完成，请安装", Toast.LENGTH_LONG).show();
                    isClickDwonLoad = false;
                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.e("ZYAD_TAG", "onFailed code = " + code + " msg = " + msg);
                    isClickDwonLoad = false;
                }
            });
        } else {
            Toast.makeText(this, "在正下载app，请耐心等待", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Assigns a new timer to cdt without cancelling the old one; onPause is what cancels the
     * running timer.
     */
    private void countDown(int videoTime, int timeDown) {

        cdt = new CountDownTimer(videoTime, timeDown) {
            @Override
            public void onTick(long l) {
                Message message = new Message();
                message.what = 1231;
                message.arg1 = (int) l;
                // Saving the remaining ms lets onResume work out the elapsed position and the time
                // left.
                ZyZkRewardActivity.this.videoTime = message.arg1;
                timeHandler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                // Only after the countdown finishes can the user close the ad.
                mTimeBtn.setVisibility(View.INVISIBLE);
                mCloseBtn.setVisibility(View.VISIBLE);
            }
        };
        cdt.start();
    }

    /**
     * The empty body ignores the back key, so clickClose is the only way to leave the screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void clickClose(View view) {
        ZkMananger.getInstance().getmZYRewardVideoCallback().onADClose("ZK");
        // The close event is sent before verifyZk "3", and both happen before the activity
        // finishes.
        ZkMananger.getInstance().verifyZk("3", String.valueOf(verifyTime), "", NANO);
        finish();
    }
}

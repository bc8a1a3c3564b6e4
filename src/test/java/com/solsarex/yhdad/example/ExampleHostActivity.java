/*
 * Starts the ad library when the activity is created and requests a reward video only from inside
 * the init success callback, so the video request never runs before init has reported back. Every
 * reward-video event is printed together with the platform name the library passes in. The "zy_tt"
 * argument is passed as is.
 */
package com.solsarex.yhdad.example;

import android.app.Activity;
import android.os.Bundle;

import com.solsarex.yhdad.ADManager;
import com.solsarex.yhdad.AdCallback;
import com.solsarex.yhdad.callback.ZYRewardVideoCallback;

/** An example host app's activity: it initialises the library, then shows a reward video. */
public class ExampleHostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If init fails, only the code and message are printed and no video is requested.
        ADManager.getInstances().applicationInit(this, "zy_tt", new AdCallback() {
            @Override
            public void onSuccessd() {
                System.out.println("init onSuccessd");
                showReward();
            }

            @Override
            public void onFailed(int code, String msg) {
                System.out.println("init onFailed " + code + " " + msg);
            }
        });
    }

    private void showReward() {
        // The activity is passed as the host for showing the video, and the user id is a fixed
        // example value.
        ADManager.getInstances().showRewardVideo(this, "example-user", new ZYRewardVideoCallback() {
            @Override
            public void onError(String platform, int code, String msg) {
                System.out.println("reward onError " + platform + " " + code + " " + msg);
            }

            @Override
            public void onADShow(String platform) {
                System.out.println("reward onADShow " + platform);
            }

            @Override
            public void onADClick(String platform) {
                System.out.println("reward onADClick " + platform);
            }

            @Override
            public void onVideoComplete(String platform) {
                System.out.println("reward onVideoComplete " + platform);
            }

            @Override
            public void onReward(String platform) {
                System.out.println("reward onReward " + platform);
            }

            @Override
            public void onADClose(String platform) {
                System.out.println("reward onADClose " + platform);
            }
        });
    }
}

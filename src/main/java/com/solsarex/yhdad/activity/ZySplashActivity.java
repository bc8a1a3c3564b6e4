/*
 * Shows a splash screen made of an optional icon, loaded from the ad bean's splash URL, and a
 * container into which ADManager.showSplash places the splash ad. The activity finishes when the
 * ad reports an error, a timeout, a skip or the end of its display time. Load, show and click
 * events are only logged.
 */
package com.solsarex.yhdad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.solsarex.yhdad.ADManager;
import com.solsarex.yhdad.R;
import com.solsarex.yhdad.callback.ZYSplashCallback;

public class ZySplashActivity extends Activity {
    private FrameLayout mSplashContainer;
    private ZyImageView mSplashIcon;
    private LinearLayout mSplashIconLayout;
    private String mSplashUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_splash_layout);
        initView();
        mSplashUrl = ADManager.getInstances().getAdBean().getSplashUrl();
        if (TextUtils.isEmpty(mSplashUrl)) {
            // Without a URL the icon area is hidden and only the ad is shown.
            mSplashIconLayout.setVisibility(View.GONE);
        } else {
            // A leading byte order mark is stripped so the icon URL can be loaded; replace removes
            // every occurrence, not just the first.
            if (mSplashUrl.startsWith("\ufeff")) {
                mSplashUrl = mSplashUrl.replace("\ufeff", "");
            }
            mSplashIcon.setImageURL(mSplashUrl);
        }
        // Runs after initView, since the ad needs the container view to exist.
        addSplash();
    }

    private void initView() {
        mSplashContainer = findViewById(R.id.zy_splash_container);
        mSplashIconLayout = findViewById(R.id.zy_splash_icon_layout);
        mSplashIcon = findViewById(R.id.zy_splash_icon);
    }

    private void addSplash() {
        ADManager.getInstances().showSplash(ZySplashActivity.this, mSplashContainer, new ZYSplashCallback() {
            @Override
            public void onError(String platform, int code, String msg) {
                Log.e("ZYAD_TAG", "showSplash onError platform = " + platform
                        + " code = " + code + " msg = " + msg);
                startToMain();
            }

            @Override
            public void onAdClicked(String platform) {
                Log.e("ZYAD_TAG", "showSplash onAdClicked platform = " + platform);
            }

            @Override
            public void onAdShow(String platform) {
                Log.e("ZYAD_TAG", "showSplash onAdShow platform = " + platform);
            }

            @Override
            public void onSplashAdLoad(String platform) {
                Log.e("ZYAD_TAG", "showSplash onSplashAdLoad platform = " + platform);
            }

            @Override
            public void onTimeout(String platform) {
                startToMain();
                Log.e("ZYAD_TAG", "showSplash onTimeout platform = " + platform);
            }

            @Override
            public void onAdSkip(String platform) {
                startToMain();
                Log.e("ZYAD_TAG", "showSplash onAdSkip platform = " + platform);
            }

            @Override
            public void onAdTimeOver(String platform) {
                Log.e("ZYAD_TAG", "showSplash onAdTimeOver platform = " + platform);
                startToMain();
            }
        });
    }

    /**
     * Every terminal ad event ends here, so leaving the splash just finishes this activity.
     */
    private void startToMain() {
        finish();
    }
}

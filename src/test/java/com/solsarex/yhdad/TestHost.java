/*
 * Shared test support covers one lazily started AdServer on the JVM's HTTP proxy port, and a reset
 * of the static state that ADManager, TTADManager and FileProvider keep between tests. It also
 * covers a main-looper wait loop, captors for started activities and server reports, and Events, a
 * list every callback type writes into. Tests call init, which calls freshProcess, before using an
 * ad; init asserts success, so later steps can rely on a filled AdBean. Anything that arrives
 * later, such as reports, loads and started intents, is awaited through waitFor.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.solsarex.yhdad.callback.ZYBannerCallback;
import com.solsarex.yhdad.callback.ZYRewardVideoCallback;
import com.solsarex.yhdad.callback.ZYSplashCallback;
import com.solsarex.yhdad.callback.ZyDialogCallback;
import com.solsarex.yhdad.callback.ZyDrawNativeAdCallback;
import com.solsarex.yhdad.callback.ZyNativeAdCallback;
import com.solsarex.yhdad.tt.TTADManager;
import com.solsarex.yhdad.utils.AdBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.AdServer;

/** What the tests share: the stand-in server, a fresh process, waiting, and a recording callback. */
final class TestHost {
    /**
     * Created once by server() and kept for later tests; its list of reports is cleared by
     * freshProcess.
     */
    private static AdServer sServer;

    private TestHost() {
    }

    /** The stand-in server on the port that surefire's proxy setting names. */
    static synchronized AdServer server() throws Exception {
        if (sServer == null) {
            // HTTP requests from the code reach this server because it listens on the proxy port.
            // The assert fails fast unless the proxy host is the local loopback.
            assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
            sServer = new AdServer(Integer.getInteger("http.proxyPort"));
            sServer.start();
        }
        return sServer;
    }

    /** ADManager, TTADManager and FileProvider as a new process has them (their statics outlive a test). */
    static void freshProcess() throws Exception {
        // Without this, a report from an earlier test could satisfy a report() wait in this one.
        server().getReports().clear();
        // Every static field whose name starts with lastClickTime is set to 0, however many there
        // are, so click times from an earlier test don't carry over.
        for (Field field : ADManager.class.getDeclaredFields()) {
            if (field.getName().startsWith("lastClickTime")) {
                set(ADManager.class, field.getName(), 0L);
            }
        }
        set(ADManager.class, "isGetConfigFinish", false);
        set(ADManager.class, "adBean", new AdBean());
        set(TTADManager.class, "instances", null);
        // FileProvider keeps the roots of the first data folder it saw; each test has a new one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so setAccessible is needed to read it; clearing it makes
        // FileProvider read its roots again for this test's data folder, which the install URIs in
        // ZkRewardTest depend on.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Writes a static field by name; if the field is renamed, getDeclaredField throws
     * NoSuchFieldException, so the test fails instead of silently skipping the reset.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh process initialised with appId through the stand-in server. */
    static void init(String appId) throws Exception {
        freshProcess();
        // A separate Events list, so init's own success never shows up in the caller's list.
        Events events = new Events();
        ADManager.getInstances().applicationInit(app(), appId, new AdCallback() {
            @Override
            public void onFailed(int code, String msg) {
                events.add("failed:" + code);
            }

            @Override
            public void onSuccessd() {
                events.add("success");
            }
        });
        // A failed init stops the test here as ["failed:<code>"], instead of surfacing later as a
        // missing platform.
        assertEquals(List.of("success"), events);
    }

    /** A visible host activity whose content is one empty container. */
    static Activity hostActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content root is a FrameLayout, which container() casts to and adds its views into,
        // beside this one.
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    static FrameLayout container(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(container);
        return container;
    }

    /** Runs the main looper (and the clock) until condition holds; fails after 10 s of waiting. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock, not looper time, so a condition that never holds fails the
        // test after about 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets background threads, such as HTTP calls, post their results; idle()
            // then runs whatever the main looper has queued.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next activity started, as Android would be asked to start it (permission requests aside). */
    static Intent startedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so permission requests are
            // consumed and skipped until another intent shows up. String.valueOf turns a null
            // action into "null" so it can't match.
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && !String.valueOf(started[0].getAction()).endsWith("REQUEST_PERMISSIONS");
        });
        return started[0];
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A player prepared with a 15 s video, to hand to a VideoView's prepared listener. */
    static MediaPlayer preparedPlayer() throws Exception {
        // Registers a 15000 ms duration with no preparation delay for the source "video", so
        // prepare() succeeds and the player reports the 15000 that ZK reports are expected to
        // carry as videoTime.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("video");
        player.prepare();
        return player;
    }

    /** Waits for the report posted to path whose body holds every given part. */
    static String report(String path, String... parts) throws Exception {
        String[] found = new String[1];
        waitFor(() -> {
            for (String report : sServer.getReports()) {
                // A report is its path, a space, then the body; requiring the space after the path
                // keeps a longer path with the same start from matching.
                boolean all = report.startsWith(path + " ");
                for (String part : parts) {
                    all &= report.contains(part);
                }
                // Returns the first matching report in the list's order, so earlier matches win
                // over later ones.
                if (all) {
                    found[0] = report;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Callback events in order, as "name:platform" or "name:platform:code". */
    static class Events extends CopyOnWriteArrayList<String> {
        /**
         * Each factory's callback appends "name:platform" per event and "error:platform:code" on
         * errors, dropping the message, so assertions don't depend on its wording.
         */
        ZYRewardVideoCallback reward() {
            return new ZYRewardVideoCallback() {
                @Override
                public void onError(String platform, int code, String msg) {
                    add("error:" + platform + ":" + code);
                }

                @Override
                public void onADShow(String platform) {
                    add("show:" + platform);
                }

                @Override
                public void onADClick(String platform) {
                    add("click:" + platform);
                }

                @Override
                public void onVideoComplete(String platform) {
                    add("complete:" + platform);
                }

                @Override
                public void onReward(String platform) {
                    add("reward:" + platform);
                }

                @Override
                public void onADClose(String platform) {
                    add("close:" + platform);
                }
            };
        }

        ZyDialogCallback dialog() {
            return new ZyDialogCallback() {
                @Override
                public void onError(String platform, int code, String msg) {
                    add("error:" + platform + ":" + code);
                }

                @Override
                public void onShow(String platform) {
                    add("show:" + platform);
                }

                @Override
                public void onVideoComplete(String platform) {
                    add("complete:" + platform);
                }

                @Override
                public void onClosed(String platform) {
                    add("closed:" + platform);
                }
            };
        }

        ZyNativeAdCallback feed() {
            return new ZyNativeAdCallback() {
                @Override
                public void onError(String platform, int code, String msg) {
                    add("error:" + platform + ":" + code);
                }

                @Override
                public void onShow(String platform) {
                    add("show:" + platform);
                }

                @Override
                public void onClosed(String platform) {
                    add("closed:" + platform);
                }
            };
        }

        ZYBannerCallback banner() {
            return new ZYBannerCallback() {
                @Override
                public void onError(String platform, int code, String msg) {
                    add("error:" + platform + ":" + code);
                }

                @Override
                public void onShow(String platform) {
                    add("show:" + platform);
                }

                @Override
                public void onClosed(String platform) {
                    add("closed:" + platform);
                }
            };
        }

        ZyDrawNativeAdCallback draw() {
            return new ZyDrawNativeAdCallback() {
                @Override
                public void onError(String platform, int code, String msg) {
                    add("error:" + platform + ":" + code);
                }

                @Override
                public void onADLoadedTT(String platform, List<TTNativeExpressAd> ads) {
                    // Load events record only the count, for example "loaded:TT:3" for three ads.
                    add("loaded:" + platform + ":" + ads.size());
                }

                @Override
                public void onADLoadedTX(String platform, List<NativeUnifiedADData> ads) {
                    add("loaded:" + platform + ":" + ads.size());
                }
            };
        }

        ZYSplashCallback splash() {
            return new ZYSplashCallback() {
                @Override
                public void onError(String platform, int code, String msg) {
                    add("error:" + platform + ":" + code);
                }

                @Override
                public void onSplashAdLoad(String platform) {
                    add("load:" + platform);
                }

                @Override
                public void onAdShow(String platform) {
                    add("show:" + platform);
                }

                @Override
                public void onAdClicked(String platform) {
                    add("clicked:" + platform);
                }

                @Override
                public void onAdSkip(String platform) {
                    add("skip:" + platform);
                }

                @Override
                public void onAdTimeOver(String platform) {
                    add("timeOver:" + platform);
                }

                @Override
                public void onTimeout(String platform) {
                    add("timeout:" + platform);
                }
            };
        }
    }
}

/*
 * Tests splash ads shown in a caller's container, and the ZySplashActivity screen. The showSplash
 * helper initialises for an app id, adds an empty container under the host's content view, starts
 * the splash and waits for its show event. Idling the looper five seconds is then expected to end
 * the ad with timeOver. The screen variant finishes the host and starts ZySplashActivity by
 * intent. The test builds that activity itself from the captured intent.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solsarex.yhdad.activity.ZyImageView;
import com.solsarex.yhdad.activity.ZySplashActivity;
import com.solsarex.yhdad.callback.ZYSplashCallback;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9, splash in a container, and job 10, the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final TestHost.Events events = new TestHost.Events();
    private final ZYSplashCallback callback = events.splash();
    /**
     * Returns the container so tests can count and click the splash view that gets added to it.
     */
    private FrameLayout showSplash(String appId, String platform) throws Exception {
        TestHost.init(appId);
        Activity activity = TestHost.hostActivity();
        FrameLayout container = TestHost.container(activity);
        ADManager.getInstances().showSplash(activity, container, callback);
        TestHost.waitFor(() -> events.contains("show:" + platform));
        return container;
    }

    @Test
    public void ttSplashRunsItsTime() throws Exception {
        FrameLayout container = showSplash("zy_tt", "TT");
        // Exactly one child shows that the splash view went into the given container.
        assertEquals(1, container.getChildCount());
        TestHost.idleFor(5000);

        assertEquals(List.of("load:TT", "show:TT", "timeOver:TT"), events);
    }

    @Test
    public void txSplashRunsItsTime() throws Exception {
        FrameLayout container = showSplash("zy_tx", "TX");
        assertEquals(1, container.getChildCount());
        TestHost.idleFor(5000);

        assertEquals(List.of("load:TX", "show:TX", "timeOver:TX"), events);
    }

    @Test
    public void ttSplashClickedThenSkipped() throws Exception {
        FrameLayout container = showSplash("zy_tt", "TT");
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        // A click on the splash view records clicked; its child at index 1 is then clicked, which
        // must record skip. After that, the five idle seconds must bring no timeOver.
        splash.performClick();
        splash.getChildAt(1).performClick();
        TestHost.idleFor(5000);

        assertEquals(List.of("load:TT", "show:TT", "clicked:TT", "skip:TT"), events);
    }

    @Test
    public void noPlatformWithinThreeAndAHalfSeconds() throws Exception {
        TestHost.init("zy_empty");
        // Measured in wall-clock time, not looper time: with no platform, showSplash must take at
        // least 3500 ms before error 7777 is recorded.
        long start = System.currentTimeMillis();
        ADManager.getInstances().showSplash(TestHost.hostActivity(), new FrameLayout(TestHost.app()), callback);

        assertEquals(List.of("error:ZYAD:7777"), events);
        assertTrue(System.currentTimeMillis() - start >= 3500);
    }

    @Test
    public void splashScreenShowsTheIconAndFinishesAtTimeOver() throws Exception {
        TestHost.init("zy_tt");
        Activity host = TestHost.hostActivity();
        // With true, the host finishes at once and ZySplashActivity is started; Robolectric
        // doesn't launch it, so the test builds it from the captured intent.
        ADManager.getInstances().showSplash(host, true);
        assertTrue(host.isFinishing());
        Intent intent = TestHost.startedActivity();
        assertEquals(ZySplashActivity.class.getName(), intent.getComponent().getClassName());

        ZySplashActivity splash = Robolectric.buildActivity(ZySplashActivity.class, intent).setup().get();
        ZyImageView icon = splash.findViewById(R.id.zy_splash_icon);
        // The icon drawable is set later, so waitFor runs the main looper until it appears.
        TestHost.waitFor(() -> icon.getDrawable() != null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.zy_splash_icon_layout).getVisibility());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.zy_splash_container)).getChildCount());
        assertFalse(splash.isFinishing());
        // The activity stays open while the splash runs, and must finish once five looper seconds
        // have passed.
        TestHost.idleFor(5000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashScreenWithoutIconOrPlatformFinishes() throws Exception {
        TestHost.init("zy_empty");
        // With "zy_empty" there is neither icon nor platform, so the icon layout is GONE and the
        // activity finishes during setup.
        ADManager.getInstances().showSplash(TestHost.hostActivity());

        ZySplashActivity splash = Robolectric.buildActivity(ZySplashActivity.class, TestHost.startedActivity()).setup().get();

        assertEquals(View.GONE, splash.findViewById(R.id.zy_splash_icon_layout).getVisibility());
        assertTrue(splash.isFinishing());
    }
}

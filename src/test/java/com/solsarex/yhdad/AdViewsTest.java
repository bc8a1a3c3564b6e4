/*
 * Robolectric tests of the ADManager feed, draw feed and banner entry points. Each test picks a
 * configuration with TestHost.init and calls ADManager with a callback from TestHost.Events. Where
 * the result is asynchronous, it waits on that list. It then asserts the recorded event strings,
 * shaped "kind:PLATFORM" with an optional detail, and what was added to the container.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 feed ads, job 8 draw feed ads and job 11 banners, each through TT and TX. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    /**
     * JUnit builds a new test instance per method, so each test starts with an empty event list.
     */
    private final TestHost.Events events = new TestHost.Events();

    @Test
    public void ttFeedAd() throws Exception {
        TestHost.init("zy_tt");
        Activity activity = TestHost.hostActivity();
        FrameLayout container = TestHost.container(activity);

        ADManager.getInstances().addNativeAd(activity, container, events.feed());
        // The ad loads asynchronously, so the assertions wait for the first recorded event.
        TestHost.waitFor(() -> !events.isEmpty());

        assertEquals(List.of("show:TT"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void txFeedAd() throws Exception {
        TestHost.init("zy_tx");
        Activity activity = TestHost.hostActivity();
        FrameLayout container = TestHost.container(activity);

        ADManager.getInstances().addNativeAd(activity, container, events.feed());
        TestHost.waitFor(() -> !events.isEmpty());

        assertEquals(List.of("show:TX"), events);
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
    }

    @Test
    public void drawFeedAdsBringAsManyAsAsked() throws Exception {
        TestHost.init("zy_tt");
        ADManager.getInstances().getDrawNativeAD(TestHost.hostActivity(), 3, events.draw());
        // Re-initialising between the two requests switches the platform, so one list collects the
        // TT load of 3 and then the TX load of 2. The expected order assumes TT answers first.
        TestHost.init("zy_tx");
        ADManager.getInstances().getDrawNativeAD(TestHost.hostActivity(), 2, events.draw());
        TestHost.waitFor(() -> events.size() == 2);

        assertEquals(List.of("loaded:TT:3", "loaded:TX:2"), events);
    }

    @Test
    public void ttBannerUsesTheBannerId() throws Exception {
        TestHost.init("zy_tt");
        // With the splash id blanked, the banner still has to load, which shows addBanner does not
        // depend on ttSplashAdPos.
        ADManager.getInstances().getAdBean().setTtSplashAdPos("");
        Activity activity = TestHost.hostActivity();
        FrameLayout container = TestHost.container(activity);

        ADManager.getInstances().addBanner(activity, container, events.banner());
        TestHost.waitFor(() -> container.getChildCount() == 1);

        // A TT banner that loads adds its view but records no event.
        assertEquals(List.of(), events);
    }

    @Test
    public void bannerWithNoPlatformGivesAnError() throws Exception {
        TestHost.init("zy_empty");
        Activity activity = TestHost.hostActivity();

        ADManager.getInstances().addBanner(activity, TestHost.container(activity), events.banner());

        // No waitFor here: with no platform configured, the 7777 error is expected synchronously
        // from addBanner.
        assertEquals(List.of("error:ZYAD:7777"), events);
    }

    @Test
    public void txBannerIsScreenWideAndASixPointFourthHigh() throws Exception {
        TestHost.init("zy_tx");
        Activity activity = TestHost.hostActivity();
        FrameLayout container = TestHost.container(activity);

        ADManager.getInstances().addBanner(activity, container, events.banner());
        TestHost.waitFor(() -> !events.isEmpty());

        assertEquals(List.of("show:TX"), events);
        UnifiedBannerView banner = (UnifiedBannerView) container.getChildAt(0);
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        assertEquals(screen.x, params.width);
        // Height is width / 6.4 rounded, e.g. 1080 px wide gives 168.75, so 169 px.
        assertEquals(Math.round(screen.x / 6.4f), params.height);
    }
}

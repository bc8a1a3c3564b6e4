/*
 * Covers ADManager.showRewardVideo for TT and TX, an early close, and the case with no platform. A
 * full view idles the looper five seconds before dismissing, and expects complete and reward ahead
 * of close. Dismissing before any idle time must yield only show and close.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: showRewardVideo through the TT and TX stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private final TestHost.Events events = new TestHost.Events();

    /**
     * appId chooses which platform init sets up; platform is the name every expected event
     * carries.
     */
    private void watchToTheEndAndClose(String appId, String platform) throws Exception {
        TestHost.init(appId);
        Activity activity = TestHost.hostActivity();

        ADManager.getInstances().showRewardVideo(activity, "user-1", events.reward());
        TestHost.waitFor(() -> events.contains("show:" + platform));
        TestHost.idleFor(5000);
        ShadowDialog.getLatestDialog().dismiss();
        TestHost.waitFor(() -> events.contains("close:" + platform));

        assertEquals(List.of("show:" + platform, "complete:" + platform, "reward:" + platform,
                "close:" + platform), events);
    }

    @Test
    public void ttRewardVideo() throws Exception {
        watchToTheEndAndClose("zy_tt", "TT");
    }

    @Test
    public void txRewardVideo() throws Exception {
        watchToTheEndAndClose("zy_tx", "TX");
    }

    @Test
    public void closedBeforeTheEndGivesNoReward() throws Exception {
        TestHost.init("zy_tt");
        ADManager.getInstances().showRewardVideo(TestHost.hostActivity(), "user-1", events.reward());
        TestHost.waitFor(() -> events.contains("show:TT"));
        // Dismissed before any looper time passes, so the five seconds that follow must bring
        // neither complete nor reward.
        ShadowDialog.getLatestDialog().dismiss();
        TestHost.idleFor(5000);

        assertEquals(List.of("show:TT", "close:TT"), events);
    }

    @Test
    public void noPlatformAndASecondCallWithinThreeSeconds() throws Exception {
        TestHost.init("zy_empty");
        Activity activity = TestHost.hostActivity();
        TestHost.Events second = new TestHost.Events();

        ADManager.getInstances().showRewardVideo(activity, "user-1", events.reward());
        // An immediate second call must produce no callback at all, not even an error, while the
        // first still gets 7777.
        ADManager.getInstances().showRewardVideo(activity, "user-1", second.reward());

        assertEquals(List.of("error:ZYAD:7777"), events);
        assertEquals(List.of(), second);
    }
}

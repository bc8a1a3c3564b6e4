/*
 * Tests the fill video path. startFillVideo configures a retrying app, requests a reward video and
 * returns the Intent that was started; each test then builds that Intent into FillVideoActivity
 * with Robolectric. Assertions cover the video URI, the show, close and reward events, the close
 * button's countdown, and the error path when no fill video is configured.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.solsarex.yhdad.activity.FillVideoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a reward load error with isNeedRetry 1 plays a fill video; job 12's report of that error. */
@RunWith(RobolectricTestRunner.class)
public class FillVideoTest {
    private final TestHost.Events events = new TestHost.Events();

    /** A reward load that fails with isNeedRetry 1, so that the fill video is started. */
    private Intent startFillVideo() throws Exception {
        TestHost.init("zy_retry");
        ADManager.getInstances().showRewardVideo(TestHost.hostActivity(), "user-3", events.reward());
        return TestHost.startedActivity();
    }

    @Test
    public void loadErrorPlaysAFillVideoThatRewardsOnClose() throws Exception {
        Intent intent = startFillVideo();
        assertEquals(FillVideoActivity.class.getName(), intent.getComponent().getClassName());
        // adid starts with '_', the createAdId form for an empty posId.
        assertTrue(intent.getStringExtra("adid").startsWith("_"));
        String report = TestHost.report("/api/error", "appid=zy_retry", "ad_type=JL", "ad_id=_");
        // Which platform failed can differ between runs, so it is read from the report's ad_from.
        String platform = report.contains("ad_from=TT") ? "TT" : "TX";

        FillVideoActivity activity = Robolectric.buildActivity(FillVideoActivity.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.zy_zk_vv);
        assertTrue(shadowOf(video).getVideoURIString().matches("http://203\\.0\\.113\\.10:7001/files/zy_fill_[12]\\.mp4"));
        activity.findViewById(R.id.zy_zk_btn_close).performClick();

        // Only a TT failure adds its own error event before the fill video events; with TX the
        // list starts at close.
        List<String> expected = platform.equals("TT")
                ? List.of("error:TT:20001", "close:fillVideo", "reward:fillVideo")
                : List.of("close:fillVideo", "reward:fillVideo");
        assertEquals(expected, events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausedBeforePreparedStillShowsAndCountsDown() throws Exception {
        // pause and resume happen before onPrepared fires, to check that the show event and
        // countdown still follow.
        FillVideoActivity activity = Robolectric.buildActivity(FillVideoActivity.class, startFillVideo())
                .setup().pause().resume().get();

        shadowOf((VideoView) activity.findViewById(R.id.zy_zk_vv)).getOnPreparedListener().onPrepared(TestHost.preparedPlayer());

        assertTrue(events.contains("show:fillVideo"));
        assertEquals(View.GONE, activity.findViewById(R.id.zy_zk_btn_close).getVisibility());
        // The close button stays hidden until the countdown ends, and 15 s of idle time is enough
        // for it to show.
        TestHost.idleFor(15000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zy_zk_btn_close).getVisibility());
    }

    @Test
    public void emptyFillVideoListGivesAnError() throws Exception {
        TestHost.init("zy_empty");
        Activity host = TestHost.hostActivity();
        ADManager.getInstances().showRewardVideo(host, "user-3", events.reward());
        ADManager.getInstances().showFillVideoActivity(host, "ad-1");

        Activity activity = Robolectric.buildActivity(FillVideoActivity.class, TestHost.startedActivity()).setup().get();

        // The reward request's own 7777 error comes first, then FillVideoActivity reports 500 and
        // finishes.
        assertEquals(List.of("error:ZYAD:7777", "error:fillVideo:500"), events);
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the ZK reward path. Under the "zy_zk" config, showRewardVideo starts ZyZkRewardActivity,
 * which plays a video from the server and posts numbered events to /api/tyAd. A click on the video
 * downloads and installs an app. zkController initialises, calls showRewardVideo, captures the
 * start intent and builds the activity from it. Tests then fire the VideoView's prepared and error
 * listeners by hand, using a player from TestHost, and simulate download completion by
 * broadcasting ACTION_DOWNLOAD_COMPLETE. An install shows up as an ACTION_VIEW intent carrying a
 * FileProvider content URI.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.solsarex.yhdad.zk.ZkMananger;
import com.solsarex.yhdad.zk.view.ZyZkRewardActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 3, the ZK reward video, and job 5, the download and install that a click on it starts. */
@RunWith(RobolectricTestRunner.class)
public class ZkRewardTest {
    /**
     * The file name at the end of this URL is the name the tests expect for the saved apk and in
     * the install URI.
     */
    private static final String APK_URL = "http://203.0.113.10:7003/files/zy_zk_app.apk";
    private final TestHost.Events events = new TestHost.Events();

    private ZyZkRewardActivity startZk() throws Exception {
        return zkController().get();
    }

    private ActivityController<ZyZkRewardActivity> zkController() throws Exception {
        TestHost.init("zy_zk");
        ADManager.getInstances().showRewardVideo(TestHost.hostActivity(), "user-7", events.reward());
        Intent intent = TestHost.startedActivity();
        assertEquals(ZyZkRewardActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the VideoView already
        // has its URI and listeners.
        return Robolectric.buildActivity(ZyZkRewardActivity.class, intent).setup();
    }

    private static String sessionOf(String report) {
        // Pulls the sessionId value out of a report. For example, "event=2&sessionId=ab12&x=1"
        // gives "ab12"; a report without a sessionId comes back unchanged.
        return report.replaceAll(".*sessionId=([^&]*).*", "$1");
    }

    @Test
    public void zkVideoPlaysReportsAndCloses() throws Exception {
        ZyZkRewardActivity activity = startZk();
        VideoView video = activity.findViewById(R.id.zy_zk_vv);
        assertEquals("http://203.0.113.10:7003/files/zy_zk_video.mp4", shadowOf(video).getVideoURIString());

        // The VideoView is never prepared on its own here, so the test fires the prepared listener
        // with a 15 s player; that is what must trigger show and the event=1 report.
        shadowOf(video).getOnPreparedListener().onPrepared(TestHost.preparedPlayer());
        String shown = TestHost.report("/api/tyAd", "event=1", "appId=zy_zk", "adId=zk-7001", "userId=user-7", "videoTime=15000");
        video.performClick();
        String clicked = TestHost.report("/api/tyAd", "event=2");
        activity.findViewById(R.id.zy_zk_btn_close).performClick();
        String closed = TestHost.report("/api/tyAd", "event=3");

        assertEquals(List.of("show:ZK", "click:ZK", "close:ZK"), events);
        // The show, click and close reports of one viewing must all carry the same sessionId.
        assertEquals(sessionOf(shown), sessionOf(clicked));
        assertEquals(sessionOf(shown), sessionOf(closed));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausedBeforePreparedStillShowsAndCountsDown() throws Exception {
        // Pausing and resuming before the video is prepared must not lose the show event, the
        // event=1 report or the countdown.
        ZyZkRewardActivity activity = zkController().pause().resume().get();

        shadowOf((VideoView) activity.findViewById(R.id.zy_zk_vv)).getOnPreparedListener().onPrepared(TestHost.preparedPlayer());

        assertEquals(List.of("show:ZK"), events);
        TestHost.report("/api/tyAd", "event=1", "videoTime=15000");
        // The close button stays hidden until the 15000 ms video length has passed on the looper
        // clock.
        assertEquals(View.GONE, activity.findViewById(R.id.zy_zk_btn_close).getVisibility());
        TestHost.idleFor(15000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zy_zk_btn_close).getVisibility());
    }

    @Test
    public void playbackErrorEndsTheVideoWithoutCompleting() throws Exception {
        ZyZkRewardActivity activity = startZk();

        // The error listener must return true, give the callback ZK error 1, and finish the
        // activity with no complete or reward.
        boolean handled = shadowOf((VideoView) activity.findViewById(R.id.zy_zk_vv)).getOnErrorListener()
                .onError(TestHost.preparedPlayer(), 1, -1004);

        assertTrue(handled);
        assertEquals(List.of("error:ZK:1"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFetchGivesAZkError() throws Exception {
        TestHost.freshProcess();
        // Calls ZkMananger directly with an app id the server doesn't know; the failure must reach
        // the callback as ZK error 404.
        ZkMananger.getInstance().getZkInfo(TestHost.app(), "zy_nobody", "JL", "user-7", events.reward());

        // The error arrives later, so the looper is run until the list is no longer empty.
        TestHost.waitFor(() -> !events.isEmpty());
        assertEquals(List.of("error:ZK:404"), events);
    }

    @Test
    public void downloadCompletesAndInstalls() throws Exception {
        ZyZkRewardActivity activity = startZk();
        // With no apk saved yet, a click on the video must enqueue exactly one download for the
        // apk URL.
        activity.findViewById(R.id.zy_zk_vv).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) TestHost.app().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(APK_URL, shadowOf(request).getUri().toString());
        // The test treats its first request as id 0. Marking that request successful and
        // broadcasting completion for it must lead to an install and an event=4 report.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        TestHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));

        assertInstallStarted();
        TestHost.report("/api/tyAd", "event=4");
    }

    @Test
    public void failedDownloadInstallsNothing() throws Exception {
        ZyZkRewardActivity activity = startZk();
        activity.findViewById(R.id.zy_zk_vv).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) TestHost.app().getSystemService(Context.DOWNLOAD_SERVICE));
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);

        TestHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Lets any work the receiver posted run before the check that no ACTION_VIEW was started.
        TestHost.idleFor(100);

        assertNoInstallStarted();
    }

    @Test
    public void apkAlreadySavedInstallsAtOnce() throws Exception {
        ZyZkRewardActivity activity = startZk();
        // With external storage mounted, an apk already in the app's own Downloads folder must be
        // installed at once, with no download request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = TestHost.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        assertTrue(new File(dir, "zy_zk_app.apk").createNewFile());

        activity.findViewById(R.id.zy_zk_vv).performClick();

        assertEquals(0, shadowOf((DownloadManager) TestHost.app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertInstallStarted();
        TestHost.report("/api/tyAd", "event=4");
    }

    @Test
    public void sameNamedFileInPublicDownloadsIsDownloadedAnew() throws Exception {
        ZyZkRewardActivity activity = startZk();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A file of the same name in the public Downloads folder doesn't count: a new download is
        // requested, and nothing is installed yet.
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        publicDir.mkdirs();
        assertTrue(new File(publicDir, "zy_zk_app.apk").createNewFile());

        activity.findViewById(R.id.zy_zk_vv).performClick();

        assertEquals(1, shadowOf((DownloadManager) TestHost.app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertNoInstallStarted();
    }

    private static void assertNoInstallStarted() {
        // Drains every queued start; an ACTION_VIEW among them fails the test.
        for (Intent started; (started = shadowOf(TestHost.app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    private static void assertInstallStarted() throws Exception {
        Intent install = TestHost.startedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the app's FileProvider and the root is zy_download or zy_files, so the
        // apk may come from either storage location.
        assertTrue(install.getData().toString().matches(
                "content://com\\.solsarex\\.yhdad\\.fileprovider/zy_(download|files)/zy_zk_app\\.apk"));
    }
}

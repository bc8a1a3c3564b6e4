/*
 * Drives interstitials through ADManager.showDialog, and straight through TTADManager.showDialog,
 * recording ZyDialogCallback events. showThenClose waits for the show event and advances the main
 * looper five seconds. It then dismisses the newest dialog and waits for the close event. Whether
 * a complete event falls in between depends on the platform and the call used.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solsarex.yhdad.callback.ZyDialogCallback;
import com.solsarex.yhdad.tt.TTADManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: interstitials through showDialog and TTADManager.showDialog. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final TestHost.Events events = new TestHost.Events();
    private final ZyDialogCallback callback = events.dialog();
    private void showThenClose(String platform, Runnable show) throws Exception {
        // The wait for the show event must come first, because getLatestDialog only finds the
        // dialog once it exists. The five idle seconds come before the dismiss so that the TT
        // video's complete can precede closed.
        show.run();
        TestHost.waitFor(() -> events.contains("show:" + platform));
        TestHost.idleFor(5000);
        ShadowDialog.getLatestDialog().dismiss();
        TestHost.waitFor(() -> events.contains("closed:" + platform));
    }

    @Test
    public void ttFullScreenVideo() throws Exception {
        TestHost.init("zy_tt");
        Activity activity = TestHost.hostActivity();
        showThenClose("TT", () -> ADManager.getInstances().showDialog(activity, callback));

        assertEquals(List.of("show:TT", "complete:TT", "closed:TT"), events);
    }

    @Test
    public void ttAdTypeOneReadsTheHpbpcpId() throws Exception {
        TestHost.init("zy_tt");
        Activity activity = TestHost.hostActivity();
        showThenClose("TT", () -> ADManager.getInstances().showDialog(activity, 1, callback));
        assertEquals(List.of("show:TT", "complete:TT", "closed:TT"), events);

        // Re-init gives a fresh AdBean, then the id that ad type 1 reads is blanked. showDialog is
        // expected to post an error report naming TT, CP and ad_id=_ to /api/error, and to give
        // the callback code 20001.
        TestHost.init("zy_tt");
        events.clear();
        ADManager.getInstances().getAdBean().setCphpPosIdTT("");
        ADManager.getInstances().showDialog(activity, 1, callback);
        // report waits until the server holds the error post; by then the callback error is
        // expected to be recorded.
        TestHost.report("/api/error", "ad_from=TT", "ad_type=CP", "ad_id=_");
        assertEquals(List.of("error:TT:20001"), events);
    }

    @Test
    public void txInterstitial() throws Exception {
        TestHost.init("zy_tx");
        Activity activity = TestHost.hostActivity();
        showThenClose("TX", () -> ADManager.getInstances().showDialog(activity, callback));

        assertEquals(List.of("show:TX", "closed:TX"), events);
    }

    @Test
    public void ttInteractionExpressAd() throws Exception {
        TestHost.init("zy_tt");
        Activity activity = TestHost.hostActivity();
        // Passes a position id and type 1 straight to TTADManager, skipping ADManager's platform
        // pick. No complete event is expected on this path.
        showThenClose("TT", () -> TTADManager.getInstances().showDialog(activity, "901003", 1, callback));

        assertEquals(List.of("show:TT", "closed:TT"), events);
    }

    @Test
    public void noPlatform() throws Exception {
        // "zy_empty" initialises successfully but leaves no platform to pick, so showDialog must
        // report ZYAD error 7777 before it returns.
        TestHost.init("zy_empty");
        ADManager.getInstances().showDialog(TestHost.hostActivity(), callback);

        assertEquals(List.of("error:ZYAD:7777"), events);
    }
}

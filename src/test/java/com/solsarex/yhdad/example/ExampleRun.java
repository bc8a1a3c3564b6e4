package com.solsarex.yhdad.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;

/**
 * Runs the example host under Robolectric with the stand-in server (README: "Example"). Not a
 * test of a job: its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        AdServer server = new AdServer(Integer.getInteger("http.proxyPort"));
        server.start();
        try {
            Robolectric.buildActivity(ExampleHostActivity.class).setup();
            // The user watches the video to its end, then closes it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }
}

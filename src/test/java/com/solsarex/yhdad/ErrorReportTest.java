/*
 * Robolectric tests for error reporting and for the HttpUtils parameter and POST helpers. They
 * drive ADManager or HttpUtils directly, then check one of three things: the request that
 * TestHost.report returns for a path and expected fragments, the events recorded in
 * TestHost.Events, or the helpers' return values.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solsarex.yhdad.callback.ZyHttpCallback;
import com.solsarex.yhdad.utils.HttpUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12, error reports, and the HttpUtils helpers that the jobs send through. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    private final TestHost.Events events = new TestHost.Events();

    @Test
    public void emptyAdIdReportsTheLoadError() throws Exception {
        TestHost.init("zy_retry");
        Activity activity = TestHost.hostActivity();
        ADManager.getInstances().addBanner(activity, TestHost.container(activity), events.banner());

        // Values are form-encoded, so spaces appear as '+' and ':' as %3A.
        String report = TestHost.report("/api/error", "ad_id=_", "appid=zy_retry", "ad_from=TT", "ad_type=BANNER",
                "error_text=onNoAD+20001+msg+no+ad%3A+empty+code+id");
        // ad_id is "_" plus digits, the shape Utils.createAdId gives for an empty posId, matching
        // the empty code id the error text names.
        assertTrue(report.matches("/api/error ad_id=_\\d+&.*"));
        assertEquals(List.of("error:TT:20001"), events);
    }

    @Test
    public void sendErrorPostsToZyError() throws Exception {
        TestHost.freshProcess();
        HttpUtils.getInstance().sendError("error_text=crash", new ZyHttpCallback() {
            @Override
            public void onSuccessed(JSONObject data) {
                events.add("ok");
            }

            @Override
            public void onFailed(String code, String msg) {
                events.add("failed:" + code);
            }
        });

        TestHost.report("/api/zyError", "error_text=crash");
        TestHost.waitFor(() -> !events.isEmpty());
        assertEquals(List.of("ok"), events);
    }

    @Test
    public void paramsCarryTheInitialisedAppId() throws Exception {
        TestHost.init("zy_tt");

        String params = HttpUtils.getHttpParams(TestHost.app(), "ad 1", "user-1", "901001", "1");

        // Shows the form encoding of the ad id ("ad 1" as ad+1) and the app id taken from the
        // zy_tt init.
        assertTrue(params.startsWith("adid=ad+1&appId=zy_tt&"));
        assertTrue(params.contains("&osType=android&uid=user-1&type=reward_video&unitId=901001&event=1&"));
        assertTrue(HttpUtils.getHttpParamsError("a", "TT", "KP", "x").contains("&appid=zy_tt&"));
    }

    @Test
    public void postGetJsonAndPostParams() throws Exception {
        TestHost.freshProcess();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("ad_id", "a&b");
        map.put("ad_type", "KP");
        String params = HttpUtils.getPostParams(map);
        // '&' inside a value is encoded as %26 so it cannot split pairs, and LinkedHashMap keeps
        // ad_id before ad_type as compared.
        assertEquals("ad_id=a%26b&ad_type=KP", params);

        String answer = HttpUtils.postGetJson("http://203.0.113.10:7001/api/error", params);

        // A served path answers with JSON whose code is "200".
        assertEquals("200", new JSONObject(answer).getString("code"));
        TestHost.report("/api/error", "ad_id=a%26b&ad_type=KP");
        // An unserved path yields the plain string "fail" rather than JSON.
        assertEquals("fail", HttpUtils.postGetJson("http://203.0.113.10:7001/api/none", params));
    }
}

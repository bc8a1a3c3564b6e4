/*
 * Checks ADManager.applicationInit against the local AdServer, and the platform choice
 * Utils.getAdPlatform makes from the AdBean's percentage strings. setUp calls
 * TestHost.freshProcess, so each test starts with a new AdBean, a cleared config flag and zeroed
 * click times. A known app id fills the AdBean and saves the raw reply under "zyAdList". An
 * unknown id fails unless such a saved reply is already present.
 */
package com.solsarex.yhdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsarex.yhdad.utils.AdBean;
import com.solsarex.yhdad.utils.SpUtils;
import com.solsarex.yhdad.utils.Utils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: applicationInit, and the platform pick that every ad type rests on. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    /**
     * Keeps callback results in call order, so one assertEquals on the whole list checks which
     * callbacks fired and that no others did.
     */
    private final TestHost.Events events = new TestHost.Events();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onFailed(int code, String msg) {
            events.add("failed:" + code + ":" + msg);
        }

        @Override
        public void onSuccessd() {
            events.add("success");
        }
    };

    @Before
    public void setUp() throws Exception {
        TestHost.freshProcess();
    }

    @Test
    public void knownAppIdFillsAdBeanAndCachesTheAnswer() {
        // The events are checked with no waiting, so the callback must have fired by the time
        // applicationInit returns.
        ADManager.getInstances().applicationInit(TestHost.app(), "zy_tt", callback);

        assertEquals(List.of("success"), events);
        AdBean adBean = ADManager.getInstances().getAdBean();
        assertEquals("5001001", adBean.getTtAppId());
        assertEquals("TT-100", adBean.getJlPosPercent());
        assertEquals("901001", adBean.getTtRewardAdPos());
        assertEquals("901005", adBean.getTtAdBannerPos());
        assertEquals("Zy Demo", adBean.getAppName());
        assertTrue(adBean.getSplashUrl().endsWith("/files/zy_splash.png"));
        assertTrue(Utils.isTTInitFinished());
        // The whole reply is kept in SharedPreferences, which is what
        // unknownAppIdWorksFromTheCache relies on when the server doesn't know the id.
        assertTrue(SpUtils.getValueFromSp(TestHost.app(), "zyAdList").contains("TT-JL-901001"));
    }

    @Test
    public void initWithoutCallbackFillsAdBean() {
        ADManager.getInstances().applicationInit(TestHost.app(), "zy_tx");

        assertEquals("1101001", ADManager.getInstances().getAdBean().getGdtAppId());
        assertEquals("TX-100", ADManager.getInstances().getAdBean().getCpPosPercent());
    }

    @Test
    public void unknownAppIdWithoutCacheTimesOut() {
        ADManager.getInstances().applicationInit(TestHost.app(), "zy_nobody", callback);

        assertEquals(List.of("failed:210:sdk init timeout"), events);
    }

    @Test
    public void unknownAppIdWorksFromTheCache() {
        // The saved reply carries prefixed tokens, "TX-77" in ids and "TX-JL-88" in ads; the
        // assertions below expect init to strip those prefixes, leaving 77 as the app id and 88 as
        // the reward position.
        SpUtils.saveValueToSp(TestHost.app(), "zyAdList", "{\"code\":\"200\",\"data\":{\"ids\":[\"TX-77\"],"
                + "\"percentage\":{\"JL\":\"TX-100\"},\"ads\":[\"TX-JL-88\"],\"fillVideo\":\"\","
                + "\"appName\":\"Cached\",\"splashUrl\":\"\"}}");

        ADManager.getInstances().applicationInit(TestHost.app(), "zy_nobody", callback);

        assertEquals(List.of("success"), events);
        AdBean adBean = ADManager.getInstances().getAdBean();
        assertEquals("77", adBean.getGdtAppId());
        assertEquals("88", adBean.getGdtRewardPosId());
        assertEquals("Cached", adBean.getAppName());
    }

    @Test
    public void platformIsPickedByWeight() {
        // No init runs here, so getAdBean returns the empty AdBean that freshProcess installed,
        // and only the three strings set below hold weights.
        AdBean adBean = ADManager.getInstances().getAdBean();
        // Weights are comma-separated "PLATFORM-weight" pairs. "TT-0,TX-100" must give TX on all
        // 200 draws, so a zero weight is never picked. "TT-1,ZK-1" must give TT and ZK each at
        // least once.
        adBean.setJlPosPercent("TT-0,TX-100");
        adBean.setKpPosPercent("TT-0");
        adBean.setCpPosPercent("TT-1,ZK-1");
        boolean sawTT = false;
        boolean sawZK = false;
        for (int i = 0; i < 200; i++) {
            assertEquals("TX", Utils.getAdPlatform(TestHost.app(), "JL"));
            String cp = Utils.getAdPlatform(TestHost.app(), "CP");
            sawTT |= cp.equals("TT");
            sawZK |= cp.equals("ZK");
        }
        assertTrue(sawTT && sawZK);
        // A string whose only weight is zero, and a type with no string set, both give the empty
        // string instead of a platform.
        assertEquals("", Utils.getAdPlatform(TestHost.app(), "KP"));
        assertEquals("", Utils.getAdPlatform(TestHost.app(), "BANNER"));
    }
}

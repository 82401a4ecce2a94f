/*
 * Builds one TalneTixAdInfo for a MAX interstitial and uses one list as the block sink for both
 * the monitor and two AdIncidentListeners. It then checks what the monitor hands back and which
 * incidents end up in that list.
 */
package ads.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetix.listeners.AdIncidentListener;

/** The ad-quality monitors register each ad and pass a block on to the mediation's listener. */
@RunWith(RobolectricTestRunner.class)
public class TalneTixMonitorTest {

    @Test
    public void monitoredAdShowsAndABlockReachesTheListenerWhenANewAdIsAsked() {
        // The list collects every ad info reported as blocked, in order.
        List<TalneTixAdInfo> blocked = new ArrayList<>();
        TalneTixAdInfo info = new TalneTixAdInfo(new Object(), "inter-1", AdType.INTERSTITIAL, TalneTixMediation.MAX);
        InterstitialTalneTixMonitor monitor = new InterstitialTalneTixMonitor(info);
        Object mediationListener = new Object();
        // The start method returns the mediation listener it was given, checked by identity rather
        // than equality.
        assertSame(mediationListener, monitor.start(blocked::add, mediationListener));
        assertTrue(monitor.canShow());
        // The ad to show is the same object the TalneTixAdInfo was built with.
        assertSame(info.getAd(), monitor.getAdToShow());

        // For a listener built with true, a block is reported only when the incident info was
        // built with true, as the next three lines check.
        AdIncidentListener fullScreen = new AdIncidentListener(blocked::add, info, true);
        fullScreen.onAdBlocked(new AdIncidentInfo(false));
        assertTrue("no new ad asked: not reported", blocked.isEmpty());
        fullScreen.onAdBlocked(new AdIncidentInfo(true));
        // A listener built with false reports even a null incident info, so the list ends with two
        // entries that are both the same info.
        new AdIncidentListener(blocked::add, info, false).onAdBlocked(null);
        assertEquals(List.of(info, info), blocked);
    }
}

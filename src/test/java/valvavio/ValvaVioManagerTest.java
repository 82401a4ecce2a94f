/*
 * Checks that trackFacebookEvent follows the age gate installed in MyApp. Under MinorMode it
 * creates no logger, and under AdultMode it creates the static logger in the background. A later
 * impression then shows up in the Facebook AppEventQueue under the app's id.
 */
package valvavio;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.alvolor.all.languages.translator.free.voice.translation.MyApp;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prilator.AgeControlManager;

/**
 * An ad impression's Facebook event: the SDK that the manifest's init provider started with the app's
 * id takes the event once the age gate has resolved adult; a minor's impression sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ValvaVioManagerTest {

    @Test
    public void anAdultsAdImpressionIsLoggedAsAFacebookEvent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The logger field is static, so it is reset to keep a logger from an earlier test from
        // passing the null checks.
        ValvaVioManager.facebookLogger = null;
        AgeControlManager gate = new AgeControlManager(app);
        // Installing this gate as MyApp's consent config makes its cached mode decide what
        // trackFacebookEvent does.
        MyApp.Companion.setConsentConfig(gate);

        gate.setCachedMode(AgeControlManager.AgeMode.MinorMode.INSTANCE);
        ValvaVioManager.trackFacebookEvent(app, "AdImpression");
        assertNull("a minor's impression starts no logger", ValvaVioManager.facebookLogger);

        gate.setCachedMode(AgeControlManager.AgeMode.AdultMode.INSTANCE);
        ValvaVioManager.trackFacebookEvent(app, "AdImpression");
        // The logger appears asynchronously, so it is polled for instead of checked once.
        await(() -> ValvaVioManager.facebookLogger != null);
        // Once the logger exists, this impression must reach the event queue keyed by the app id.
        ValvaVioManager.trackFacebookEvent(app, "AdImpression");
        await(() -> AppEventQueue.getKeySet().stream()
                .map(AccessTokenAppIdPair::getApplicationId).anyMatch("YOUR_FACEBOOK_APP_ID"::equals));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 50 times, 100 ms apart, about five seconds, then asserts once more so a
        // timeout fails the test.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }
}

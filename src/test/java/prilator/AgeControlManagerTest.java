/*
 * Checks how AgeControlManager picks an age mode from a signal status and an age range, and how it
 * falls back to the mode stored in default shared preferences, where an adult mode expires after
 * twelve hours.
 */
package prilator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the age gate decides by. */
@RunWith(RobolectricTestRunner.class)
public class AgeControlManagerTest {

    @Test
    public void signalStatusAndAgeRangeGiveTheMode() {
        // Status 0 gives adult even with no range.
        assertEquals(AgeControlManager.AgeMode.AdultMode.INSTANCE, mode(0, null, null));
        // Status 3 blocks, even with a range.
        assertEquals(AgeControlManager.AgeMode.BlockedMode.INSTANCE, mode(3, 13, 15));
        // Status 4 gives minor, even with an 18 to 20 range.
        assertEquals(AgeControlManager.AgeMode.MinorMode.INSTANCE, mode(4, 18, 20));
        // Status 1 goes by the range: 13 to 15 is minor, while a range with no upper bound is
        // adult.
        assertEquals(AgeControlManager.AgeMode.MinorMode.INSTANCE, mode(1, 13, 15));
        assertEquals(AgeControlManager.AgeMode.AdultMode.INSTANCE, mode(2, 18, 20));
        assertEquals(AgeControlManager.AgeMode.AdultMode.INSTANCE, mode(1, 13, null));
    }

    private static AgeControlManager.AgeMode mode(int status, Integer lower, Integer upper) {
        // The same status is given both to the built object and as resolveAgeMode's second
        // argument.
        return AgeControlManager.Companion.resolveAgeMode(new r8.k(status, lower, upper, null, "install"), status);
    }

    @Test
    public void storedModeIsTheFallbackWithAdultKeptFor12Hours() {
        Context context = RuntimeEnvironment.getApplication();
        AgeControlManager manager = new AgeControlManager(context);
        // With nothing stored, the fallback is MinorMode.
        assertEquals(AgeControlManager.AgeMode.MinorMode.INSTANCE, manager.getStoredAgeMode());

        long now = System.currentTimeMillis();
        store(context, "AdultMode", now - 60_000L);
        assertEquals(AgeControlManager.AgeMode.AdultMode.INSTANCE, manager.getStoredAgeMode());
        // Thirteen hours is past the 12-hour window, so a stored AdultMode reads as MinorMode,
        // while one minute keeps it.
        store(context, "AdultMode", now - 13 * 60 * 60 * 1000L);
        assertEquals(AgeControlManager.AgeMode.MinorMode.INSTANCE, manager.getStoredAgeMode());
        store(context, "BlockedMode", now);
        assertEquals(AgeControlManager.AgeMode.BlockedMode.INSTANCE, manager.getStoredAgeMode());
    }

    private static void store(Context context, String mode, long time) {
        // Writes the two keys getStoredAgeMode reads; commit writes synchronously, so the next
        // read sees the values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefStoredAgeMode", mode).putLong("prefStoredTimestamp", time).commit();
    }
}

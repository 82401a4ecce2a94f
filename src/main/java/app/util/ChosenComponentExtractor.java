/*
 * Returns the ComponentName stored under the chooser's chosen-component extra, or null when it is
 * absent. This typed getParcelableExtra overload needs API level 33.
 */
package app.util;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Reads the component the user picked in a chooser from the callback intent.
 */
public final class ChosenComponentExtractor {

    /**
     * Get chosen ComponentName from the callback intent.
     */
    public static Object getChosenComponent(Intent intent) {
        return intent.getParcelableExtra(
                "android.intent.extra.CHOSEN_COMPONENT",
                ComponentName.class
        );
    }
}

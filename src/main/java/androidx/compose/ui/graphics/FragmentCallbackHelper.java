/*
 * Registers lifecycle callbacks on a fragment manager with recursive set to true, so events from
 * child fragments also reach the same callbacks.
 */
package androidx.compose.ui.graphics;

import android.app.FragmentManager;

public final class FragmentCallbackHelper {

    public static void registerFragmentCallbacks(FragmentManager fragmentManager, FragmentManager.FragmentLifecycleCallbacks callbackAdapter) {
        fragmentManager.registerFragmentLifecycleCallbacks(callbackAdapter, /* recursive= */ true);
    }
}

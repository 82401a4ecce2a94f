/*
 * Caches two paywall setups in public static fields, one for the placement and one as a fallback.
 * Each setup is a paywall, its product list and its localized view configuration.
 */
package app.util;

import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.ui.AdaptyUI;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PaywallCache {

    public static @Nullable AdaptyPaywall placementPaywall;
    public static @Nullable List<AdaptyPaywallProduct> placementProducts;
    public static @Nullable AdaptyUI.LocalizedViewConfiguration placementViewConfig;

    public static @Nullable AdaptyPaywall fallbackPaywall;
    public static @Nullable List<AdaptyPaywallProduct> fallbackProducts;
    public static @Nullable AdaptyUI.LocalizedViewConfiguration fallbackViewConfig;

    /**
     * Starts false; nothing here ties it to the six fields above, so a true value does not by
     * itself prove that any of them is non-null.
     */
    public static boolean paywallsLoaded;

    /** Set while a language change restarts the app (LanguageHomeActivity). */
    public static boolean isLoading;
}

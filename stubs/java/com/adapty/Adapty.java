// Stand-in for the Adapty billing SDK. There is no store behind it: every profile has no access
// level (the user has not paid), a placement's paywall offers the store products named in the
// setting adapty.products (comma-separated ids, e.g. weekly,yearly; none unless set), which no
// store sells, and every request made before activate fails with NOT_ACTIVATED. Results are
// delivered on the main thread.
package com.adapty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyConfig;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ErrorCallback;
import com.adapty.utils.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Adapty {
    private static AdaptyConfig config;
    private static String profileId;
    private static String customerUserId;
    private static final Map<String, String> integrationIdentifiers = new HashMap<>();
    private static final Map<String, Object> attributions = new HashMap<>();

    private Adapty() {
    }

    public static synchronized void activate(Context context, AdaptyConfig adaptyConfig) {
        config = adaptyConfig;
        profileId = UUID.randomUUID().toString();
        customerUserId = adaptyConfig.customerUserId;
    }

    public static synchronized boolean isActivated() {
        return config != null;
    }

    public static synchronized void identify(String newCustomerUserId, ErrorCallback callback) {
        AdaptyError error = checkActivated();
        if (error == null && (newCustomerUserId == null || newCustomerUserId.isEmpty())) {
            error = new AdaptyError(AdaptyError.WRONG_PARAMETER, "customerUserId is empty");
        }
        if (error == null && !newCustomerUserId.equals(customerUserId)) {
            customerUserId = newCustomerUserId;
            profileId = UUID.randomUUID().toString();
        }
        deliver(callback, error);
    }

    public static synchronized void getProfile(ResultCallback<? super AdaptyResult<AdaptyProfile>> callback) {
        AdaptyError error = checkActivated();
        if (error != null) {
            post(callback, new AdaptyResult.Error<>(error));
            return;
        }
        post(callback, new AdaptyResult.Success<>(
                new AdaptyProfile(profileId, customerUserId, Collections.emptyMap())));
    }

    public static synchronized void getPaywall(String placementId, ResultCallback<? super AdaptyResult<AdaptyPaywall>> callback) {
        AdaptyError error = checkActivated();
        if (error == null && (placementId == null || placementId.isEmpty())) {
            error = new AdaptyError(AdaptyError.WRONG_PARAMETER, "placementId is empty");
        }
        if (error != null) {
            post(callback, new AdaptyResult.Error<>(error));
            return;
        }
        List<String> productIds = new ArrayList<>();
        for (String id : System.getProperty("adapty.products", "").split(",")) {
            if (!id.trim().isEmpty()) productIds.add(id.trim());
        }
        post(callback, new AdaptyResult.Success<>(new AdaptyPaywall(placementId, placementId, productIds)));
    }

    public static synchronized void getPaywallProducts(AdaptyPaywall paywall,
                                                       ResultCallback<? super AdaptyResult<List<AdaptyPaywallProduct>>> callback) {
        AdaptyError error = checkActivated();
        if (error != null) {
            post(callback, new AdaptyResult.Error<>(error));
            return;
        }
        List<AdaptyPaywallProduct> products = new ArrayList<>();
        // Products are built straight from the paywall's ids with no store lookup, whereas the
        // real SDK queries Google Play for each product's details.
        for (String id : paywall.getVendorProductIds()) {
            products.add(new AdaptyPaywallProduct(id, paywall.getPlacementId()));
        }
        post(callback, new AdaptyResult.Success<>(products));
    }

    public static synchronized void setIntegrationIdentifier(String key, String value, ErrorCallback callback) {
        AdaptyError error = checkActivated();
        if (error == null) {
            // The identifier is only kept in memory in this stub, whereas the real SDK sends
            // integration identifiers to the Adapty backend.
            integrationIdentifiers.put(key, value);
        }
        deliver(callback, error);
    }

    public static synchronized void updateAttribution(Object attribution, String source, ErrorCallback callback) {
        AdaptyError error = checkActivated();
        if (error == null) {
            // The attribution is only kept in memory, keyed by source, whereas the real SDK sends
            // it to the Adapty backend.
            attributions.put(source, attribution);
        }
        deliver(callback, error);
    }

    private static AdaptyError checkActivated() {
        return config == null ? new AdaptyError(AdaptyError.NOT_ACTIVATED, "Adapty was not activated") : null;
    }

    private static void deliver(ErrorCallback callback, AdaptyError error) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(error));
        }
    }

    private static <T> void post(ResultCallback<? super T> callback, T result) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }
    }
}

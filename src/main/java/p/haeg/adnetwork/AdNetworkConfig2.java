/*
 * Turns the "banner" section of a configuration JSON into four typed objects with Gson, from its
 * "event", "data", "wv" and "view" subsections. parseConfigs runs once from the constructor. Each
 * subsection that is missing or not an object yields a default-constructed instance, so the
 * getters return non-null after construction. A null JSON, or one without "banner", leaves
 * bannerJson empty and gives defaults for all four.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AdNetworkConfig2 {

    public RefStringConfigAdNetworksDetails eventConfig;
    public RefJsonConfigAdNetworksDetails dataConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefGenericConfigAdNetworksDetails viewConfig;

    /**
     * Starts empty, so a config without "banner" still parses to defaults.
     */
    public JSONObject bannerJson = new JSONObject();

    public final Gson gson;

    public AdNetworkConfig2(@Nullable JSONObject json) {
        this.gson = androidx.camera.camera2.internal.s0_2.b();

        if (json != null) {
            if (json.optJSONObject("banner") != null) {
                this.bannerJson = json.optJSONObject("banner");
            }
        }
        parseConfigs();
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getViewConfig() {
        return viewConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void parseViewConfig() {
        // optJSONObject returns null both when "view" is absent and when it holds a non-object;
        // either case gets defaults.
        JSONObject json = bannerJson.optJSONObject("view");
        if (json == null) {
            viewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            // Re-serialized to a string because Gson parses JSON text, not org.json objects.
            viewConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseDataConfig() {
        JSONObject json = bannerJson.optJSONObject("data");
        if (json == null) {
            dataConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            dataConfig = gson.fromJson(json.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void parseEventConfig() {
        JSONObject json = bannerJson.optJSONObject("event");
        if (json == null) {
            eventConfig = new RefStringConfigAdNetworksDetails();
        } else {
            eventConfig = gson.fromJson(json.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseConfigs() {
        parseEventConfig();
        parseDataConfig();
        parseWebViewConfig();
        parseViewConfig();
    }

    public void parseWebViewConfig() {
        // The web-view section is read under the key "wv".
        JSONObject json = bannerJson.optJSONObject("wv");
        if (json == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

}

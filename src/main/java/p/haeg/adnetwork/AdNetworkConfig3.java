/*
 * Takes the "banner" section of a network config JSON and turns each known sub-object into a typed
 * details object with Gson. The constructor picks the section, then parseAll fills every field.
 * Each parse method reads one key and stores an empty, freshly built details object when that key
 * is absent or is not a JSON object, so after construction no field is left unset.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class AdNetworkConfig3 {
    public JSONObject configJson;
    public RefGenericConfigAdNetworksDetails adObjectConfig;
    public RefGenericConfigAdNetworksDetails adCustomValueConfig;
    public RefJsonConfigAdNetworksDetails altCidConfig;
    public RefGenericConfigAdNetworksDetails cviewConfig;
    public RefStringConfigAdNetworksDetails cidConfig;
    public RefGenericConfigAdNetworksDetails genericObjectConfig;
    public RefGenericConfigAdNetworksDetails adCustomViewConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefGenericConfigAdNetworksDetails listenerConfig;

    /**
     * Shared by every parse method; field initializers run before the constructor body, so it
     * exists when parseAll is called.
     */
    public final Gson gson = new GsonBuilder().create();


    public AdNetworkConfig3(@Nullable JSONObject configJson) {
        // Default used when the input is null or has no "banner" key; then every field gets an
        // empty details object. Example: {"interstitial":{...}} yields all defaults.
        this.configJson = new JSONObject();
        if (configJson != null && configJson.optJSONObject("banner") != null) {
            this.configJson = configJson.optJSONObject("banner");
        }
        parseAll();
    }

    public RefGenericConfigAdNetworksDetails getAdObjectConfig() {
        return adObjectConfig;
    }

    public RefGenericConfigAdNetworksDetails getAdCustomValueConfig() {
        return adCustomValueConfig;
    }

    public RefJsonConfigAdNetworksDetails getAltCidConfig() {
        return altCidConfig;
    }

    public RefGenericConfigAdNetworksDetails getCviewConfig() {
        return cviewConfig;
    }

    public RefStringConfigAdNetworksDetails getCidConfig() {
        return cidConfig;
    }

    public RefGenericConfigAdNetworksDetails getGenericObjectConfig() {
        return genericObjectConfig;
    }

    public RefGenericConfigAdNetworksDetails getAdCustomViewConfig() {
        return adCustomViewConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    // region JSONObject parsing
    public final void parseAdObject() {
        // optJSONObject gives null both when "ad_obj" is missing and when it holds a non-object
        // such as a string or number, and both lead to the default.
        JSONObject objectJson = configJson.optJSONObject("ad_obj");
        if (objectJson == null) {
            adObjectConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            // The org.json object is serialized to text and parsed again by Gson into the details
            // class.
            adObjectConfig = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseAdCustomValue() {
        JSONObject objectJson = configJson.optJSONObject("a_c_v");
        if (objectJson == null) {
            adCustomValueConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            adCustomValueConfig = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }

    }

    /**
     * Unlike the others, alt_cid maps to the JSON details type.
     */
    public final void parseAltCid() {
        JSONObject objectJson = configJson.optJSONObject("alt_cid");
        if (objectJson == null) {
            altCidConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            altCidConfig = gson.fromJson(objectJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void parseCview() {
        JSONObject objectJson = configJson.optJSONObject("cview");
        if (objectJson == null) {
            cviewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            cviewConfig = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    /**
     * cid maps to the string details type.
     */
    public final void parseCid() {
        JSONObject objectJson = configJson.optJSONObject("cid");
        if (objectJson == null) {
            cidConfig = new RefStringConfigAdNetworksDetails();
        } else {
            cidConfig = gson.fromJson(objectJson.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseGenericObject() {
        JSONObject objectJson = configJson.optJSONObject("g_obj");
        if (objectJson == null) {
            genericObjectConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            genericObjectConfig = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseAdCustomView() {
        JSONObject objectJson = configJson.optJSONObject("a_cview");
        if (objectJson == null) {
            adCustomViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            adCustomViewConfig = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseListener() {
        JSONObject objectJson = configJson.optJSONObject("listener");
        if (objectJson == null) {
            listenerConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            listenerConfig = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    /**
     * Each step reads its own key and writes its own field, so the order has no effect; calling
     * this again re-reads configJson and replaces every field.
     */
    public final void parseAll() {
        parseGenericObject();
        parseWebView();
        parseListener();
        parseAdObject();
        parseCid();
        parseAltCid();
        parseCview();
        parseAdCustomValue();
        parseAdCustomView();
    }

    public final void parseWebView() {
        JSONObject objectJson = configJson.optJSONObject("wv");
        if (objectJson == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(objectJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}

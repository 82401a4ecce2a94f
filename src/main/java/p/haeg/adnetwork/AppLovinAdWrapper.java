/*
 * Pulls creative data (ad id, HTML, XML and video URL) out of an AppLovin ad object, reached
 * either directly or through an adapter, using extractors steered by AdConfig2. load runs once
 * until reset. It first finds an AppLovinAdBase, then extracts a JSON result and, when expectedId
 * is set, checks the result's ad id against it. It then walks the "ads" array to fill the fields
 * that the getters expose. Video is recognised either from a non-file video URL in the JSON or
 * from an http URL that ValueExtractor finds for a local file. reset clears the parsed fields so
 * that load can run again.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.impl.sdk.AppLovinAdBase;
import com.google.ads.mediation.applovin.AppLovinMediationAdapter;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for AppLovin ad data extraction and exposure.
 * Parses JSON metadata from AppLovin ad objects, resolves ad ID
 * and extracts html, xml and media type.
 */
public class AppLovinAdWrapper extends AdDataBase<Object> {

    /**
     * The parsed root JSON object of the AppLovin ad response.
     */
    public JSONObject adJson;
    /**
     * The JSON object for the video ad data within adJson, or null if not a video.
     */
    public JSONObject videoAdJson;
    /**
     * The ad identifier (ad_id) of the ad.
     */
    public String adId;
    /**
     * The HTML content extracted from the ad.
     */
    public String html;
    /**
     * The XML content extracted from the ad.
     */
    public String xml;
    /**
     * The full resolved JSON result extracted from the ad object.
     */
    public JSONObject resultJson = null;
    /**
     * The resolved AppLovinAdBase instance, or null if not available.
     */
    public AppLovinAdBase appLovinAd = null;
    /**
     * Indicates whether the ad is a video ad.
     */
    public boolean isVideo;
    /**
     * The AdSDK config snapshot describing how to extract metadata from AppLovin objects.
     */
    public final AdConfig2 config;
    /**
     * The SDK enum identifying the ad network (AppLovin).
     */
    public final AdSdk adSdk;
    /**
     * The format enum identifying whether this is a banner, interstitial, rewarded, etc.
     */
    public final AdFormat adFormat;
    /**
     * A source provider for class resolution and object field access.
     */
    public final AdSourceProvider source;
    /**
     * The expected SDK ad identifier, used for validation when set.
     */
    public final String expectedId;


    /**
     * Constructs a new wrapper for the given config, SDK, format and source.
     */
    public AppLovinAdWrapper(AdConfig2 config, AdSdk adSdk, AdFormat adFormat, AdSourceProvider source, String expectedId) {
        this.config = config;
        this.adSdk = adSdk;
        this.adFormat = adFormat;
        this.source = source;
        this.isVideo = false;
        this.expectedId = expectedId;
    }

    /**
     * Loads the AppLovin ad, parsing metadata through configured extractors.
     *
     * @param ref Weak reference to the raw AppLovin ad or mediation adapter object.
     */
    @Override
    public void load(@NonNull WeakReference<Object> ref) {

        // A non-null adJson means an earlier load got past every check; reset clears it.
        if (adJson != null) return;

        // Returns before any AppLovin type is touched, including the instanceof check below, when
        // that class is missing at runtime.
        if (!ClassUtils.isClassAvailable("com.applovin.impl.sdk.AppLovinAdBase")) return;
        Object adContext = ref.get();
        if (!(ref.get() instanceof AppLovinAdBase)) {
            // Searches inside the given object for an AppLovinAdBase using the primary config's
            // parameters; if none is found, adContext stays the raw object.
            appLovinAd = AdObjectFactory.find(source.getObjectClass(), AppLovinAdBase.class, ref.get(), config.getPrimaryConfig().getActualMd(adSdk, adFormat));
            if (appLovinAd != null) adContext = appLovinAd;
        }
        resultJson = JsonExtractor.extract(source.getJsonSource(), adContext, config.getSecondaryConfig().getMe(), config.getSecondaryConfig().getKeys(), config.getSecondaryConfig().getActualMd(adSdk, adFormat));

        // A null result leaves adJson null, so a later load call tries again.
        if (resultJson == null) {
            return;
        }

        // The id check is skipped for the Google mediation adapter, and also when expectedId is
        // empty; if the adapter class is absent, the object counts as not being an adapter.
        boolean isNotMediationAdapter = ClassUtils.isClassAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter") ? !(ref.get() instanceof AppLovinMediationAdapter) : true;
        if ((isNotMediationAdapter) && !TextUtils.isEmpty(expectedId)) {
            String actualId = JsonAdIdReader.INSTANCE.readAdId(resultJson);
            // On a mismatch, adJson stays null and nothing is exposed.
            if (!actualId.equalsIgnoreCase(expectedId)) return;
        }

        isVideo = false;
        // adJson is assigned only after the checks pass, which also marks the load as done.
        adJson = resultJson;

        try {
            JSONArray ads = adJson.getJSONArray("ads");
            String videoUrl = null;
            // Each entry overwrites adId, html and xml, so the values of the last entry are the
            // ones that remain.
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                adId = ad.optString("ad_id");
                html = ad.optString("html");
                resolveHtml(html, adContext);
                xml = ad.optString("xml");
                videoUrl = ad.optString("video");
                // A remote video URL is recorded as video_real_url on the first entry, and counts
                // as video only when the entry has no XML. videoUrl is then nulled so the fallback
                // below is skipped, while "file" URLs are kept for it.
                if (!TextUtils.isEmpty(videoUrl) && !videoUrl.startsWith("file")) {
                    adJson.optJSONArray("ads").getJSONObject(0).put("video_real_url", videoUrl);
                    isVideo = TextUtils.isEmpty(xml);
                    videoAdJson = adJson.optJSONArray("ads").getJSONObject(0);
                    videoUrl = null;
                }
            }

            if (adJson != null && TextUtils.isEmpty(xml) && !TextUtils.isEmpty(videoUrl)) {
                String extension = "";
                String[] splits = videoUrl.split("/");
                int index = splits[splits.length - 1].indexOf("_");
                if (index != -1) {
                    extension = splits[splits.length - 1].substring(index + 1);
                } else {
                    extension = "mp4";
                }
                ExtractResult<String> result = ValueExtractor.extract(source.getFileSource(), adContext, extension, 8);
                // Only a result that starts with "http" replaces the local URL and marks the ad as
                // video.
                if (result != null && result.getValue() != null && result.getValue().startsWith("http")) {
                    adJson.optJSONArray("ads").getJSONObject(0).put("video_real_url", result.getValue());
                    isVideo = true;
                    videoAdJson = adJson.optJSONArray("ads").getJSONObject(0);
                    return;
                }
            }

        } catch (JSONException e) {
            // Parse and null failures are logged, and fields already set by this call keep their
            // values.
            SdkLogger.logException(e);
        } catch (NullPointerException e) {
            SdkLogger.logException(e);
        }
    }


    /**
     * Returns the creative type.
     */
    @NonNull
    @Override
    public CreativeType getMediaType() {
        // Every non-video ad is reported as UNKNOWN.
        return isVideo ? CreativeType.VIDEO : CreativeType.UNKNOWN;
    }

    /**
     * Returns the AppLovin ad identifier (ad_id).
     *
     * @return the ad_id as reported in the JSON response, or an empty string if not set.
     */
    @NonNull
    @Override
    public String getAdId() {
        return adId != null ? adId : "";
    }

    /**
     * Returns the video-specific metadata object.
     *
     * @return the video JSONObject if one was found; otherwise null.
     */
    @Nullable
    @Override
    public Object getData() {
        return videoAdJson;
    }

    /**
     * Returns the HTML portion of the parsed ad payload.
     */
    @Override
    public String getHtml() {
        return html;
    }


    /**
     * Returns the XML content extracted from the ad response.
     *
     * @return the raw XML string, or null if not present.
     */
    @Nullable
    @Override
    public String getXml() {
        return xml;
    }

    /**
     * Clears all parsed metadata fields and resets internal state.
     */
    @Override
    public void reset() {
        this.adJson = null;
        this.videoAdJson = null;
        this.adId = null;
        this.html = null;
        this.xml = null;
        this.resultJson = null;
        this.appLovinAd = null;
        this.isVideo = false;
    }

    /**
     * Returns the full resolved JSON result extracted from the ad object, or null if not resolved.
     */
    public JSONObject getResultJson() {
        return resultJson;
    }

    /**
     * Returns the resolved AppLovinAdBase instance, or null if not available.
     */
    public Object getAppLovinAd() {
        return appLovinAd;
    }


    /**
     * Indicates whether the ad contains video content.
     *
     * @return true if video metadata was successfully parsed; false otherwise.
     */
    public boolean isVideo() {
        return this.isVideo;
    }

    /**
     * Indicates whether the ad has non-empty XML content.
     *
     * @return true if xml is not null or empty; false otherwise.
     */
    public boolean hasClickUrl() {
        // True exactly when the XML string is non-empty.
        return !TextUtils.isEmpty(getXml());
    }

    /**
     * Resolves the full HTML ad markup by extracting it from the ad object
     * when the parsed html snippet is not empty.
     *
     * @param html        the raw html snippet to resolve.
     * @param adInterface the adapter object or AppLovinAdBase to extract from.
     */
    public final void resolveHtml(String html, Object adInterface) {
        // Runs only for non-empty HTML and a config with details; a non-null result replaces html
        // even when its value is null.
        if (!TextUtils.isEmpty(html)) {
            if (config != null && config.getDetails() != null) {
                RefStringConfigAdNetworksDetails details = config.getDetails();
                ExtractResult<String> extractResult = ValueExtractor.extract(source.getStringSource(), adInterface, details.getKey(), details.getMd());
                if (extractResult != null) {
                    this.html = extractResult.getValue();
                }
            }
        }
    }

    @Override
    public void clearCallbacks() {

    }
}

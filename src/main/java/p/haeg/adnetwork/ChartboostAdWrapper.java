/*
 * Presents a Chartboost ad through the shared AdDataHolder interface. Creative data (id, XML,
 * HTML, media type, click URL) comes from the AdDataBase holder, while unit, placement, size and
 * mediator come from MediatorExtraData. The ad object is held only through a weak reference.
 * onAdLoaded hands an Activity to the holder's load, and reset releases adInfo after the base
 * reset.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Wrapper for Chartboost ad data extraction and exposure.
 * Binds adapter-specific ad objects to the shared AdDataHolder interface,
 * exposing metadata such as ad unit, placement,
 * creative type, XML ad data, and HTML content.
 */
public class ChartboostAdWrapper extends BaseAdWrapper implements AdDataHolder {

    /**
     * Metadata about the ad unit and format from Chartboost SDK.
     */
    public final MediatorExtraData adInfo;
    /**
     * Configuration parameters for extracting ad metadata from the mediation adapter.
     */
    public final AdJsonType adConfig;
    /**
     * Underlying AdDataBase holding the parsed ad response data.
     */
    public final AdDataBase<Object> adHolder;

    /**
     * Constructs a new ChartboostAdWrapper tied to the given ad object.
     *
     * @param adObject    the ad object held by this wrapper.
     * @param adConfig    the configuration for ad metadata extraction.
     * @param adInfo      Metadata about the ad unit and format from Chartboost SDK.
     * @param holder      Underlying AdDataBase holding the parsed ad response data.
     * @param hookListeners the list of listener class names active for this wrapper's session.
     */
    public ChartboostAdWrapper(Object adObject, @Nullable List<String> hookListeners, MediatorExtraData adInfo, @Nullable AdJsonType adConfig, AdDataBase<Object> holder, @Nullable EventBus eventBus) {
        super(hookListeners, eventBus);
        // A weak reference, so the wrapper does not keep the ad object alive.
        setAdRef(new WeakReference<>(adObject));
        this.adInfo = adInfo;
        this.adConfig = adConfig;
        this.adHolder = holder;


    }

    /**
     * Returns the ad ID resolved by the underlying ad holder.
     *
     * @param adInterface unused
     * @return the ad identifier string, or an empty string if not found.
     */
    @NonNull
    @Override
    public String resolveAdId(@Nullable Object adInterface) {
        // The argument is ignored; the id is whatever the holder parsed, which may be empty.
        return adHolder.getAdId();
    }

    /**
     * Returns the AdSdk enum for this wrapper: CHARTBOOST.
     */
    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.CHARTBOOST;
    }

    /**
     * Delegates release to the underlying ad holder.
     */
    @Override
    public void releaseAd() {
        // Only the holder's callbacks are cleared; adInfo is released in reset.
        adHolder.clearCallbacks();
    }

    /**
     * Returns the creative type of the loaded ad, or UNKNOWN when there is no holder.
     */
    @NonNull
    @Override
    public CreativeType getMediaType() {
        // Falls back to UNKNOWN when no holder was supplied.
        return adHolder != null ? adHolder.getMediaType() : CreativeType.UNKNOWN;
    }

    /**
     * Returns the Chartboost ad unit identifier string.
     */
    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnit();
    }

    /**
     * Returns the raw XML ad data string from the underlying ad holder.
     *
     * @return the XML content, or null if unavailable.
     */
    @Nullable
    @Override
    public String getXml() {
        return adHolder.getXml();
    }

    /**
     * Returns the underlying AdDataBase containing all parsed ad metadata.
     */
    @Nullable
    @Override
    public MetaDataExtractor<?> getAdData() {
        return adHolder;
    }

    /**
     * Returns the AdJsonType configuration used for ad metadata extraction.
     */
    @Nullable
    @Override
    public AdJsonType getAdType() {
        return adConfig;
    }

    /**
     * Returns the HTML creative content extracted from the ad response.
     */
    @Nullable
    @Override
    public String getHtml() {
        return adHolder.getHtml();
    }

    /**
     * Returns the click URL extracted from the underlying ad data, if available.
     */
    @Nullable
    @Override
    public String getClickUrl() {
        // Only VideoAdHolder and BannerAdHolder holders can supply a click URL; every other holder
        // type yields null.
        if (adHolder instanceof VideoAdHolder) {
            return ((VideoAdHolder) adHolder).getClickUrl();
        } else if (adHolder instanceof BannerAdHolder) {
            return ((BannerAdHolder) adHolder).getClickUrl();
        }
        return null;
    }

    /**
     * Loads the ad holder from the given activity, or else from the wrapper's activity.
     */
    @Override
    public void onAdLoaded(@Nullable Object context) {
        // The holder receives an Activity rather than the ad object. A non-Activity argument falls
        // back to the wrapper's activity, and if neither exists nothing is loaded.
        if (context instanceof Activity) {
            adHolder.load(new WeakReference<>(context));
            return;
        }
        if (getActivity() != null) {
            adHolder.load(new WeakReference<>(getActivity()));
        }
    }

    /**
     * Returns the Chartboost placement identifier used when loading this ad.
     */
    @Nullable
    @Override
    public String getPlacementId() {
        return adInfo.getPlacement();
    }

    @Nullable
    @Override
    public String getExtra() {
        return null;
    }

    @NonNull
    @Override
    public AdSize2 getAdSize() {
        // The size is always asked for with the REWARDED format, whatever format this ad has.
        return adInfo.getSize(AdFormat.REWARDED);
    }

    @NonNull
    @Override
    public AdSdk getMediatorSdk() {
        return adInfo.getSdk();
    }

    @Override
    public void reset() {
        // The base reset runs first, then the metadata is released.
        super.reset();
        adInfo.release();
    }
}

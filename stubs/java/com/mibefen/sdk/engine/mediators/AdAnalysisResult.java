// Stand-in for the ad-quality SDK's analysis outcomes (com.mibefen).
package com.mibefen.sdk.engine.mediators;

public enum AdAnalysisResult {
    ANALYZE_WILL_PERFORM_ON_DISPLAY,
    NOT_ANALYZED_HOUSE_CAMPAIGN,
    UNSUPPORTED_AD_NETWORK,
    VERSION_MISMATCH
}

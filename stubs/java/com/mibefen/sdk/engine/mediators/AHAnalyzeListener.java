// Stand-in for the ad-quality SDK's analysis callback (com.mibefen): told how a watched ad was analysed.
package com.mibefen.sdk.engine.mediators;

import com.mibefen.sdk.engine.listeners.AdIncidentInfo;

public interface AHAnalyzeListener {
    void onAdAnalyzed(AdAnalysisResult analysisResult, AdIncidentInfo adIncidentInfo);
}

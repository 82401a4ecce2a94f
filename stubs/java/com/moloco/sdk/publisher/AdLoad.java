// Stand-in for the Moloco SDK's loading of a created ad from its bid response.
package com.moloco.sdk.publisher;

public interface AdLoad {
    interface Listener {
        void onAdLoadSuccess(MolocoAd molocoAd);

        void onAdLoadFailed(MolocoAdError molocoAdError);
    }

    void load(String bidResponseJson, Listener listener);

    boolean isLoaded();
}

// Stand-in for the DT Exchange (Fyber Marketplace) SDK's start listener and its outcomes.
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus { SUCCESSFULLY, INVALID_APP_ID }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}

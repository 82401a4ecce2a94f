// Stand-in for the ad-quality SDK's start listener (com.mibefen): told whether the SDK started and,
// when it did not, why.
package com.mibefen.sdk.engine.listeners;

public interface OnInitListener {
    void onInit(boolean initialized, String reason);
}

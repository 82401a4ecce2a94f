// Stand-in for the ad-quality SDK's answer about one ad (com.mibefen): carries its verdict.
package com.mibefen.sdk.engine;

public class AdResult {
    private final AdStateResult adStateResult;

    public AdResult(AdStateResult adStateResult) {
        this.adStateResult = adStateResult;
    }

    public AdStateResult getAdStateResult() {
        return adStateResult;
    }
}

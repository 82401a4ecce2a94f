// Stand-in for the Mintegral (MBridge) SDK: the user's consent and do-not-track choices, kept in memory.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBridgeSDK {
    private int consentStatus = -1;
    private boolean doNotTrack;

    protected MBridgeSDK() {
    }

    public synchronized void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    public synchronized void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public synchronized boolean getDoNotTrackStatus() {
        return doNotTrack;
    }
}

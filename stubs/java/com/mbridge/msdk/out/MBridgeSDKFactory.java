// Stand-in for the Mintegral (MBridge) SDK: hands out the one SDK object.
package com.mbridge.msdk.out;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}

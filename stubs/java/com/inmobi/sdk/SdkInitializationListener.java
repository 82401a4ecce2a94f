// Stand-in for the InMobi SDK init callback: a null error is success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}

// Stand-in for the Ogury SDK's start callback.
package com.ogury.sdk;

import com.ogury.core.OguryError;

public interface OguryOnStartListener {
    void onStarted();

    void onFailed(OguryError error);
}

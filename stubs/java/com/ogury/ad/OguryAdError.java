// Stand-in for the Ogury SDK's ad load/show error.
package com.ogury.ad;

import com.ogury.core.OguryError;

public class OguryAdError extends OguryError {
    public static final int NO_FILL = 2008;
    public static final int AD_NOT_LOADED = 2004;

    public OguryAdError(int errorCode, String message) {
        super(errorCode, message);
    }
}

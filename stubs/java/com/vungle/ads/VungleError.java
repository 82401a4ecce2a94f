// Stand-in for the Vungle SDK error: a code and a message.
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int INVALID_APP_ID = 2;
    public static final int SDK_NOT_INITIALIZED = 6;
    public static final int AD_NOT_LOADED = 210;
    public static final int NO_SERVE = 10001;

    private final int code;
    private final String errorMessage;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

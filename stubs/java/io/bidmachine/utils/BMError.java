// Stand-in for the BidMachine SDK's error: a code and a message.
package io.bidmachine.utils;

public final class BMError {
    public static final int NOT_INITIALIZED = 1;
    public static final int NO_FILL = 2;
    public static final int NOT_LOADED = 3;

    private final int code;
    private final String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BMError(" + code + ", " + message + ")";
    }
}

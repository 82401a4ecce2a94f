// Stand-in for the Adapty billing SDK: an error with a code.
package com.adapty.errors;

public class AdaptyError extends Exception {
    public static final int NOT_ACTIVATED = 2002;
    public static final int WRONG_PARAMETER = 2003;
    public static final int NO_PRODUCTS_FOUND = 1000;
    public static final int BILLING_UNAVAILABLE = 1003;

    private final int code;

    public AdaptyError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getAdaptyErrorCode() {
        return code;
    }
}

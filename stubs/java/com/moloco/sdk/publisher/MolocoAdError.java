// Stand-in for the Moloco SDK's ad errors.
package com.moloco.sdk.publisher;

public class MolocoAdError {
    public enum ErrorType {
        SDK_INIT_ERROR(1000, "SDK init error"),
        AD_LOAD_FAILED(2000, "Ad load failed"),
        AD_SHOW_ERROR(3000, "Ad show error");

        private final int errorCode;
        private final String description;

        ErrorType(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    public enum AdCreateError {
        SDK_INIT_WAS_NOT_COMPLETED(100, "SDK init was not completed"),
        INVALID_AD_UNIT_ID(101, "Invalid ad unit id");

        private final int errorCode;
        private final String description;

        AdCreateError(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    private final String networkName;
    private final ErrorType errorType;
    private final String description;

    public MolocoAdError(String networkName, ErrorType errorType, String description) {
        this.networkName = networkName;
        this.errorType = errorType;
        this.description = description;
    }

    public String getNetworkName() {
        return networkName;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDescription() {
        return description;
    }
}

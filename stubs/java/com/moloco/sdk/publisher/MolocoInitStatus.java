// Stand-in for the Moloco SDK's init status.
package com.moloco.sdk.publisher;

public class MolocoInitStatus {
    private final Initialization initialization;
    private final MolocoAdError.ErrorType errorType;
    private final Exception exception;

    public MolocoInitStatus(Initialization initialization, MolocoAdError.ErrorType errorType, Exception exception) {
        this.initialization = initialization;
        this.errorType = errorType;
        this.exception = exception;
    }

    public Initialization getInitialization() {
        return initialization;
    }

    public MolocoAdError.ErrorType getErrorType() {
        return errorType;
    }

    public Exception getException() {
        return exception;
    }
}

// Stand-in for the Google Mobile Ads SDK adapter start state.
package com.google.android.gms.ads.initialization;

public final class AdapterStatus {
    public enum State { NOT_READY, READY }

    private final State state;
    private final String description;

    public AdapterStatus(State state, String description) {
        this.state = state;
        this.description = description;
    }

    public State getInitializationState() {
        return state;
    }

    public String getDescription() {
        return description;
    }
}

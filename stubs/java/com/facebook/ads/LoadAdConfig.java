// Stand-in for the Audience Network SDK's load configuration of an ad: its listener and an
// optional bid payload.
package com.facebook.ads;

public final class LoadAdConfig<L extends AdListener> {
    final L listener;
    final String bid;

    private LoadAdConfig(L listener, String bid) {
        this.listener = listener;
        this.bid = bid;
    }

    public static final class Builder<L extends AdListener> {
        private L listener;
        private String bid;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public Builder<L> withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener, bid);
        }
    }
}

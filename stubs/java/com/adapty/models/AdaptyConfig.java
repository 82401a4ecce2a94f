// Stand-in for the Adapty billing SDK: the public key and customer user id given to Adapty.activate.
package com.adapty.models;

public class AdaptyConfig {
    public final String apiKey;
    public final String customerUserId;

    AdaptyConfig(String apiKey, String customerUserId) {
        this.apiKey = apiKey;
        this.customerUserId = customerUserId;
    }

    public static class Builder {
        private final String apiKey;
        private String customerUserId;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withCustomerUserId(String customerUserId) {
            this.customerUserId = customerUserId;
            return this;
        }

        public AdaptyConfig build() {
            return new AdaptyConfig(apiKey, customerUserId);
        }
    }
}

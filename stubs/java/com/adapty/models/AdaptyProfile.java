// Stand-in for the Adapty billing SDK: a user's profile with the access levels bought.
package com.adapty.models;

import java.util.Collections;
import java.util.Map;

public class AdaptyProfile {
    /**
     * Holds only an id and an active flag, whereas the real access level also carries expiry,
     * renewal and store details.
     */
    public static class AccessLevel {
        private final String id;
        private final boolean active;

        public AccessLevel(String id, boolean active) {
            this.id = id;
            this.active = active;
        }

        public String getId() {
            return id;
        }

        public boolean isActive() {
            return active;
        }
    }

    private final String profileId;
    private final String customerUserId;
    private final Map<String, AccessLevel> accessLevels;

    public AdaptyProfile(String profileId, String customerUserId, Map<String, AccessLevel> accessLevels) {
        this.profileId = profileId;
        this.customerUserId = customerUserId;
        this.accessLevels = Collections.unmodifiableMap(accessLevels);
    }

    public String getProfileId() {
        return profileId;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public Map<String, AccessLevel> getAccessLevels() {
        return accessLevels;
    }
}

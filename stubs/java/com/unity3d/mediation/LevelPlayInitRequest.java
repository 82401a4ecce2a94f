// Stand-in for the LevelPlay SDK's start request: the app key and an optional user id.
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    private final String appKey;
    private final String userId;

    private LevelPlayInitRequest(String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This builder takes only a user id; the public builder also takes legacy ad formats.
     */
    public static class Builder {
        private final String appKey;
        private String userId;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(appKey, userId);
        }
    }
}

// Stand-in for the Pangle SDK config: the builder's values, and the privacy values the app sets
// at any time (kept in memory).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static class Builder {
        private String appId;
        private boolean debugLog;
        private boolean supportMultiProcess;
        private int gdprConsent = -1;
        private int paConsent = -1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            this.gdprConsent = consent;
            return this;
        }

        public Builder setPAConsent(int consent) {
            this.paConsent = consent;
            return this;
        }

        public PAGConfig build() {
            PAGConfig config = new PAGConfig(appId, debugLog, supportMultiProcess);
            if (gdprConsent >= 0) PAGConfig.gdprConsent = gdprConsent;
            if (paConsent >= 0) PAGConfig.paConsent = paConsent;
            return config;
        }
    }

    private static int gdprConsent = -1;
    private static int paConsent = -1;
    private static int childDirected = -1;

    private final String appId;
    private final boolean debugLog;
    private final boolean supportMultiProcess;

    private PAGConfig(String appId, boolean debugLog, boolean supportMultiProcess) {
        this.appId = appId;
        this.debugLog = debugLog;
        this.supportMultiProcess = supportMultiProcess;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }

    public static int getGDPRConsent() {
        return gdprConsent;
    }

    public static void setPAConsent(int consent) {
        paConsent = consent;
    }

    public static int getPAConsent() {
        return paConsent;
    }

    public static void setChildDirected(int value) {
        childDirected = value;
    }

    public static int getChildDirected() {
        return childDirected;
    }
}

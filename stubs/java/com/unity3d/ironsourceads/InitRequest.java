// Stand-in for the ironSource ads SDK's start request: the app key, the legacy (demand-only) ad
// formats to start and the log level.
package com.unity3d.ironsourceads;

import java.util.ArrayList;
import java.util.List;

public final class InitRequest {
    private final String appKey;
    private final List<IronSourceAds.AdFormat> legacyAdFormats;
    private final LogLevel logLevel;

    private InitRequest(Builder builder) {
        appKey = builder.appKey;
        legacyAdFormats = builder.legacyAdFormats;
        logLevel = builder.logLevel;
    }

    public String getAppKey() {
        return appKey;
    }

    public List<IronSourceAds.AdFormat> getLegacyAdFormats() {
        return legacyAdFormats;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public static final class Builder {
        private final String appKey;
        private List<IronSourceAds.AdFormat> legacyAdFormats = new ArrayList<>();
        private LogLevel logLevel = LogLevel.NONE;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder withLegacyAdFormats(List<IronSourceAds.AdFormat> formats) {
            legacyAdFormats = new ArrayList<>(formats);
            return this;
        }

        public Builder withLogLevel(LogLevel level) {
            logLevel = level;
            return this;
        }

        public InitRequest build() {
            return new InitRequest(this);
        }
    }
}

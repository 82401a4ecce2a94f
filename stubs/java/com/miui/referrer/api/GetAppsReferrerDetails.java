// Stand-in for Xiaomi's GetApps install referrer details (not served): the values one referrer
// answer carries.
package com.miui.referrer.api;

public final class GetAppsReferrerDetails {
    private final String installReferrer;
    private final long clickTs, installBeginTs, clickServerTs, installBeginServerTs;
    private final String installVersion;

    GetAppsReferrerDetails(String installReferrer, long clickTs, long installBeginTs, long clickServerTs,
                           long installBeginServerTs, String installVersion) {
        this.installReferrer = installReferrer;
        this.clickTs = clickTs;
        this.installBeginTs = installBeginTs;
        this.clickServerTs = clickServerTs;
        this.installBeginServerTs = installBeginServerTs;
        this.installVersion = installVersion;
    }

    public String getInstallReferrer() { return installReferrer; }
    public long getReferrerClickTimestampSeconds() { return clickTs; }
    public long getInstallBeginTimestampSeconds() { return installBeginTs; }
    public long getReferrerClickTimestampServerSeconds() { return clickServerTs; }
    public long getInstallBeginTimestampServerSeconds() { return installBeginServerTs; }
    public String getInstallVersion() { return installVersion; }
}

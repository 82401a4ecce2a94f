// Stand-in for the InMobi loaded ad's metadata.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeID;

    public AdMetaInfo(String creativeID) {
        this.creativeID = creativeID;
    }

    public String getCreativeID() {
        return creativeID;
    }
}

// Stand-in for the DT Exchange SDK's ad request: the spot id and whether a video plays muted.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;
    private boolean muteVideo;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public String getSpotId() {
        return spotId;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean getMuteVideo() {
        return muteVideo;
    }
}

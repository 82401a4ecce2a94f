// Stand-in for the BidMachine SDK's ad content type: which creatives a full-screen request accepts.
package io.bidmachine;

public enum AdContentType {
    All, Static, Video
}

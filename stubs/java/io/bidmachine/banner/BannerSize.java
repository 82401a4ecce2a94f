// Stand-in for the BidMachine SDK's banner sizes.
package io.bidmachine.banner;

public enum BannerSize {
    Size_320x50, Size_728x90, Size_300x250
}

/*
 * Stand-in for the video size value of the media player bundled in BidMachine (renamed package
 * playervideo; BidMachine SDK, not served here).
 */
package playervideo;

public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

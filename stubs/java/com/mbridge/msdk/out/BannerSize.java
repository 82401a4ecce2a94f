// Stand-in for the Mintegral (MBridge) SDK banner size: a type (2 medium rectangle, 3 smart
// banner) or, with width and height, a custom size.
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int MEDIUM_TYPE = 2;
    public static final int SMART_TYPE = 3;

    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width > 0 ? width : type == MEDIUM_TYPE ? 300 : 320;
    }

    public int getHeight() {
        return height > 0 ? height : type == MEDIUM_TYPE ? 250 : 50;
    }
}

// Stand-in for the AppLovin SDK's zone banner sizes (in dp).
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER", 320, 50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize("LEADER", 728, 90);
    public static final AppLovinAdSize MREC = new AppLovinAdSize("MREC", 300, 250);

    private final String label;
    private final int width;
    private final int height;

    private AppLovinAdSize(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return label;
    }
}

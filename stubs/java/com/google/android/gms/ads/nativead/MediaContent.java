// Stand-in for the Google Mobile Ads SDK native media content (only whether it holds video).
package com.google.android.gms.ads.nativead;

public interface MediaContent {
    boolean hasVideoContent();
}

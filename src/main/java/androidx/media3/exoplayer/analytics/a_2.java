/*
 * Pairs two untyped objects and exposes them as three callbacks: a factory of video track
 * candidates, an analytics event that reports playback parameters, and a Unity Ads token listener.
 * The factory first finds, when a viewport size is set, the smallest track in a group that still
 * fills the viewport, then marks every track as within or outside that size. The other two methods
 * only cast the pair and forward to a static helper.
 */
package androidx.media3.exoplayer.analytics;

import android.graphics.Point;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.ListenerSet;

import collect.FrozenCollection;
import collect.FrozenList;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.unity3d.ads.IUnityAdsTokenListener;

import format.TrackFormat;

import selection.TrackChooser;

import source.FormatGroup;

import util.NumberUtil;

public final class a_2 implements ListenerSet.Event, IUnityAdsTokenListener, TrackChooser.Candidate.Factory {
    public final Object a;
    public final Object b;

    public a_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    @Override // selection.TrackChooser.Candidate.Factory
    public FrozenList create(int i, FormatGroup group, int[] supports) {
        // this.b holds one adaptive-support value per group, indexed by the group index i, and
        // this.a holds the limits.
        int adaptiveSupport = ((int[]) this.b)[i];
        TrackChooser.Limits limits = (TrackChooser.Limits) this.a;
        int viewportWidth = limits.viewportWidth;
        int viewportHeight;
        int maxPixels;
        // An unset viewport width or height leaves maxPixels at Integer.MAX_VALUE, which later
        // marks every track as within the viewport.
        if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = limits.viewportHeight) != Integer.MAX_VALUE) {
            // Smallest pixel count among tracks that still cover 98% of the viewport.
            maxPixels = Integer.MAX_VALUE;
            for (int index = 0; index < group.length; index++) {
                TrackFormat trackFormat = group.formats[index];
                int width = trackFormat.width;
                if (width > 0) {
                    int height = trackFormat.height;
                    if (height > 0) {
                        int targetHeight;
                        int targetWidth;
                        // When orientation may change and the track and viewport disagree on
                        // landscape versus portrait, the viewport sides are swapped before
                        // fitting.
                        if (limits.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                            targetHeight = viewportWidth;
                            targetWidth = viewportHeight;
                        } else {
                            targetWidth = viewportWidth;
                            targetHeight = viewportHeight;
                        }
                        int widthProduct = width * targetHeight;
                        int heightProduct = height * targetWidth;
                        Point point;
                        // Scales the track's aspect ratio to fit the viewport; for a 1440x1080
                        // track in a 1920x1080 viewport, 1555200 < 2073600, so point becomes
                        // (1440, 1080).
                        if (widthProduct >= heightProduct) {
                            point = new Point(targetWidth, NumberUtil.divide(heightProduct, width));
                        } else {
                            point = new Point(NumberUtil.divide(widthProduct, height), targetHeight);
                        }
                        int formatWidth = trackFormat.width;
                        int pixels = formatWidth * height;
                        // A track counts when both sides reach 98% of the fitted size; the example
                        // passes with 1440 >= 1411 and 1080 >= 1058, so maxPixels becomes 1555200
                        // unless a smaller track also qualifies.
                        if (formatWidth >= ((int) (point.x * 0.98F)) && height >= ((int) (point.y * 0.98F)) && pixels < maxPixels) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        FrozenCollection.Marker marker = FrozenCollection.MARKER;
        FrozenCollection.Builder builder = new FrozenCollection.Builder<>();
        for (int index = 0; index < group.length; index++) {
            int pixelCount = group.formats[index].getPixelCount();
            // If no track qualified, maxPixels stays at Integer.MAX_VALUE and all are within;
            // otherwise a pixel count of -1 marks a track as outside.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
            builder.add(new TrackChooser.VideoCandidate(i, group, index, limits, supports[index], adaptiveSupport, withinViewport));
        }
        return builder.build();
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        PlaybackParameters playbackParameters = (PlaybackParameters) this.b;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) this.a, playbackParameters, analyticsListener);
    }

    @Override // com.unity3d.ads.IUnityAdsTokenListener
    public void onUnityAdsTokenReady(String str) {
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) this.a, (MaxSignalCollectionListener) this.b, str);
    }
}

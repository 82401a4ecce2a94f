/*
 * Acts as both a chunk-extractor factory and a track-selector factory, passing each call's
 * arguments straight through. Extractors come from MediaParserChunkExtractor.a, and every call
 * makes a new DefaultTrackSelector for the given context, so nothing is cached between calls. A
 * static helper appends two strings to a builder that the caller owns.
 */
package android.support.v4.media;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.TrackOutput;

import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;

import java.util.List;

public final class d_2 implements ChunkExtractor.Factory, TrackSelector.Factory {
    /**
     * The builder is changed in place, so it keeps first and second after the call, and earlier
     * contents stay in the returned text.
     */
    public static String a(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override
    public TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }
}

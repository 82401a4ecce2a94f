/*
 * Serves as an executable that tells an ad process callback to destroy itself, as a DRM session
 * reference whose release forwards to a static method, and as a decoder filter that scores codecs
 * by name, alongside string helpers.
 */
package android.support.v4.media;

import codec.DecoderInfo;
import codec.DecoderSelector;

import com.applovin.mediation.adapters.ByteDanceMediationAdapter;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.exoplayer.drm.DrmSessionManager;

import util.Util;

public final class f_2 implements Executable, DrmSessionManager.DrmSessionReference, DecoderSelector.Filter {
    public static String b(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Appends to the shared builder before logging, so any text already in it is logged too.
     */
    public static void c(StringBuilder builder, String message, ByteDanceMediationAdapter adapter) {
        builder.append(message);
        adapter.log(builder.toString());
    }

    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processDestroy();
    }

    @Override
    public int getScore(Object obj) {
        String str = ((DecoderInfo) obj).name;
        // Decoders named with the OMX.google or c2.android prefix score 1, above all others.
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        // Below SDK 26, OMX.MTK.AUDIO.DECODER.RAW scores -1 and every other name scores 0; for
        // example, that decoder gives -1 on SDK 25 and 0 on SDK 26.
        return (Util.SDK_INT >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
    }

    @Override
    public void release() {
        DrmSessionManager.DrmSessionReference.a();
    }
}

/*
 * Adapts VideoEncoderInfoImpl.a to Function, turning each VideoEncoderConfig passed in into its
 * result.
 */
package androidx.camera.video.internal.encoder;

import androidx.arch.core.util.Function;

public final class l0_2 implements Function {
    @Override
    public final Object apply(Object obj) {
        return VideoEncoderInfoImpl.a((VideoEncoderConfig) obj);
    }
}

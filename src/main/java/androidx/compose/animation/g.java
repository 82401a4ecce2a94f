/*
 * Gathers unrelated single-purpose implementations that share no state and need no call order. The
 * key parser is the only one with logic: it checks the type URL, version and key length in turn,
 * maps the output prefix type to a variant, then builds parameters and a key from the secret bytes
 * and the serialization's ID requirement. The rest forward to other factories, reset canvas state,
 * or only type-check their argument.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.drawscope.DrawContext;

import com.google.crypto.tink.shaded.protobuf.z_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import f9.Bytes;

import g7.EventEmitter;

import g9.AesGcmKey;
import g9.AesGcmParameters;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.concurrent.ScheduledExecutorService;

import m9.KeyParserRegistry;
import m9.ProtoKeySerialization;

import r9.AesGcmKeyProto;
import r9.OutputPrefixType;

import u5.AnalyticsReporter;

import ba.KeyParser;
import ba.ComponentContext;

import c9.Key;

import u9.SecretBytesHelper;

public final class g implements KeyParser, KeyParserRegistry.Parser, LazyValue, EventEmitter.Listener {
    public static void b(DrawContext context, long size) {
        // Restore pops a save the caller made earlier, so a matching save must come first; the
        // size is set only after it.
        context.getCanvas().restore();
        context.setSize_uvyYCjk(size);
    }

    @Override
    public Key parseKey(ProtoKeySerialization keySerialization) throws GeneralSecurityException {
        Bytes access = Bytes.INSTANCE;
        if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
        }
        try {
            AesGcmKeyProto protoKey = AesGcmKeyProto.parseFrom(keySerialization.value, com.google.crypto.tink.shaded.protobuf.o_2.a());
            if (protoKey.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            AesGcmParameters.Variant variant = AesGcmParameters.Variant.DEFAULT;
            int keySize = protoKey.getKeyValue().size();
            // Only 16, 24 or 32 byte values pass; for example a 20-byte key throws here before the
            // prefix type is read.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
            }
            // Maps the output prefix type to the parameters variant.
            OutputPrefixType outputPrefixType = keySerialization.outputPrefixType;
            int ordinal = outputPrefixType.ordinal();
            // Ordinal 1 gives CRUNCHY, 2 and 4 give LEGACY, 3 keeps DEFAULT, and any other
            // ordinal, including 0, throws with the enum's number.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                        }
                        variant = AesGcmParameters.Variant.LEGACY;
                    }
                } else {
                    variant = AesGcmParameters.Variant.LEGACY;
                }
            } else {
                variant = AesGcmParameters.Variant.CRUNCHY;
            }
            // Only the key size varies here; 12 and 16 are fixed for every key this parser builds.
            AesGcmParameters parameters = new AesGcmParameters(keySize, 12, 16, variant);
            AesGcmKey.Builder builder = new AesGcmKey.Builder();
            builder.keyBytes = null;
            builder.idRequirement = null;
            builder.parameters = parameters;
            builder.keyBytes = SecretBytesHelper.fromBytes(protoKey.getKeyValue().m(), access);
            builder.idRequirement = keySerialization.idRequirement;
            return builder.build();
        } catch (z_2 e) {
            // A z_2 thrown while decoding the proto bytes is replaced by this generic exception.
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    @Override
    public Object create(ComponentContext container) {
        // A value that is not a ScheduledExecutorService fails this cast with ClassCastException.
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }

    @Override
    public final Object get() {
        return AdaptiveRenderingParams.d();
    }

    /**
     * A null argument fails with NullPointerException and any other type with ClassCastException;
     * otherwise nothing happens.
     */
    @Override
    public final void invoke(Object p) {
        // Only checks the listener's type.
        ((AnalyticsReporter) p).getClass();
    }
}

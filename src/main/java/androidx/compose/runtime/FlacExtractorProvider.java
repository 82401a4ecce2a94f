/*
 * Fills three callback roles: it maps a Cue to its serializable Bundle, reflectively supplies a
 * FLAC extractor constructor, and forwards a completion flag. The constructor lookup asks the FLAC
 * library class whether it is available before loading the extractor class. If the library reports
 * unavailable, the lookup yields null.
 */
package androidx.compose.runtime;

import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;

import io.bidmachine.media3.common.text.Cue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import extractor.Transformations;
import extractor.ConfigManager;

import function.PrivacyFormListener;

public final class FlacExtractorProvider
        implements FeatureManager.Callback, PrivacyFormListener, Transformations.Transform.Mapper {

    /**
     * Appends the object and the character, then returns the builder's whole text.
     */
    public static String appendToBuilder(StringBuilder builder, Object object, char c) {
        // Both appends change the caller's builder. For example, a builder holding "a", the object
        // 1 and ',' return "a1,".
        return builder.append(object).append(c).toString();
    }

    @Override
    public Object apply(Object obj) {
        // Throws ClassCastException if the mapper is given anything other than a Cue.
        return ((Cue) obj).toSerializableBundle();
    }

    /**
     * Returns the FLAC extractor's constructor only when its native library reports it is available.
     */
    @Override
    public Constructor<? extends ConfigManager> getConstructor()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Boolean.TRUE.equals treats a null or non-Boolean result from the static call as
        // unavailable.
        boolean isFlacNativeLibraryAvailable =
                Boolean.TRUE.equals(
                        Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                                .getMethod("isAvailable")
                                .invoke(null));

        // asSubclass throws ClassCastException if the class does not extend ConfigManager; the
        // lookup takes the constructor with one int parameter.
        return isFlacNativeLibraryAvailable
                ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                .asSubclass(ConfigManager.class)
                .getConstructor(int.class)
                : null;
    }

    @Override
    public void onCompleted(boolean result) {
        FacebookSdk.f(result);
    }
}

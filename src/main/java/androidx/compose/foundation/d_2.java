/*
 * Holds stateless helpers plus three callbacks: a key factory that builds an AES-CMAC cipher after
 * a FIPS check, a selection-override serializer and a component-name callback.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.firebase.FirebaseCommonRegistrar;

import io.bidmachine.media3.common.util.Log;

import java.security.GeneralSecurityException;

import m9.KeyFactory;

import n9.AesCmacKey;

import o9.AesCmacCipher;

import j9.FipsUtil;

import y8.Transformer;

import ib.Converter;

import c9.Key;

public final class d_2 implements Transformer, Converter.Callback, KeyFactory.Creator {
    public static int c(int a, int b, int x, int y) {
        // For example a=5, b=3, x=2, y=1 gives 7; int overflow wraps silently.
        return a + b - x + y;
    }

    public static ValueElementSequence d(boolean value, ValueElementSequence sequence, String key, InspectorInfo info) {
        // The property is written to the given sequence, while the returned sequence comes from
        // info, so the two may differ.
        sequence.set(key, value);
        return info.getProperties();
    }

    public static void e(int number, String value, String loggerTag) {
        // Appends number after value, so "n=" and 4 log "n=4".
        Log.w(loggerTag, new StringBuilder(value).append(number).toString());
    }

    @Override
    public Object createKey(Key key) throws GeneralSecurityException {
        // The cast rejects keys of another type.
        AesCmacKey cmacKey = (AesCmacKey)key;
        AesCmacCipher cipher = new AesCmacCipher(cmacKey);
        // The cipher is built before the check, so when ALGORITHM_NOT_FIPS is not compatible it is
        // discarded and the exception reaches the caller.
        if (!FipsUtil.Mode.ALGORITHM_NOT_FIPS.isCompatible()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
        return cipher;
    }

    @Override
    public Object apply(Object object) {
        return ((DefaultTrackSelector.SelectionOverride)object).toBundle();
    }

    @Override
    public final String componentName(Context context) {
        return FirebaseCommonRegistrar.b(context);
    }
}

/*
 * Holds stateless helpers for path building and composition, a listener that only type-checks, and
 * a stream provider that delegates to FileUtility.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.vungle.ads.internal.util.FileUtility;

import g7.EventEmitter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import kotlin.jvm.functions.Function2;

import u5.AnalyticsReporter;

public final class b_2 implements FileUtility.ObjectInputStreamProvider, EventEmitter.Listener {
    public static void a(PathBuilder builder, float startX, float midY, float startY) {
        // Draws to (startX, midY), then moves vertically by startY relative to that point before
        // closing the subpath.
        builder.lineTo(startX, midY);
        builder.verticalLineToRelative(startY);
        builder.close();
    }

    public static boolean b(Composer composer, int i, Function2 block) {
        block.invoke(composer, Integer.valueOf(i));
        // The node is ended only after block has run, and the result reports whether composition
        // tracing is active, not whether the block succeeded.
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    @Override
    public final void invoke(Object it) {
        // Only checks the listener's type.
        ((AnalyticsReporter) it).getClass();
    }

    @Override
    public final ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException {
        return FileUtility.a(inputStream);
    }
}

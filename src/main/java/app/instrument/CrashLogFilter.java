/*
 * Adapts InstrumentUtility.a into a FilenameFilter: directory listings keep each name for which
 * that check returns true.
 */
package app.instrument;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashLogFilter implements FilenameFilter {

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return InstrumentUtility.a(file, str);
    }
}

/*
 * Adapts InstrumentUtility.c into a FilenameFilter: directory listings keep each name for which
 * that check returns true.
 */
package app.instrument;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class AnalysisFilter implements FilenameFilter {

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return InstrumentUtility.c(file, str);
    }
}

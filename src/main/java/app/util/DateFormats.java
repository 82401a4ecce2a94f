/*
 * Holds one shared formatter for year-month-day and 24-hour hour:minute:second text.
 */
package app.util;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public final class DateFormats {
    @NotNull
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}

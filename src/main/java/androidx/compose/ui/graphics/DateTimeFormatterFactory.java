/*
 * Builds a formatter for ISO-like date-times that end in a numeric zone offset such as +0000.
 */
package androidx.compose.ui.graphics;

import java.time.format.DateTimeFormatter;

public final class DateTimeFormatterFactory {

    public static DateTimeFormatter createDateTimeFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }
}

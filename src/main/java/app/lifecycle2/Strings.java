/*
 * Tolerant string helpers. The formatter converts each argument to text and fills %s markers in
 * order. Arguments that don't fit a marker are appended in brackets, and a throwing toString is
 * turned into a marker instead of failing the call.
 */
package app.lifecycle2;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Strings {

    public static String lenientFormat(String template, Object... args) {
        String toString;
        int i = 0;
        for (int i2 = 0; i2 < args.length; i2++) {
            Object obj = args[i2];
            if (obj == null) {
                toString = "null";
            } else {
                try {
                    toString = obj.toString();
                } catch (Exception exception) {
                    // The fallback text is the class name plus identity hash; the failure is
                    // logged at WARNING and rendered as "<name threw ExceptionClass>".
                    String str = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    StringBuilder sb = new StringBuilder("Exception during lenientFormat for ");
                    sb.append(str);
                    logger.log(level, sb.toString(), (Throwable) exception);
                    toString = androidx.activity.result.c_2.c("<", str, " threw ")
                            .append(exception.getClass().getName()).append(">").toString();
                }
            }
            // The caller's array slot is overwritten with its text form, so the args array is
            // changed in place.
            args[i2] = toString;
        }
        // Initial capacity assumes about 16 characters per argument plus the template.
        StringBuilder sb3 = new StringBuilder((args.length * 16) + template.length());
        int i3 = 0;
        // Each %s takes the next argument; %s markers beyond the argument count stay literal.
        while (i < args.length) {
            int indexOf = template.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            sb3.append(template, i3, indexOf);
            sb3.append(args[i]);
            i++;
            i3 = indexOf + 2;
        }
        sb3.append(template, i3, template.length());
        // Leftover arguments follow in brackets, e.g. template "a %s" with args 1, 2, 3 gives "a 1
        // [2, 3]".
        if (i < args.length) {
            sb3.append(" [");
            sb3.append(args[i]);
            for (int i4 = i + 1; i4 < args.length; i4++) {
                sb3.append(", ");
                sb3.append(args[i4]);
            }
            sb3.append(']');
        }
        return sb3.toString();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}

/*
 * String map whose put drops values that Environment.isEmpty rejects, returning null and leaving
 * any existing entry for that key untouched.
 */
package app.lifecycle2;

import java.util.HashMap;

public abstract class NullSkippingMap extends HashMap<String, String> {
    @Override
    public final String put(String key, String value) {
        if (Environment.isEmpty(value)) {
            return null;
        }
        return (String) super.put(key, value);
    }
}

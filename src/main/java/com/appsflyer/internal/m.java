/*
 * Builds a one-entry map (the text-to-speech parameters of the conversation language picker).
 */
package com.appsflyer.internal;

import java.util.HashMap;

public final class m {
    private m() {}

    public static HashMap<String, String> b(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

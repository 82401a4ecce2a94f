// Stand-in for Unity Ads metadata: values set and committed are kept in memory per key.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> pending = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        pending.put(key, value);
        return true;
    }

    public void commit() {
        committed.putAll(pending);
        pending.clear();
    }

    public static Object committedValue(String key) {
        return committed.get(key);
    }
}

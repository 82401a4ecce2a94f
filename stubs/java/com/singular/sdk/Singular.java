// Stand-in for the Singular attribution SDK. Nothing is sent anywhere: after init with a key and
// secret, events are kept in order in memory with their attributes and the custom user id; before
// init (or with an empty key) they are refused, as the SDK refuses them.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Singular {
    /** One recorded event: its name, attributes (a copy) and the user id at the time. */
    public static final class Event {
        public final String name;
        public final JSONObject attributes;
        public final String customUserId;

        Event(String name, JSONObject attributes, String customUserId) {
            this.name = name;
            this.attributes = attributes;
            this.customUserId = customUserId;
        }
    }

    private static SingularConfig config;
    private static String customUserId;
    private static final List<Event> events = new ArrayList<>();

    private Singular() {
    }

    public static synchronized boolean init(Context context, SingularConfig singularConfig) {
        if (context == null || singularConfig == null || isEmpty(singularConfig.apiKey) || isEmpty(singularConfig.secret)) {
            return false;
        }
        config = singularConfig;
        return true;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static synchronized void setCustomUserId(String userId) {
        customUserId = userId;
    }

    public static synchronized boolean event(String name) {
        return eventJSON(name, new JSONObject());
    }

    public static synchronized boolean eventJSON(String name, JSONObject attributes) {
        if (config == null || isEmpty(name)) {
            return false;
        }
        JSONObject copy;
        try {
            copy = new JSONObject(attributes == null ? "{}" : attributes.toString());
        } catch (Exception e) {
            return false;
        }
        events.add(new Event(name, copy, customUserId));
        if (config.loggingEnabled) {
            Log.d("Singular", "event " + name + " " + copy);
        }
        return true;
    }

    public static synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

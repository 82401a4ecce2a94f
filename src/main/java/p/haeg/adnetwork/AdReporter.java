/*
 * Sends diagnostic reports through ReportDispatcher, sampled per source by rates from the remote
 * configuration. sendReport fills name, source and message into the RequestParams and dispatches
 * them when rateAllows agrees. A track key, if given, is moved to its saved entries after a
 * successful send, or at once when sampling drops the report. The three public entry points pass a
 * null track key, so they never touch storage.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONObject;

public class AdReporter {

    public static void reportEvent(@NonNull AnrSource reason, @Nullable String source) {
        // Uses the enum constant's name as the report name and a fresh RequestParams("", null).
        sendReport(null, reason, reason.name(), source, new RequestParams("", null));
    }

    public static void reportEventWithParams(
            @NonNull AnrSource anrSource,
            @Nullable String source,
            @NonNull RequestParams reportBuilder) {
        sendReport(null, anrSource, anrSource.name(), source, reportBuilder);
    }

    public static void reportNamedEvent(@NonNull AnrSource reason, @NonNull String name, @Nullable String source) {
        sendReport(null, reason, name, source, new RequestParams("", null));
    }

    public static void sendReport(
            @Nullable String trackKey,
            @NonNull AnrSource source,
            @Nullable String name,
            @Nullable String message,
            @NonNull RequestParams reportBuilder) {
        if (rateAllows(source)) {
            // Name and message are set only when non-empty, so values already in reportBuilder
            // otherwise stay; the source is always overwritten.
            if (!TextUtils.isEmpty(name)) {
                reportBuilder.setName(name);
            }
            reportBuilder.setSource(source);
            if (!TextUtils.isEmpty(message)) {
                reportBuilder.setMessage(message);
            }
            ReportDispatcher.getInstance().dispatch(
                        new ReportMessage(
                                reportBuilder,
                                ReportTarget.class,
                                (result, response, payload) -> onReportResult(trackKey, result, response, payload)
                        )
                );
        } else {
            // A report dropped by sampling still has its key moved and timestamped as if it had
            // been sent.
            saveLastTime(trackKey);
        }
    }

    public static void onReportResult(String key, RequestResult result, String source, ReportTarget payload) {
        // Failed sends leave the key in place.
        if (result == RequestResult.SUCCESS && !TextUtils.isEmpty(key)) {
            saveLastTime(key);
        }
    }

    public static boolean rateAllows(@NonNull AnrSource reason) {

        JSONObject jsonObject = ConfigProvider2.INSTANCE.getConfig().getObject("rates");

        // No configured rates means every report goes out.
        if (jsonObject.length() < 1) {
            return true;
        }

        // Looks up the lower-cased source name, then "default", then 1; a source named FOO reads
        // "foo". ClassUtils.isAllowed decides with the chosen rate.
        double rate = jsonObject.optDouble(reason.name().toLowerCase(Locale.US), jsonObject.optDouble("default", 1));
        return ClassUtils.isAllowed(rate);
    }

    public static void saveLastTime(@Nullable String key) {
        if (!TextUtils.isEmpty(key)) {
            // Copies the string under key into a second entry, writes the current time in
            // milliseconds to a third, then removes key; a null or empty key does nothing.
            LocalStorage.getInstance().putString(androidx.camera.core.c_2.c(key, "_last"), LocalStorage.getInstance().getString(key, ""));
            LocalStorage.getInstance().putLong(androidx.camera.core.c_2.c(key, "_last_time"), System.currentTimeMillis());
            LocalStorage.getInstance().remove(key);
        }
    }

}

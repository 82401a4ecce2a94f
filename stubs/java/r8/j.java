// Stand-in for the age signals service the age gate asks: the client of the Play service on the
// device. This environment has no Play Store to bind to, so every request fails with -1 (API not
// available), as on a device without it. The setting age.signal answers as the Play service does
// for a device whose account has that state: a status with an optional age range
// (VERIFIED, SUPERVISED:13-15, SUPERVISED_APPROVAL_PENDING:16-17, SUPERVISED_APPROVAL_DENIED, UNKNOWN)
// or an error name (API_NOT_AVAILABLE … APP_NOT_OWNED, INTERNAL_ERROR).
package r8;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class j {
    private static final List<String> STATUSES = Arrays.asList(
            "VERIFIED", "SUPERVISED", "SUPERVISED_APPROVAL_PENDING", "SUPERVISED_APPROVAL_DENIED", "UNKNOWN");
    private static final List<String> ERRORS = Arrays.asList(
            "API_NOT_AVAILABLE", "PLAY_STORE_NOT_FOUND", "NETWORK_ERROR", "PLAY_SERVICES_NOT_FOUND",
            "CANNOT_BIND_TO_SERVICE", "PLAY_STORE_VERSION_OUTDATED", "PLAY_SERVICES_VERSION_OUTDATED",
            "CLIENT_TRANSIENT_ERROR", "APP_NOT_OWNED");

    private final Context context;
    private final String installId = UUID.randomUUID().toString();

    public j(Context context) {
        this.context = context.getApplicationContext();
    }

    Task<d_2> request(c_2 request) {
        String signal = System.getProperty("age.signal");
        if (signal != null) {
            return answer(signal);
        }
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(new a_2(-1, "API_NOT_AVAILABLE: the Play Store is not installed"));
        }
        return Tasks.forException(new a_2(-5, "CANNOT_BIND_TO_SERVICE: the age signals service is not available"));
    }

    private Task<d_2> answer(String signal) {
        String[] parts = signal.split(":", 2);
        String name = parts[0];
        if (name.equals("INTERNAL_ERROR")) {
            return Tasks.forException(new a_2(-100, name));
        }
        if (ERRORS.contains(name)) {
            return Tasks.forException(new a_2(-1 - ERRORS.indexOf(name), name));
        }
        if (!STATUSES.contains(name)) {
            throw new IllegalArgumentException("age.signal: no such status or error: " + name);
        }
        Integer lower = null;
        Integer upper = null;
        if (parts.length > 1) {
            String[] range = parts[1].split("-", 2);
            lower = Integer.valueOf(range[0]);
            upper = range.length > 1 && !range[1].isEmpty() ? Integer.valueOf(range[1]) : null;
        }
        return Tasks.forResult(new k(STATUSES.indexOf(name), lower, upper, null, installId));
    }
}

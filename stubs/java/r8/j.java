// Stand-in for the age signals service the age gate asks: the client of the Play service on the
// device. This environment has no Play Store to bind to, so every request fails with -1 (API not
// available), as on a device without it.
package r8;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class j {
    private final Context context;

    public j(Context context) {
        this.context = context.getApplicationContext();
    }

    Task<d_2> request(c_2 request) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(new a_2(-1, "API_NOT_AVAILABLE: the Play Store is not installed"));
        }
        return Tasks.forException(new a_2(-5, "CANNOT_BIND_TO_SERVICE: the age signals service is not available"));
    }
}

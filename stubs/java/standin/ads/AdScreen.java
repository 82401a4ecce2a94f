// Shared by the ad network stand-ins (AppLovin, Google Mobile Ads, Audience Network, Ogury, Unity,
// Vungle, InMobi, ...): posts their callbacks on the main thread, decides fill from the ad unit id
// the caller passes, and puts up the plain full-screen or banner view an ad shows as.
package standin.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class AdScreen {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static WeakReference<Application> trackedApp = new WeakReference<>(null);

    private AdScreen() {
    }

    public static void post(Runnable action) {
        MAIN.post(action);
    }

    /** An ad unit, placement or zone id that names "nofill" gets no ad; any other non-blank id does. */
    public static boolean hasFill(String adUnitId) {
        return adUnitId != null && !adUnitId.trim().isEmpty() && !adUnitId.toLowerCase().contains("nofill");
    }

    /** The price a bidding network's ad bids for a placement: 0.10 to 9.99, derived from the id. */
    public static double bidPrice(String placementId) {
        int cents = 10 + Math.abs((placementId == null ? 0 : placementId.hashCode()) % 990);
        return cents / 100.0;
    }

    /** Starts following the resumed activity, for SDKs whose show() takes none; a finishing activity is none. */
    public static void track(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            resumed = new WeakReference<>((Activity) context);
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || trackedApp.get() == app) {
            return;
        }
        trackedApp = new WeakReference<>((Application) app);
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { resumed = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static Activity currentActivity() {
        return resumed.get();
    }

    /**
     * Covers the activity with a plain screen naming the network and format; a tap removes it and
     * runs onClosed. Returns false when there is no activity to show in.
     */
    public static boolean showFullScreen(Activity activity, String label, Runnable onClosed) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return false;
        }
        TextView screen = new TextView(activity);
        screen.setText(label);
        screen.setTag("standin-ad");
        screen.setGravity(Gravity.CENTER);
        screen.setTextColor(Color.WHITE);
        screen.setBackgroundColor(Color.rgb(40, 40, 90));
        screen.setClickable(true);
        screen.setOnClickListener(v -> {
            root.removeView(screen);
            onClosed.run();
        });
        root.addView(screen, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    /** The full-screen view an ad put up in this activity, or null. */
    public static View shownIn(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        return root == null ? null : root.findViewWithTag("standin-ad");
    }

    /** The plain view a banner shows as, inside the network's banner view. */
    public static TextView bannerContent(Context context, String label) {
        TextView text = new TextView(context);
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.rgb(230, 230, 160));
        return text;
    }
}

package com.alvolor.all.languages.translator.free.voice.translation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start driver: runs the app under Robolectric as a device would. The manifest's Application
 * starts, then the launcher activity, then each activity that the app starts in turn. Commands come
 * from standard input or the file named by -Dapp.input, one a line:
 * click ID | type ID TEXT | back | wait SECONDS | dump | shot FILE.png | suite | quit (ID = the view's id name;
 * suite = XMediatorAds.openDebuggingSuite from the current screen: the SDK's way into its debugging suite,
 * which no app screen calls).
 * Not a test (its name matches no surefire pattern): main() runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppDriver.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        stubs.StubServers.startAll();
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("no launcher activity in the manifest yet");
            return;
        }
        start(launch.setClassName(app, found.get(0).activityInfo.name));
        String src = System.getProperty("app.input", "-");
        BufferedReader in = new BufferedReader(src.equals("-") ? new InputStreamReader(System.in) : new FileReader(src));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" ", 3);
            if (stack.isEmpty()) {
                System.out.println("no screen is open: the run ends");
                return;
            }
            Activity a = top();
            switch (w[0]) {
                case "": break;
                case "click": view(a, w[1]).performClick(); break;
                case "type": ((TextView) view(a, w[1])).setText(w[2]); break;
                case "back": if (dialog() != null) dialog().onBackPressed(); else a.onBackPressed(); break;
                case "wait": ShadowLooper.idleMainLooper(Long.parseLong(w[1]), TimeUnit.SECONDS); break;
                case "dump": dump(a.getWindow().getDecorView(), ""); if (dialog() != null) dump(dialog().getWindow().getDecorView(), "dialog "); break;
                case "shot": shot(a.getWindow().getDecorView(), new File(w[1])); break;
                case "suite": com.weldedor.android.xmediator.core.api.XMediatorAds.openDebuggingSuite(a); break;
                case "quit": while (!stack.isEmpty()) stack.pop().pause().stop().destroy(); return;
                default: System.out.println("? " + line);
            }
            follow();
        }
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> c;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> found = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            c = found;
        } catch (ClassNotFoundException e) {
            System.out.println("the app starts " + intent.getComponent().getClassName() + ", which is not in the build yet");
            return;
        }
        System.out.println("screen " + c.getName());
        stack.push(Robolectric.buildActivity(c, intent).setup().visible());
        follow();
    }

    /** Lets the main looper run, drops finished screens and opens the ones the app started. */
    private void follow() throws Exception {
        ShadowLooper.idleMainLooper();
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) stack.pop().pause().stop().destroy();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) start(next);
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no screen is open");
        return stack.peek().get();
    }

    /** The dialog on top of the screen, if one is showing: back, click and dump go to it first. */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static View view(Activity a, String name) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = dialog() != null ? dialog().findViewById(id) : null;
        if (v == null) v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
        return v;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private static void shot(View root, File out) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
        System.out.println("wrote " + out);
    }
}

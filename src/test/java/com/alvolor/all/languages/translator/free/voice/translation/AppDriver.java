package com.alvolor.all.languages.translator.free.voice.translation;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The start driver: runs the app under Robolectric as a device would. The manifest's Application
 * starts, then the launcher activity, then each activity that the app starts in turn. Commands come
 * from standard input or the file named by -Dapp.input, one a line:
 * click ID [N] | hold ID [N] | type ID TEXT | enter ID | back | wait SECONDS | dump | shot FILE.png | speak TEXT | pick FILE.png | suite | quit
 * (ID = the view's id name, or for a view without one its text, such as an ad's Close; N picks the N-th view with that id, from 0, such as a list row; `enter`
 * presses the keyboard's action key, such as search, in a text field). `wait` runs the main looper in steps of 100 ms of both clock and real
 * time, so work on other threads (stand-in servers, the database) finishes and its results arrive.
 * An intent the app starts that names no screen (speech recognizer, gallery, share) waits for an
 * answer: `speak` returns a recognizer result, `pick` a picked image; `dump` also prints the UI
 * locale, the last toast, the clipboard and the last spoken text.
 * suite = XMediatorAds.openDebuggingSuite from the current screen: the SDK's way into its debugging suite,
 * which no app screen calls.
 * Not a test (its name matches no surefire pattern): main() runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The last intent without a screen that the app started, and the screen that started it. */
    private Intent asked;
    private Activity asker;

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
        // -Dapp.flow=TESTn: the first-run flow an earlier session stored (my_av_shared_pref/key_flow_type).
        String flow = System.getProperty("app.flow");
        if (flow != null) {
            app.getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE).edit().putString("key_flow_type", flow).commit();
            System.out.println("stored flow " + flow);
        }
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
                case "click": tap(w.length > 2 && w[2].matches("\\d+") ? nth(a, w[1], Integer.parseInt(w[2])) : view(a, line.trim().substring(6))); break;
                case "hold": hold(w.length > 2 ? nth(a, w[1], Integer.parseInt(w[2])) : view(a, w[1])); break;
                case "type": ((TextView) view(a, w[1])).setText(w[2]); break;
                case "enter": { TextView t = (TextView) view(a, w[1]); t.onEditorAction(t.getImeOptions() & EditorInfo.IME_MASK_ACTION); break; }
                case "back": if (dialog() != null) dialog().onBackPressed(); else a.onBackPressed(); break;
                case "wait":
                    for (long t = 0; t < Long.parseLong(w[1]) * 1000; t += 100) {
                        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                        Thread.sleep(100);
                    }
                    break;
                case "dump": dump(a.getWindow().getDecorView(), ""); if (dialog() != null) dump(dialog().getWindow().getDecorView(), "dialog "); extras(a); break;
                case "speak": answer(new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(line.trim().substring(6))))); break;
                case "pick": {
                    File f = new File(w[1]).getAbsoluteFile();
                    Uri uri = Uri.fromFile(f);
                    Shadows.shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                        try { return new FileInputStream(f); } catch (Exception e) { throw new RuntimeException(e); }
                    });
                    answer(new Intent().setData(uri));
                    break;
                }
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
        else if (next != null && !stack.isEmpty()) {
            asked = next;
            asker = top();
            System.out.println("the app asks for " + next.getAction() + " (answer with speak or pick)");
        }
    }

    /** Returns RESULT_OK with the data to the screen that asked, as the recognizer or gallery would. */
    private void answer(Intent data) {
        if (asked == null) throw new IllegalStateException("the app asked for nothing");
        Shadows.shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, data);
        asked = null;
    }

    /** The last toast, the clipboard and the last text given to text-to-speech. */
    private static void extras(Activity a) {
        System.out.println("locale: " + a.getResources().getConfiguration().getLocales().get(0));
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.hasPrimaryClip()) System.out.println("clipboard: " + cm.getPrimaryClip().getItemAt(0).getText());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && Shadows.shadowOf(tts).getLastSpokenText() != null) System.out.println("spoken: " + Shadows.shadowOf(tts).getLastSpokenText());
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
        if (id == 0) {
            // No id of that name: the visible view showing that text (a button without an id, such as an ad's Close).
            View v = dialog() != null ? withText(dialog().getWindow().getDecorView(), name) : null;
            if (v == null) v = withText(a.getWindow().getDecorView(), name);
            if (v == null) throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
            return v;
        }
        View v = dialog() != null ? dialog().findViewById(id) : null;
        if (v == null) v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** A tap reaches the view or, as on a device, the nearest parent that handles clicks. */
    private static void tap(View v) {
        View t = v;
        while (!t.hasOnClickListeners() && t.getParent() instanceof View) t = (View) t.getParent();
        (t.hasOnClickListeners() ? t : v).performClick();
    }

    /** A long press reaches the view or the nearest parent that handles long presses. */
    private static void hold(View v) {
        View t = v;
        while (!t.isLongClickable() && t.getParent() instanceof View) t = (View) t.getParent();
        t.performLongClick();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View nth(Activity a, String name, int n) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        List<View> found = new ArrayList<>();
        collect(dialog() != null ? dialog().getWindow().getDecorView() : a.getWindow().getDecorView(), id, found);
        if (found.size() <= n) throw new IllegalArgumentException("no view " + name + " #" + n + " on " + a.getClass().getSimpleName());
        return found.get(n);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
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

package com.alvolor.all.languages.translator.free.voice.translation;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start driver: runs the app under Robolectric as a device would. The manifest's Application
 * starts, then the launcher activity, then each activity that the app starts in turn. Commands come
 * from standard input or the file named by -Dapp.input, one a line:
 * click ID [N] | hold ID [N] | type ID [TEXT] | enter ID | rate ID N | back | wait SECONDS | background SECONDS | dump | shot FILE.png
 * | speak TEXT | pick FILE.png | allow | deny | choose PACKAGE[/CLASS] | processtext TEXT | push TITLE | BODY | suite | quit
 * (ID = the view's id name, or for a view without one its text, such as an ad's Close or a popup menu's item; N picks the N-th view with
 * that id, from 0, such as a list row; `enter` presses the keyboard's action key, such as search, in a text field; `type ID` alone empties
 * the field; `rate` taps the N-th star of a rating bar). A tap on a disabled view does nothing. `wait` runs the main looper in steps of
 * 100 ms of both clock and real time, so work on other threads (stand-in servers, the database) finishes and its results arrive.
 * A screen started over another pauses and stops it; when it finishes, the screen below restarts, gets the result it asked
 * for (startActivityForResult, registerForActivityResult) and resumes. `background` stops the top screen, runs that long and
 * restarts it, as leaving the app and coming back does.
 * An intent the app starts that names no screen waits for an answer as the other app would give it: `speak` answers a speech
 * recognizer, `pick` an image pick, `allow`/`deny` a permission prompt, `choose` a share chooser (the picked app; the chooser's
 * IntentSender, if it has one, is sent with EXTRA_CHOSEN_COMPONENT; a chooser that the last screen started as it finished can
 * still be answered). Any other such intent (a store page, a web page) is reported as started. The Google app (the recognizer
 * the input screen checks for) is installed, as on a usual device.
 * processtext = a text selection in another app: starts the app's ACTION_PROCESS_TEXT activity with that text.
 * push = a high-priority FCM notification message: handed on as FCM's receiver does (FcmBroadcastProcessor), which queues it
 * for the app's messaging service and starts the service; the service then runs and dispatches it. `dump` also prints the UI locale, the last toast, the clipboard, the last spoken text and the posted notifications.
 * suite = XMediatorAds.openDebuggingSuite from the current screen: the SDK's way into its debugging suite,
 * which no app screen calls.
 * Not a test (its name matches no surefire pattern): main() runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {
    /** An open screen, the request code it was started with (-1: no result asked) and whether it is in front (resumed). */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        final int requestCode;
        boolean front = true;

        Screen(ActivityController<? extends Activity> c, int requestCode) {
            this.c = c;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    /** The last intent without a screen that waits for an answer, its request code and the screen that started it. */
    private Intent asked;
    private int askedCode;
    private Activity asker;
    /** Any screen that was opened: its shadow reads the started intents with their request codes. */
    private Activity any;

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
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.googlequicksearchbox";
        google.applicationInfo = new ApplicationInfo();
        google.applicationInfo.packageName = google.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(google);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("no launcher activity in the manifest yet");
            return;
        }
        start(launch.setClassName(app, found.get(0).activityInfo.name), -1);
        String src = System.getProperty("app.input", "-");
        BufferedReader in = new BufferedReader(src.equals("-") ? new InputStreamReader(System.in) : new FileReader(src));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" ", 3);
            String rest = line.trim().substring(w[0].length()).trim();
            // A chooser the last screen started as it finished stays open to be answered.
            if (stack.isEmpty() && (asked == null || !List.of("wait", "choose", "quit").contains(w[0]))) {
                System.out.println("no screen is open: the run ends");
                return;
            }
            Activity a = stack.isEmpty() ? any : top();
            switch (w[0]) {
                case "": break;
                case "click": tap(w.length > 2 && w[2].matches("\\d+") && isId(a, w[1]) ? nth(a, w[1], Integer.parseInt(w[2])) : view(a, rest)); break;
                case "hold": hold(w.length > 2 ? nth(a, w[1], Integer.parseInt(w[2])) : view(a, w[1])); break;
                case "type": ((TextView) view(a, w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "enter": { TextView t = (TextView) view(a, w[1]); t.onEditorAction(t.getImeOptions() & EditorInfo.IME_MASK_ACTION); break; }
                case "rate": rate((RatingBar) view(a, w[1]), Integer.parseInt(w[2])); break;
                case "back":
                    if (popup(a) != null) { popup(a).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); popup(a).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); }
                    else if (dialog() != null) dialog().onBackPressed();
                    else a.onBackPressed();
                    break;
                case "wait": idle(Long.parseLong(w[1]) * 1000); break;
                case "background": {
                    Screen s = stack.peek();
                    s.c.pause().stop();
                    System.out.println("the app is in the background");
                    idle(Long.parseLong(w[1]) * 1000);
                    System.out.println("the app is back");
                    s.c.restart().resume();
                    break;
                }
                case "dump":
                    System.out.println("on " + a.getClass().getSimpleName());
                    dump(a.getWindow().getDecorView(), "");
                    if (dialog() != null) dump(dialog().getWindow().getDecorView(), "dialog ");
                    if (popup(a) != null) dump(popup(a), "popup ");
                    extras(a);
                    break;
                case "speak": answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(rest))), RecognizerIntent.ACTION_RECOGNIZE_SPEECH); break;
                case "pick": {
                    File f = new File(w[1]).getAbsoluteFile();
                    Uri uri = Uri.fromFile(f);
                    Shadows.shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                        try { return new FileInputStream(f); } catch (Exception e) { throw new RuntimeException(e); }
                    });
                    answer(Activity.RESULT_OK, new Intent().setData(uri), Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT);
                    break;
                }
                case "allow": case "deny": {
                    String[] names = asked == null ? null : asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    int[] results = new int[names == null ? 0 : names.length];
                    Arrays.fill(results, w[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    if (w[0].equals("allow") && names != null) Shadows.shadowOf(app).grantPermissions(names);
                    answer(Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results), PackageManager.ACTION_REQUEST_PERMISSIONS);
                    break;
                }
                case "choose": {
                    Intent chooser = asked;
                    answer(Activity.RESULT_OK, null, Intent.ACTION_CHOOSER);
                    ComponentName chosen = rest.contains("/") ? ComponentName.unflattenFromString(rest) : new ComponentName(rest, rest + ".ShareActivity");
                    Intent share = new Intent((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).setComponent(chosen);
                    System.out.println("the chosen app " + chosen.flattenToShortString() + " gets " + describe(share));
                    // The IntentSender that createChooser was given: under this key up to Android 14, under the result key from 15.
                    IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
                    if (sender == null) sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
                    if (sender != null) sender.sendIntent(app, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen), null, null);
                    break;
                }
                case "processtext": {
                    Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Intent.EXTRA_PROCESS_TEXT, rest).putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
                    ResolveInfo handler = app.getPackageManager().resolveActivity(select, 0);
                    if (handler == null) System.out.println("no activity of the app handles " + Intent.ACTION_PROCESS_TEXT);
                    else start(select.setClassName(app, handler.activityInfo.name), -1);
                    break;
                }
                case "push": push(app, rest.split("\\|", 2)); break;
                case "shot": shot(a.getWindow().getDecorView(), new File(w[1])); break;
                case "suite": com.weldedor.android.xmediator.core.api.XMediatorAds.openDebuggingSuite(a); break;
                case "quit":
                    while (!stack.isEmpty()) {
                        Screen s = stack.pop();
                        if (s.front) s.c.pause().stop();
                        s.c.destroy();
                    }
                    return;
                default: System.out.println("? " + line);
            }
            follow();
        }
    }

    private void start(Intent intent, int requestCode) throws Exception {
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
        Screen below = stack.peek();
        if (below != null && below.front) below.c.pause();
        Screen s = new Screen(Robolectric.buildActivity(c, intent).setup().visible(), requestCode);
        stack.push(s);
        any = s.c.get();
        if (below != null && below.front) {
            below.c.stop();
            below.front = false;
        }
        follow();
    }

    /**
     * Lets the main looper run, closes finished screens (the one below restarts with its result, unless a new screen
     * covers it), opens the screens the app started and notes the intents without a screen.
     */
    private void follow() throws Exception {
        ShadowLooper.idleMainLooper();
        Activity from = stack.isEmpty() ? null : top();
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult i; any != null && (i = Shadows.shadowOf(any).getNextStartedActivityForResult()) != null; ) started.add(i);
        boolean opens = started.stream().anyMatch(i -> i.intent.getComponent() != null);
        while (!stack.isEmpty() && top().isFinishing()) close(!opens);
        for (ShadowActivity.IntentForResult i : started) {
            String answer = answerFor(i.intent.getAction());
            if (i.intent.getComponent() != null) start(i.intent, i.requestCode);
            else if (from == null || answer == null) System.out.println("the app starts " + describe(i.intent));
            else {
                asked = i.intent;
                askedCode = i.requestCode;
                asker = from;
                System.out.println("the app asks for " + describe(i.intent) + " (answer with " + answer + ")");
            }
        }
    }

    /** The top screen finishes: the one below restarts, gets the result if it asked for one, and resumes. */
    private void close(boolean resumeBelow) {
        Screen done = stack.pop();
        if (done.front) done.c.pause();
        Screen below = stack.peek();
        if (below != null && resumeBelow) below.c.restart();
        if (below != null && done.requestCode >= 0) {
            ShadowActivity result = Shadows.shadowOf(done.c.get());
            Shadows.shadowOf(below.c.get()).receiveResult(done.c.get().getIntent(), result.getResultCode(), result.getResultIntent());
        }
        if (below != null && resumeBelow) {
            below.c.resume();
            below.front = true;
        }
        if (done.front) done.c.stop();
        done.c.destroy();
    }

    /** The command that answers an intent of that action, or null when another app just opens. */
    private static String answerFor(String action) {
        if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(action)) return "speak";
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) return "allow or deny";
        if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) return "pick";
        if (Intent.ACTION_CHOOSER.equals(action)) return "choose";
        return null;
    }

    /** The action, data, permissions, recognizer language and shared content of an intent. */
    private static String describe(Intent i) {
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null) s.append(' ').append(i.getData());
        if (i.getType() != null) s.append(' ').append(i.getType());
        String[] permissions = i.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (permissions != null) s.append(' ').append(String.join(", ", permissions));
        if (i.hasExtra(RecognizerIntent.EXTRA_LANGUAGE)) s.append(", language ").append(i.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        for (String extra : List.of(Intent.EXTRA_EMAIL, Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT)) {
            Object value = i.getExtras() == null ? null : i.getExtras().get(extra);
            if (value != null) s.append(", ").append(extra.substring(extra.lastIndexOf('.') + 1).toLowerCase())
                    .append(' ').append(value instanceof String[] ? String.join(", ", (String[]) value) : value);
        }
        Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) s.append(" of ").append(describe(inner));
        if (i.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER) || i.hasExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)) s.append(", reporting the chosen app");
        return s.toString();
    }

    /** Returns the result to the screen that asked, as the recognizer, gallery, permission prompt or chooser would. */
    private void answer(int code, Intent data, String... actions) {
        if (asked == null || !Arrays.asList(actions).contains(asked.getAction())) {
            throw new IllegalStateException("the app asked for " + (asked == null ? "nothing" : asked.getAction()) + ", not " + String.join(" or ", actions));
        }
        Intent request = asked;
        asked = null;
        if (askedCode >= 0) Shadows.shadowOf(asker).receiveResult(request, code, data);
    }

    /**
     * A high-priority FCM notification message, as FCM's receiver hands one on (FcmBroadcastProcessor): queued
     * for the app's messaging service, which it starts; the service then runs and takes it through its own dispatch.
     */
    private static void push(android.app.Application app, String[] message) throws Exception {
        Intent fcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "driver").putExtra("google.message_id", "0:" + System.nanoTime())
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", message[0].trim())
                .putExtra("gcm.n.body", message.length > 1 ? message[1].trim() : "").addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        Task<Integer> handedOn = new FcmBroadcastProcessor(app).process(fcm);
        while (!handedOn.isComplete()) Thread.sleep(10);
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        if (service == null || service.getComponent() == null) {
            System.out.println("no messaging service of the app takes the message");
            return;
        }
        System.out.println("service " + service.getComponent().getClassName());
        Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                .create().startCommand(0, 1);
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** The last toast, the clipboard, the last text given to text-to-speech and the posted notifications. */
    private static void extras(Activity a) {
        System.out.println("locale: " + a.getResources().getConfiguration().getLocales().get(0));
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.hasPrimaryClip()) System.out.println("clipboard: " + cm.getPrimaryClip().getItemAt(0).getText());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && Shadows.shadowOf(tts).getLastSpokenText() != null) System.out.println("spoken: " + Shadows.shadowOf(tts).getLastSpokenText());
        for (Notification n : Shadows.shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("notification on " + n.getChannelId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no screen is open");
        return stack.peek().c.get();
    }

    /** The topmost dialog still showing, if any (one closed on top of another uncovers it): back, click and dump go to it first. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The open popup window (a popup menu), if one is showing: back, click and dump go to it before a dialog. */
    private static View popup(Activity a) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")) return windows.get(i);
        }
        return null;
    }

    /** The windows a tap can reach, topmost first: the popup, the dialog, the screen. */
    private static List<View> windows(Activity a) {
        List<View> roots = new ArrayList<>();
        if (popup(a) != null) roots.add(popup(a));
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        roots.add(a.getWindow().getDecorView());
        return roots;
    }

    private static View view(Activity a, String name) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        for (View root : windows(a)) {
            // No id of that name: the visible view showing that text (a button without an id, such as an ad's Close).
            View v = id == 0 ? withText(root, name) : root.findViewById(id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
    }

    /**
     * A tap reaches the view or, as on a device, the nearest parent that handles clicks; a row of a list
     * is an item click. A disabled view takes the tap and does nothing.
     */
    private static void tap(View v) {
        for (View t = v; ; t = (View) t.getParent()) {
            if (!t.isEnabled() && (t.isClickable() || t.hasOnClickListeners())) {
                System.out.println("the view is disabled: the tap does nothing");
                return;
            }
            if (t.hasOnClickListeners()) {
                t.performClick();
                return;
            }
            if (t.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int position = list.getPositionForView(t);
                list.performItemClick(t, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(t.getParent() instanceof View)) {
                v.performClick();
                return;
            }
        }
    }

    /** A long press reaches the view or the nearest parent that handles long presses. */
    private static void hold(View v) {
        View t = v;
        while (!t.isLongClickable() && t.getParent() instanceof View) t = (View) t.getParent();
        t.performLongClick();
    }

    /** A touch on the N-th star, as a finger would put it down and lift it. */
    private static void rate(RatingBar bar, int stars) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / bar.getNumStars();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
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

    private static boolean isId(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName()) != 0;
    }

    private static View nth(Activity a, String name, int n) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        for (View root : windows(a)) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            if (!found.isEmpty()) {
                if (found.size() <= n) break;
                return found.get(n);
            }
        }
        throw new IllegalArgumentException("no view " + name + " #" + n + " on " + a.getClass().getSimpleName());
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

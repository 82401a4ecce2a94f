package com.alvolor.all.languages.translator.free.voice.translation;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import app.ads.XMediatorManager;
import app.language.LanguageManager;
import app.util.PrefsStore;
import com.drabenex.xmediator.core.di.DependencyContainer;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.weldedor.android.xmediator.core.api.XMediatorAds;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import kotlin.Lazy;
import org.json.JSONException;

/**
 * Robolectric runs every test in one JVM, so process-wide state that a device would lose between
 * launches survives from one test's application to the next, and it does not run the manifest's
 * content providers. Robolectric picks this class (the manifest's application name prefixed with
 * "Test"): it clears that state before MyApp starts, as a new process would, installs the
 * manifest's content providers (androidx.startup's, which attaches ProcessLifecycleOwner and starts
 * WorkManager, and Facebook's) before MyApp's onCreate, as a device does,
 * and starts the stand-in servers first, since MyApp already calls the integration backend.
 * A device has a default crash handler that Crashlytics hands crashes on to; without one
 * Crashlytics ends the process, and here one process runs every test, so one is set that reports
 * the crash. A started mediation SDK is forgotten too, as a new process would not have it.
 * Firebase Remote Config has no server here: the settings -Dremote.KEY=VALUE do the server's part, as the values
 * an earlier session fetched and activated (in-app defaults would not do: the app sets its own with setDefaultsAsync).
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        LanguageManager.instance = null;
        PrefsStore.instance = null;
        MyApp.Companion.setConsentConfig(null);
        XMediatorManager.setInitialized(false);
        DependencyContainer.INSTANCE.clear$translator();
        forgetNativePlacements();
        forgetAppLovinStart();
        FirebaseApp.clearInstancesForTest();
        freshProcessLifecycle();
        stubs.StubServers.startAll();
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
        installProviders();
        remoteConfig();
        super.onCreate();
    }

    private void remoteConfig() {
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("remote.")) values.put(name.substring("remote.".length()), System.getProperty(name));
        }
        if (values.isEmpty()) return;
        FirebaseApp.initializeApp(this);
        try {
            Field activated = FirebaseRemoteConfig.class.getDeclaredField("activatedConfigsCache");
            activated.setAccessible(true);
            Task<?> put = ((ConfigCacheClient) activated.get(FirebaseRemoteConfig.getInstance()))
                    .put(ConfigContainer.newBuilder().replaceConfigsWith(values).build());
            while (!put.isComplete()) Thread.sleep(10);
        } catch (ReflectiveOperationException | JSONException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private void freshProcessLifecycle() {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        try {
            set(owner, "registry", new LifecycleRegistry(owner));
            set(owner, "startedCounter", 0);
            set(owner, "resumedCounter", 0);
            set(owner, "pauseSent", true);
            set(owner, "stopSent", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A device creates the manifest's content providers before the application's onCreate; Robolectric
     * only when one is first asked for. androidx.startup and WorkManager keep their instance for the
     * process, which a new process starts without.
     */
    private void installProviders() {
        try {
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) forget(WorkManagerImpl.class, name);
            forget(AppInitializer.class, "sInstance");
            for (ProviderInfo p : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                getContentResolver().acquireContentProviderClient(p.authority).close();
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forget(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The SDK's native facade keeps each placement's ad for the process; a new process has none. */
    private static void forgetNativePlacements() {
        try {
            Field delegate = XMediatorAds.class.getDeclaredField("native$delegate");
            delegate.setAccessible(true);
            Lazy<?> facade = (Lazy<?>) delegate.get(null);
            if (!facade.isInitialized()) return;
            Field wrappers = facade.getValue().getClass().getDeclaredField("wrappers");
            wrappers.setAccessible(true);
            ((Map<?, ?>) wrappers.get(facade.getValue())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The AppLovin adapters keep the SDK start they made (key, mediation) for the process; a new process has none. */
    private static void forgetAppLovinStart() {
        try {
            forget(AppLovinInitializer.class, "previousParams");
            Field started = AppLovinInitializer.class.getDeclaredField("sdkInitialized");
            started.setAccessible(true);
            started.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

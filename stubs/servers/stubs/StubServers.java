/*
 * Stand-in: starts the small local servers under stubs/servers that replace the web services the
 * app calls, each on 127.0.0.1 with a free port. Each server's URL goes into a system property
 * that the app's base-URL setting reads (README, "Stand-ins"). Started by the start driver and tests.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

public final class StubServers {
    private static final List<Runnable> stops = new ArrayList<>();
    private static boolean started;
    /** The translation server (network/TranslateService), for tests that read its last request. */
    public static TranslateServer translate;
    /** The dictionary server (network/ApiInterface), for tests that read its last request. */
    public static DictionaryServer dictionary;
    private static stubs.integration.IntegrationBackendServer integration;

    private StubServers() {}

    public static synchronized void startAll() {
        if (started) return;
        started = true;
        retrofitCallbacksOnMainLooper();
        try {
            translate = new TranslateServer();
            System.setProperty(TranslateServer.URL_PROPERTY, translate.start());
            stops.add(translate::stop);
            dictionary = new DictionaryServer();
            System.setProperty(DictionaryServer.URL_PROPERTY, dictionary.start());
            stops.add(dictionary::stop);
            // Quiz forms: the list of its forms stands for remote config key quiz_url.
            QuizFormServer quiz = new QuizFormServer();
            quiz.start();
            System.setProperty(QuizFormServer.LIST_PROPERTY, quiz.listJson());
            stops.add(quiz::stop);
            // Integration SDK backend: config API and Aether API on one server.
            integration = new stubs.integration.IntegrationBackendServer();
            String url = integration.start();
            System.setProperty("talnevia.config.url", url);
            System.setProperty("talnevia.aether.url", url);
            stops.add(integration::stop);
            System.setProperty("xmediator.hosts", XMediatorBackendServer.start());
            stops.add(XMediatorBackendServer::stop);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The integration SDK backend stand-in (started by startAll). */
    public static synchronized stubs.integration.IntegrationBackendServer integration() {
        return integration;
    }

    /**
     * Retrofit picks the thread of enqueue() callbacks once, when its Platform class loads, from
     * java.vm.name: on a device ("Dalvik") they arrive on the main looper. The JVM here reports
     * another name, so Platform is loaded once under the device's name (and the name put back), so
     * that callbacks that touch views run on the main looper as on a device.
     */
    private static void retrofitCallbacksOnMainLooper() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StubServers.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            // Retrofit not on the class path: nothing to set up.
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static synchronized void stopAll() {
        for (Runnable r : stops) r.run();
        stops.clear();
        started = false;
    }
}

/*
 * Supplies ShowListenerHolder instances. The constructor stores seven providers, and each get()
 * call asks every one of them for its value and passes the results, in a fixed order, to a new
 * ShowListenerHolder. Nothing is cached, so every get() call builds a fresh holder and calls all
 * seven providers again.
 */
package performance;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.lifecycle2.SingularLogger;
import valvavio.AppInstanceProvider;
import components.DependencyProvider;
import inject.InstanceProvider;
import installations.InstallationsService;
import perfconfig.RemoteConfigManagerProvider;
import perfconfig.SessionManagerProvider;
import perfproviders.InstallationsProvider;
import perfproviders.NestedProvider;
import perfsettings.PerfSettings;
import providers.PerfSettingsProvider;

public final class PerformanceComponentProvider implements InstanceProvider {
    public final AppInstanceProvider appProvider;
    /**
     * Holds the SingularLogger given to the constructor; get() casts its result to
     * DependencyProvider.
     */
    public final SingularLogger transportProvider;
    public final InstallationsProvider configProvider;
    public final NestedProvider gaugeProvider;
    public final RemoteConfigManagerProvider remoteConfigProvider;
    public final PerfSettingsProvider gaugeCollectorProvider;
    public final SessionManagerProvider sessionManagerProvider;

    /**
     * Each argument is stored as is, with no null check, so a null provider only fails when get()
     * is called.
     */
    public PerformanceComponentProvider(final AppInstanceProvider appInstanceProvider,
                                        final SingularLogger singularLogger,
                                        final InstallationsProvider installationsProvider,
                                        final NestedProvider nestedProvider,
                                        final RemoteConfigManagerProvider managerProvider,
                                        final PerfSettingsProvider settingsProvider,
                                        final SessionManagerProvider sessionProvider) {
        appProvider = appInstanceProvider;
        transportProvider = singularLogger;
        configProvider = installationsProvider;
        gaugeProvider = nestedProvider;
        remoteConfigProvider = managerProvider;
        gaugeCollectorProvider = settingsProvider;
        sessionManagerProvider = sessionProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the ShowListenerHolder constructor: app, a
        // DependencyProvider from transportProvider, the installations service, a
        // DependencyProvider from gaugeProvider, the remote config manager, settings, then the
        // session manager. Each cast is unchecked and throws ClassCastException if a provider
        // returns another type.
        return new ShowListenerHolder(
                (FirebaseApp) appProvider.get(),
                (DependencyProvider) transportProvider.get(),
                (InstallationsService) configProvider.get(),
                (DependencyProvider) gaugeProvider.get(),
                (RemoteConfigManager) remoteConfigProvider.get(),
                (PerfSettings) gaugeCollectorProvider.get(),
                (SessionManager) sessionManagerProvider.get());
    }
}

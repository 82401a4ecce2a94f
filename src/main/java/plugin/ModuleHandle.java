/*
 * Handle to a module that runs a flagged callback receiving a UserSession and a ConsentState,
 * releases objects and hands back the module as a plugin.
 */
package plugin;

import androidx.annotation.AnyThread;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import session.UserSession;
import tracking.ConsentState;

public interface ModuleHandle {

    @AnyThread
    public void runWithCallback(boolean z, @NotNull final Function2<? super UserSession, ? super ConsentState, Unit> r);

    public void release(@NotNull final Object obj);

    /**
     * The caller picks T, so the returned type is not checked here.
     */
    @NotNull
    public <T extends Plugin> T unwrap();
}

/*
 * Holds one insertion-ordered set of observers that ignores duplicate entries.
 */
package app.cancellation;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

public final class ObserverSet  {

    @NotNull
    public final LinkedHashSet observers = new LinkedHashSet();
}

/*
 * Holds one logging tag, the marker of the UMP provider's log category.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NetworkUmp {

    @NotNull
    public static final String TAG = "NW-UMP";
}

/*
 * Holds one logging tag, built once at class load by Category.constructor_impl.
 */
package unnamed;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class NetworkUmp {

    @NotNull
    public static final String TAG = Category.constructor_impl("NW-UMP");
}

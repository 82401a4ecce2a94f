/*
 * One shared map with raw types that keeps insertion order, created at class load and never
 * replaced.
 */
package migration;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class MigrationRegistry {

    @NotNull
    public static final LinkedHashMap registry = new LinkedHashMap<>();
}

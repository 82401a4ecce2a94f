/*
 * Holds one non-null version string that callers set and read back.
 */
package app.device;

import org.jetbrains.annotations.NotNull;

public interface VersionInfo {
    void setVersion(@NotNull String str);

    @NotNull
    String getVersion();
}

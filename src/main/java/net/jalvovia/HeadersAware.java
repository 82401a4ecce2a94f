/*
 * Contract for any object that can return its non-null Headers2 collection.
 */
package net.jalvovia;

import org.jetbrains.annotations.NotNull;

public interface HeadersAware {
    @NotNull
    Headers2 getHeaders();
}

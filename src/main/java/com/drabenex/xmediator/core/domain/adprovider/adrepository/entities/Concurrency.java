/*
 * Wraps a single parallelism count as an immutable value whose equality, hash and text all derive
 * from that one int.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Concurrency {
    public final int parallelism;

    /**
     * Any int is accepted, including zero or a negative count.
     */
    public Concurrency(int parallelism) {
        this.parallelism = parallelism;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Concurrency && this.parallelism == ((Concurrency) other).parallelism;
    }

    @Override
    public int hashCode() {
        // The hash is the count itself, so parallelism 4 hashes to 4.
        return Integer.hashCode(this.parallelism);
    }

    @Override
    @NotNull
    public String toString() {
        return StringBuilderKt.appendAndBuild(new StringBuilder("Concurrency(parallelism="), this.parallelism, ')');
    }
}

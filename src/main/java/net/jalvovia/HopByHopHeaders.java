/*
 * Keeps Transfer-Encoding and Upgrade together in one shared list of hop-by-hop header names.
 */
package net.jalvovia;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HopByHopHeaders {
    @NotNull
    public static final List<String> hopByHopHeaders = kotlin.collections.p_2.d(new String[]{"Transfer-Encoding", "Upgrade"});
}

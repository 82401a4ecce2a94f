/*
 * Checked exception for an unparseable Content-Type string; the offending value goes into the
 * message construction.
 */
package net.jalvovia;

import androidx.camera.camera2.internal.i3_2;

import org.jetbrains.annotations.NotNull;

public final class BadContentTypeException extends Exception {
    public BadContentTypeException(@NotNull String value) {
        super(i3_2.e(value, "value", "Bad Content-Type format: ", value));
    }
}

/*
 * Unchecked exception for an argument outside its allowed range, with a caller-supplied message.
 */
package net.jalvovia;

public final class ArgumentRangeException extends IllegalArgumentException {
    public ArgumentRangeException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception for an invalid value, carrying only the given message.
 */
package net.jalvovia;

public final class InvalidValueException extends IllegalArgumentException {
    public InvalidValueException(String message) {
        super(message);
    }
}

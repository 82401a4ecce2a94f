/*
 * Unchecked exception for a rejected argument; the message is passed straight through.
 */
package net.jalvovia;

public final class InvalidArgumentException extends IllegalArgumentException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}

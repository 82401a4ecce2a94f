/*
 * Stand-in for BidMachine's io.bidmachine.Executable (BidMachine SDK, not served by any registry
 * here): a callback that takes one value.
 */
package io.bidmachine;

public interface Executable<T> {
    void execute(T value);
}

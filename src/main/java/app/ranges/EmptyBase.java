/*
 * A base class with no state, whose two constructors both do nothing and ignore the int argument.
 */
package app.ranges;

public class EmptyBase {
    public EmptyBase() {}

    public EmptyBase(int value) {}
}

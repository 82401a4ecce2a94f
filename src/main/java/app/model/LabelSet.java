/*
 * Holds three labels, a hint and a count as an immutable value. Count is a boxed Integer, so it
 * may be null.
 */
package app.model;

public final class LabelSet {
    public final String primary;
    public final String secondary;
    public final String tertiary;
    public final String hint;
    public final Integer count;

    public LabelSet(String primary, String secondary, String tertiary, String hint, Integer count) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.hint = hint;
        this.count = count;
    }
}

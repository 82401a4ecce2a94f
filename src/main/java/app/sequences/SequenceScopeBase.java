/*
 * Both constructors ignore their argument and pass 0 to SequenceBuilders.
 */
package app.sequences;

public class SequenceScopeBase extends SequenceBuilders {

    public SequenceScopeBase(int i) {
        super(0);
    }

    public SequenceScopeBase() {
        super(0);
    }
}

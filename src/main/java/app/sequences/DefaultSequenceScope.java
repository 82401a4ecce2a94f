/*
 * Both constructors ignore their argument and pass 0 to SequenceOperations.
 */
package app.sequences;

public class DefaultSequenceScope extends SequenceOperations {

    public DefaultSequenceScope(int i) {
        super(0);
    }

    public DefaultSequenceScope() {
        super(0);
    }
}

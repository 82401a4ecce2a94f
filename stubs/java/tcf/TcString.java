/*
 * Stand-in for the IAB TCF library's decoded consent string: its version and the purposes
 * consented to, indexed by purpose id.
 */
package tcf;

import java.util.BitSet;

public final class TcString {
    private final int version;
    private final BitSet purposesConsent;

    TcString(int version, BitSet purposesConsent) {
        this.version = version;
        this.purposesConsent = purposesConsent;
    }

    public int getVersion() {
        return version;
    }

    public BitSet purposesConsent() {
        return (BitSet) purposesConsent.clone();
    }
}

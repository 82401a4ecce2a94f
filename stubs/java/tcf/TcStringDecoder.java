/*
 * Stand-in for the IAB TCF consent-string decoding library the SDK's consent code uses. It reads
 * the core segment of a TCF v2 string (base64url, before the first '.') and the purposes the user
 * consented to (24 bits at bit 152 of that segment).
 */
package tcf;

import java.util.Base64;
import java.util.BitSet;

public final class TcStringDecoder {
    private static final int VERSION_BITS = 6;
    private static final int PURPOSES_CONSENT_OFFSET = 152;
    private static final int PURPOSES = 24;

    private TcStringDecoder() {}

    public static TcString decode(String tcString) {
        byte[] core;
        try {
            core = Base64.getUrlDecoder().decode(tcString.split("\\.", -1)[0]);
        } catch (IllegalArgumentException e) {
            throw new TcStringDecodeException("Not a base64url TC string: " + tcString);
        }
        if (core.length * 8 < PURPOSES_CONSENT_OFFSET + PURPOSES) {
            throw new TcStringDecodeException("TC string too short: " + tcString);
        }
        int version = readInt(core, 0, VERSION_BITS);
        if (version != 2) {
            throw new TcStringDecodeException("Unsupported TC string version " + version);
        }
        BitSet purposes = new BitSet();
        for (int i = 0; i < PURPOSES; i++) {
            if (readBit(core, PURPOSES_CONSENT_OFFSET + i)) purposes.set(i + 1);
        }
        return new TcString(version, purposes);
    }

    private static boolean readBit(byte[] bytes, int bit) {
        return (bytes[bit / 8] & (0x80 >> (bit % 8))) != 0;
    }

    private static int readInt(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) value = (value << 1) | (readBit(bytes, offset + i) ? 1 : 0);
        return value;
    }
}

// Stand-in for the age signals service the age gate asks: a failed request with its error code
// (-1 API not available … -9 app not owned, -100 internal error).
package r8;

public class a_2 extends Exception {
    private final int errorCode;

    public a_2(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

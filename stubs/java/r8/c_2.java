// Stand-in for the age signals service the age gate asks: a request for the user's age signals.
package r8;

public class c_2 {
    public c_2() {
    }
}

// Stand-in for the age signals service the age gate asks (its classes go under these short names
// in the app): the answer about the user — verification status and reported age range.
package r8;

public abstract class d_2 {
    /** Lower bound of the user's age range, or null when unknown. */
    public abstract Integer a();

    /** Upper bound of the user's age range, or null when unknown. */
    public abstract Integer b();

    /** Verification status: 0 verified, 1 supervised, 2 approval pending, 3 approval denied, 4 unknown; null when none. */
    public abstract Integer e();
}

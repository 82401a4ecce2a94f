/*
 * Adapts a PrivacyFormListener to the mo.c_2 type, so that calling j() simply calls cancel() on
 * it.
 */
package app.cancellation;

public final class CancelTask extends mo.c_2 {
    public final PrivacyFormListener task;

    public CancelTask(PrivacyFormListener task) {
        this.task = task;
    }

    @Override
    public final void j() {
        this.task.cancel();
    }
}

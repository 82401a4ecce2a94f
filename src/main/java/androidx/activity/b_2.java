/*
 * Packs one of several deferred actions into a Runnable: a picks the action and b holds the object
 * it acts on. b must have the type that case casts to, or run throws ClassCastException.
 */
package androidx.activity;

import androidx.core.widget.ContentLoadingProgressBar;

import com.ironsource.pr;

import io.bidmachine.media3.ui.PlayerControlView;

import p.haeg.adnetwork.qi_2;

public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        // Codes 0 to 3 each pick a target; any other code, including a negative one, runs the
        // PlayerControlView action.
        switch (a) {
            case 0:
                ((ComponentActivity) this.b).invalidateMenu();
                break;
            case 1:
                ContentLoadingProgressBar.a((ContentLoadingProgressBar) this.b);
                break;
            case 2:
                qi_2.m((qi_2) this.b);
                break;
            case 3:
                pr.k((pr) this.b);
                break;
            default:
                PlayerControlView.a((PlayerControlView) this.b);
                break;
        }
    }
}

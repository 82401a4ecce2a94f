/*
 * Dispatches a Runnable on a case index fixed at construction. Three cases delegate to static
 * helpers. Case 2 performs one settle step for a side sheet, working on the tracker's flag and
 * stored value and on the behavior's drag helper.
 */
package androidx.profileinstaller;

import android.content.Context;

import androidx.customview.widget.ViewDragHelper;

import com.applovin.impl.l4_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.k;
import com.inmobi.media.v1_2;

public final class f_2 implements Runnable {

    public final int a;

    public final Object b;

    public f_2(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ProfileInstallerInitializer.a((Context) this.b);
                return;
            case 1:
                l4_2.l((l4_2) this.b);
                return;
            case 2:
                // The tracker's b flag is cleared first, on every path, before the drag helper is
                // checked.
                SideSheetBehavior.c_2 tracker = (SideSheetBehavior.c_2) this.b;
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.this$0;
                ViewDragHelper viewDragHelper = sideSheetBehavior.i;
                // continueSettling(true) advances the settle animation and returns true while
                // settling remains. A null helper skips straight to the else branch.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    // While settling is unfinished, the tracker's own a value is passed back to
                    // tracker.a(...).
                    tracker.a(tracker.a);
                    return;
                } else {
                    // After settling ends, f is called with the tracker's a value only when the
                    // behavior's h field equals 2; otherwise nothing more happens.
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.f(tracker.a);
                        return;
                    }
                    return;
                }
            default:
                // Any index other than 0, 1 or 2 lands here and needs a k target.
                v1_2.b((k) this.b);
                return;
        }
    }
}

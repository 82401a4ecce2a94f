/*
 * Click listener that sends a tap to one of three static handlers chosen by a, giving each the
 * captured object b and the clicked view. Because b is cast in each branch, the stored object must
 * match the selector: NavDirections for 0, the debugging activity for 1, and the web view
 * otherwise.
 */
package androidx.navigation;

import android.view.View;

import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity;

public final /* synthetic */ class g0_2 implements View.OnClickListener {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ g0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.a) {
            case 0:
                Navigation.c((NavDirections) this.b, view);
                return;
            case 1:
                LoomitDebuggingSuiteActivity.b((LoomitDebuggingSuiteActivity) this.b, view);
                return;
            default:
                ComponentWebView.a((ComponentWebView) this.b, view);
                return;
        }
    }
}

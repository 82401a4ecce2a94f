/*
 * Runnable that dispatches on a to one of eight static calls, each taking the single object b cast
 * to that call's parameter type.
 */
package androidx.camera.video;

import androidx.core.widget.ContentLoadingProgressBar;

import com.inmobi.media.G;
import com.inmobi.media.J;
import com.inmobi.media.yc;
import com.ironsource.ck_2;
import com.unity3d.ironsourceads.InitListener;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import io.bidmachine.media3.ui.LegacyPlayerControlView;

public final class e0_2 implements Runnable {

    public final int a;

    public final Object b;

    public e0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 to 6 are listed explicitly; every other selector value falls through to yc.b, so
        // b must then be a yc.
        switch (this.a) {
            case 0:
                VideoCapture.d((VideoCapture) this.b);
                break;
            case 1:
                ContentLoadingProgressBar.d((ContentLoadingProgressBar) this.b);
                break;
            case 2:
                ck_2.c((InitListener) this.b);
                break;
            case 3:
                com.mbridge.msdk.config.component.status.b_2.a((com.mbridge.msdk.config.component.status.b_2) this.b);
                break;
            case 4:
                VungleThreadPoolExecutor.b((VungleThreadPoolExecutor) this.b);
                break;
            case 5:
                LegacyPlayerControlView.a((LegacyPlayerControlView) this.b);
                break;
            case 6:
                // This branch calls G.a but casts b to J, so the object created for selector 6
                // must be a J, not a G.
                G.a((J) this.b);
                break;
            default:
                yc.b((yc) this.b);
                break;
        }
    }
}

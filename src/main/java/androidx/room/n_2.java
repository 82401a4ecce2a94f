/*
 * Combines a target captured at construction with the argument given to invoke(). The case index
 * decides which method receives them and how each is cast.
 */
package androidx.room;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.j1_2;

public final class n_2 implements Function1 {

    public final int a;

    public final Object b;

    public n_2(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.a) {
            case 0:
                // The captured Function1 goes first and the incoming statement second.
                return RoomRawQuery.b((Function1) this.b, (SQLiteStatement) argument);
            case 1:
                // Calls a method on the captured object, with the argument required to be a
                // WebView.
                return ((j1_2) this.b).a((WebView) argument);
            default:
                // Any index above 1 lands here, with the captured View and the incoming Context.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q_2.a((View) this.b, (Context) argument);
        }
    }
}

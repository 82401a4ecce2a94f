/*
 * Unlike the Function0 holders, this one takes an argument on each invoke() and pairs it with the
 * target captured at construction. The case index decides both casts and which static method
 * receives the pair.
 */
package androidx.room;

import androidx.sqlite.SQLiteConnection;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class k implements Function1 {

    /**
     * Only 0 is explicit; every other index selects the t_2.a branch.
     */
    public final int a;

    public final Object b;

    public k(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.a) {
            case 0:
                // The captured Function0 goes first and the incoming argument second; the argument
                // must be a SQLiteConnection.
                return RoomDatabase.a((Function0) this.b, (SQLiteConnection) argument);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2) this.b, (d_2) argument);
        }
    }
}

/*
 * Function1 with selector a: 0 forwards a NavOptionsBuilder to Navigator.a, 1 forwards a SQLite
 * statement to RoomRawQuery.a, and any other value forwards a waterfall result to I.b.
 */
package androidx.navigation;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.I;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class k0_2 implements Function1 {
    public final /* synthetic */ int a;

    public /* synthetic */ k0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 and 1 are checked, so an unexpected selector lands in the I.b branch, whose cast
        // fails for other argument types.
        switch (this.a) {
            case 0:
                return Navigator.a((NavOptionsBuilder) obj);
            case 1:
                return RoomRawQuery.a((SQLiteStatement) obj);
            default:
                return I.b((com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2.a_2) obj);
        }
    }
}

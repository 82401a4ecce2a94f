/*
 * Function1 holding two captured objects, b and c, where a selects how they combine with the call
 * argument: a navigation step, a lock release, or a database insert.
 */
package androidx.navigation;

import androidx.sqlite.SQLiteConnection;

import app.database.schema.HistoryDao_Impl;
import app.database.schema.SearchedHistoryEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class j implements Function1 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;

    public /* synthetic */ j(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return NavController.c((NavDestination) this.b, (NavController) this.c, (NavOptionsBuilder) obj);
            case 1:
                // Reads the owner from c first, then releases b's lock for that owner; the
                // argument is ignored and Unit is returned.
                Object owner = ((nn.e_2.a_2) this.c).b;
                ((nn.e_2) this.b).unlock(owner);
                return Unit.INSTANCE;
            default:
                // The argument is the open SQLite connection and c is the entity, and the id of
                // the inserted row is returned.
                return ((HistoryDao_Impl) this.b).insertAdapter.insertAndReturnId((SQLiteConnection) obj, (SearchedHistoryEntity) this.c);
        }
    }
}

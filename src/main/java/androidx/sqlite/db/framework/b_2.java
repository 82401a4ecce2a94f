/*
 * Adapts a four-argument QuadCallback to FrameworkSQLiteDatabase.j by capturing the
 * SupportSQLiteQuery up front and placing it before the database, cursor driver, string and
 * SQLiteQuery passed at call time.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import vm.QuadCallback;

public final class b_2 implements QuadCallback {
    public final SupportSQLiteQuery a;

    public b_2(SupportSQLiteQuery supportSQLiteQuery) {
        this.a = supportSQLiteQuery;
    }

    @Override // vm.QuadCallback
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return FrameworkSQLiteDatabase.j(this.a, (SQLiteDatabase) obj, (SQLiteCursorDriver) obj2, (String) obj3, (SQLiteQuery) obj4);
    }
}

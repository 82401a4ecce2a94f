/*
 * Pairs a target captured at construction with the argument given to invoke(). Case 0 goes to
 * RoomDatabase, and any other index calls an instance method on the captured object.
 */
package androidx.room;

import android.app.Activity;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.ik_2;

public final class m implements Function1 {

    public final int a;

    public final Object b;

    public m(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.a) {
            case 0:
                // The captured database is passed first and the incoming SupportSQLiteDatabase
                // second.
                return RoomDatabase.c((RoomDatabase) this.b, (SupportSQLiteDatabase) argument);
            default:
                // Any index other than 0 calls d on the captured ik_2 with the argument cast to
                // Activity.
                return ((ik_2) this.b).d((Activity) argument);
        }
    }
}

/*
 * One owner and payload pair serves four callback interfaces. Each method casts both fields to the
 * types it needs, so an instance is valid only for the interface its creator used it for. The
 * consent, run() and execute() paths forward to other code, while apply() does its work directly
 * on the SQLiteDatabase it receives.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.impl.privacy.cmp.a_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import p.haeg.adnetwork.qi_2;

import p5.m;

import q5.b_2;

public final class DatabaseTask implements p.haeg.w.a5_2.a_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, b_2.a_2, m.a_2 {

    public final Object owner;

    public final Object payload;

    public DatabaseTask(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        a_2.e((a_2) this.owner, (a_2.a_3) this.payload, consentForm);
    }

    @Override
    public void run() {
        qi_2.C((qi_2) this.owner, (String) this.payload);
    }

    @Override
    public Object execute() {
        ((o5.l) this.owner).c.E((Iterable) this.payload);
        return null;
    }

    /* Runs the given statement, reports events that reached the retry limit per transport, then deletes them. */
    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        m store = (m) this.owner;
        store.getClass();
        database.compileStatement((String) this.payload).execute();
        // Counts, per transport, the events at the limit before they are deleted so that the
        // report still sees them; running the DELETE first would always report zero.
        Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
        try {
            while (cursor.moveToNext()) {
                store.j(cursor.getInt(0), l5.c_2.a_2.MAX_RETRIES_REACHED, cursor.getString(1));
            }
        } finally {
            // Closes the cursor even if j() throws, so it is never left open.
            cursor.close();
        }
        // Uses the same threshold of 16 as the count query. If the two differ, events would be
        // deleted without being reported, or reported while they stay in the table.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
}

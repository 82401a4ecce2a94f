/*
 * A one-argument function switched by kind. Kind 0 maps an InstanceRequest through
 * WaterfallLoader.instanceId, and any other kind deletes every row of SearchedHistory on the given
 * SQLite connection and returns null.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.InstanceRequest;

import kotlin.jvm.functions.Function1;

public final class SearchHistoryClearer implements Function1<Object, Object> {
    public final int kind;

    public SearchHistoryClearer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return WaterfallLoader.instanceId((InstanceRequest) obj);
            default:
                SQLiteStatement sqLiteStatementPrepare = ((SQLiteConnection) obj).prepare(
                    "DELETE FROM SearchedHistory"
                );
                // A single step runs the DELETE. The finally block closes the prepared statement
                // even when step throws, so the exception still propagates without leaving it
                // open.
                try {
                    sqLiteStatementPrepare.step();
                } finally {
                    sqLiteStatementPrepare.close();
                }
                return null;
        }
    }
}

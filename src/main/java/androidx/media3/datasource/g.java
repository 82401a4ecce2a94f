/*
 * Condition testing a string via HttpDataSource.a; a non-String argument fails the cast.
 */
package androidx.media3.datasource;

import base.Condition;

public final class g implements Condition {
    @Override // base.Condition
    public final boolean apply(Object obj) {
        return HttpDataSource.a((String) obj);
    }
}

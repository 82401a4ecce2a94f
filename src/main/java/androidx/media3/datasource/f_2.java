/*
 * Condition testing a string via NullFilteringHeadersMap.c; a non-String argument fails the cast.
 */
package androidx.media3.datasource;

import base.Condition;

public final class f_2 implements Condition {
    @Override // base.Condition
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.c((String) obj);
    }
}

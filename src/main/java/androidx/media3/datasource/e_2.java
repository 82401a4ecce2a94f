/*
 * Condition testing a map entry via NullFilteringHeadersMap.b; a non-Map.Entry argument fails the
 * cast.
 */
package androidx.media3.datasource;

import base.Condition;

import java.util.Map;

public final class e_2 implements Condition {
    @Override // base.Condition
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) obj);
    }
}

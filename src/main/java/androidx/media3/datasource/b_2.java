/*
 * Supplies a value by calling DataSourceBitmapLoader.b afresh on every get, with no caching here.
 */
package androidx.media3.datasource;

import base.ValueSupplier;

public final class b_2 implements ValueSupplier {
    @Override // base.ValueSupplier
    public final Object get() {
        return DataSourceBitmapLoader.b();
    }
}

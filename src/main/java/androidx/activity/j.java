/*
 * Static wrappers that read a media format's rotation-degrees, defaulting to 0 when the key is
 * absent, and map the subtitle inspector property.
 */
package androidx.activity;

import android.media.MediaFormat;
import android.view.inspector.PropertyMapper;

public final class j {
    public static int a(MediaFormat format) {
        return format.getInteger("rotation-degrees", 0);
    }

    public static int b(PropertyMapper mapper, int attributeId) {
        return mapper.mapObject("subtitle", attributeId);
    }

}

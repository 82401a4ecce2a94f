/*
 * Static wrappers over platform calls: one maps the popupTheme inspector property to an id, the
 * other turns off status-bar contrast enforcement on a window.
 */
package androidx.activity;

import android.view.Window;
import android.view.inspector.PropertyMapper;

public final class i {
    public static int a(PropertyMapper mapper, int attributeId) {
        return mapper.mapResourceId("popupTheme", attributeId);
    }

    public static void c(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

}

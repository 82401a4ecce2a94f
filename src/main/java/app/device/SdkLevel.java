/*
 * Reports the device's Android API level: SdkLevelHolder.sdkLevel reads Build.VERSION.SDK_INT
 * once, when the holder class initializes, and getVersion returns that cached number from then on.
 */
package app.device;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

import org.jetbrains.annotations.NotNull;

public interface SdkLevel {
    /**
     * Points at the holder object, not at the SdkLevel itself.
     */
    @NotNull
    SdkLevelHolder holder = SdkLevelHolder.instance;

    int getVersion();

    public static final class SdkLevelHolder {

        @NotNull
        public static final SdkLevel sdkLevel = new SdkLevel() {
            @ChecksSdkIntAtLeast
            public final int sdkInt = Build.VERSION.SDK_INT;

            @Override
            public final int getVersion() {
                return this.sdkInt;
            }
        };

        public static final SdkLevelHolder instance = new SdkLevelHolder();
    }
}

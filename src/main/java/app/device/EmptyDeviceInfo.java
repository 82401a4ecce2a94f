/*
 * Null-object DeviceInfo2 that keeps the non-null contract by returning an empty string from every
 * text getter, so callers can read it without null checks.
 */
package app.device;

import org.jetbrains.annotations.NotNull;

import app.types.DeviceType;

public final class EmptyDeviceInfo implements DeviceInfo2 {

    @Override
    @NotNull
    public final String getArchitecture() {
        return "";
    }

    @Override
    @NotNull
    public final String getBrand() {
        return "";
    }

    @Override
    @NotNull
    public final String getBuildId() {
        return "";
    }

    /**
     * Unlike the string getters, this one cannot return an empty placeholder, so it reports the
     * fixed value MOBILE.
     */
    @Override
    @NotNull
    public final DeviceType getDeviceType() {
        return DeviceType.MOBILE;
    }

    @Override
    @NotNull
    public final String getDeviceModel() {
        return "";
    }

    @Override
    @NotNull
    public final String getDeviceName() {
        return "";
    }

    @Override
    @NotNull
    public final String getManufacturer() {
        return "";
    }

    @Override
    @NotNull
    public final String getOsVersion() {
        return "";
    }

    @Override
    @NotNull
    public final String getProduct() {
        return "";
    }
}

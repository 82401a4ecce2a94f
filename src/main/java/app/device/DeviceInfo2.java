/*
 * Read-only contract for a device's identity values; every getter promises a non-null result, and
 * only the device type comes back as a DeviceType rather than a string.
 */
package app.device;

import org.jetbrains.annotations.NotNull;

import app.types.DeviceType;

public interface DeviceInfo2 {
    @NotNull
    String getManufacturer();

    @NotNull
    String getBrand();

    @NotNull
    String getBuildId();

    @NotNull
    String getProduct();

    @NotNull
    String getArchitecture();

    @NotNull
    String getDeviceModel();

    @NotNull
    String getDeviceName();

    @NotNull
    DeviceType getDeviceType();

    @NotNull
    String getOsVersion();
}

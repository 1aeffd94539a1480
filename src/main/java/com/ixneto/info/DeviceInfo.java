/*
 * Holds a device id, its record id, the app version code and the app install time. Only the device
 * id and record id have getters and setters. The version code and install time are set by the
 * four-argument constructor, and the Parcelable wrapper reads and writes all four fields by name.
 */
package com.ixneto.info;

public class DeviceInfo {
    private long appInstallTime;
    private String deviceId;
    private long deviceInfoId;
    private String appVersionCode;

    /**
     * The Parcelable read uses this constructor, leaving longs at 0 and strings at null until it
     * sets them.
     */
    public DeviceInfo() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDeviceInfoId() {
        return deviceInfoId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfoId(long deviceInfoId) {
        this.deviceInfoId = deviceInfoId;
    }

    public DeviceInfo(String deviceId, long deviceInfoId, String appVersionCode, long appInstallTime) {
        this.deviceId = deviceId;
        this.deviceInfoId = deviceInfoId;
        this.appVersionCode = appVersionCode;
        this.appInstallTime = appInstallTime;
    }
}

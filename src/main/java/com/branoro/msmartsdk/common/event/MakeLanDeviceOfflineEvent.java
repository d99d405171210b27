/*
 * Carries a device to be marked offline on the LAN side, together with a caller-supplied flag
 * saying whether the device is in SQL storage. Both values are fixed after construction.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeLanDeviceOfflineEvent {
    private DataDevice device;
    /**
     * The only constructor always assigns this field, so the false initializer is never seen from
     * outside.
     */
    private boolean deviceInSQL = false;
    
    public MakeLanDeviceOfflineEvent(DataDevice dataDevice, boolean deviceInSql) {
        device = dataDevice;
        deviceInSQL = deviceInSql;
    }
    
    public DataDevice getDevice() {
        return device;
    }
    
    public boolean isDeviceInSQL() {
        return deviceInSQL;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MakeLanDeviceOfflineEvent{");
        sb.append(" mDevice=").append(device).append(" | ");
        sb.append(" isDeviceInSQL=").append(deviceInSQL).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Carries one device to be marked online on the LAN side. The device is set in the constructor and
 * only read afterwards.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeLanDeviceOnlineEvent {
    private DataDevice device;
    
    public MakeLanDeviceOnlineEvent(DataDevice dataDevice) {
        device = dataDevice;
    }
    
    public DataDevice getDevice() {
        return device;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MakeLanDeviceOnlineEvent{");
        // Unlike most sibling events, this calls toString on the device directly, so a null device
        // throws NullPointerException here instead of printing "null".
        sb.append(" mDevice=").append(device.toString()).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Carries one device to be marked online on the WAN side. The device is set once by the
 * constructor and exposed read-only.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeWanDeviceOnlineEvent {
    private DataDevice device;
    
    public MakeWanDeviceOnlineEvent(DataDevice dataDevice) {
        device = dataDevice;
    }
    
    public DataDevice getDevice() {
        return device;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MakeWanDeviceOnlineEvent{");
        // Appending the device through StringBuilder prints "null" rather than throwing when no
        // device was given.
        sb.append(" mDevice=").append(device).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Carries the device whose channel is to be removed. The reference is set once and exposed
 * read-only.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class RemoveDeviceChannelEvent {
    
    private DataDevice dataDevice;
    
    public RemoveDeviceChannelEvent(DataDevice dataDevice) {
        this.dataDevice = dataDevice;
    }
    
    public DataDevice getDataDevice() {
        return dataDevice;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RemoveDeviceChannelEvent{");
        sb.append(" this=").append(super.toString());
        // This calls toString on the device directly, so it needs a non-null device. Here the
        // identity part comes before the device, unlike most sibling events.
        sb.append(" dataDevice=").append(dataDevice.toString());
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Carries the outcome of creating a channel for a device: a success flag and the device it
 * concerns. Neither field has a setter, so both stay as the constructor set them.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class CreateDeviceChannelEvent {
    
    private DataDevice dataDevice;
    private boolean success;
    
    public CreateDeviceChannelEvent(boolean isSuccess, DataDevice dataDevice) {
        success = isSuccess;
        this.dataDevice = dataDevice;
    }
    
    public DataDevice getDataDevice() {
        return dataDevice;
    }
    
    public boolean isSuccess() {
        return success;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CreateDeviceChannelEvent{");
        sb.append(" isSuccess=").append(success).append(" | ");
        // This calls isLanOnline on the device, so toString needs a non-null device.
        sb.append(" isLanOnline()=").append(dataDevice.isLanOnline()).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}

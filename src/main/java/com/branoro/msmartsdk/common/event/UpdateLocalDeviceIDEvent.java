package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

/**
 * Event carrying a device whose local device id must be replaced by the one the cloud returned.
 */
public class UpdateLocalDeviceIDEvent {
    private DataDevice device;

    public UpdateLocalDeviceIDEvent(DataDevice dataDevice) {
        device = dataDevice;
    }

    public DataDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UpdateLocalDeviceIDEvent{");
        sb.append(" mDevice=").append(device).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}

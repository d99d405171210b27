/*
 * Wraps one device whose appliance is to be reactivated. The reference is set once by the
 * constructor and only read afterwards.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeApplianceReactivateEvent {
    private DataDevice device;
    
    public MakeApplianceReactivateEvent(DataDevice dataDevice) {
        device = dataDevice;
    }
    
    public DataDevice getDevice() {
        return device;
    }
    
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MakeApplianceReactivateEvent{");
        sb.append(" mDevice=").append(device).append(" | ");
        // Object's toString adds the class name and hex identity hash, which usually tells apart
        // two events for the same device.
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}

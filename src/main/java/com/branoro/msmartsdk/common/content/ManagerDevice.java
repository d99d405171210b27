package com.branoro.msmartsdk.common.content;

/**
 * Row of MANAGER_DEVICE, assigning a device type byte to a manager group.
 */
public class ManagerDevice {

    /** Null until the row is inserted; ManagerDeviceDao then writes the row id back. */
    private Long id;
    private long manager_id;
    private byte device_type;

    public ManagerDevice() {
    }

    public ManagerDevice(Long id) {
        this.id = id;
    }

    public ManagerDevice(Long id, long manager_id, byte device_type) {
        this.id = id;
        this.manager_id = manager_id;
        this.device_type = device_type;
    }

    public byte getDevice_type() {
        return device_type;
    }

    public Long getId() {
        return id;
    }

    public long getManager_id() {
        return manager_id;
    }

    public void setDevice_type(byte device_type) {
        this.device_type = device_type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setManager_id(long manager_id) {
        this.manager_id = manager_id;
    }

}

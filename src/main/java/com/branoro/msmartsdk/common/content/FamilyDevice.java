package com.branoro.msmartsdk.common.content;

/**
 * Row of FAMILY_DEVICE, linking a device SN to a family and recording whether the device has
 * been activated in it.
 */
public class FamilyDevice {

    /** Null until the row is inserted; FamilyDeviceDao then writes the row id back. */
    private Long id;
    private long family_id;
    private String device_sn;
    private boolean is_activated;

    public FamilyDevice() {
    }

    public FamilyDevice(Long id) {
        this.id = id;
    }

    public FamilyDevice(Long id, long family_id, String device_sn, boolean is_activated) {
        this.id = id;
        this.family_id = family_id;
        this.device_sn = device_sn;
        this.is_activated = is_activated;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public long getFamily_id() {
        return family_id;
    }

    public Long getId() {
        return id;
    }

    public boolean getIs_activated() {
        return is_activated;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setFamily_id(long family_id) {
        this.family_id = family_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_activated(boolean is_activated) {
        this.is_activated = is_activated;
    }

}

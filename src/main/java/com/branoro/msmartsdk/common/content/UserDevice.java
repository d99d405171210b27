package com.branoro.msmartsdk.common.content;

/**
 * Row of USER_DEVICE, linking a user to a device SN. bind_user_id is the user who bound (or
 * shared) the device and may be null.
 */
public class UserDevice {

    /** Null until the row is inserted; UserDeviceDao then writes the row id back. */
    private Long id;
    private long user_id;
    private String device_sn;
    private Long bind_user_id;

    public UserDevice() {
    }

    public UserDevice(Long id) {
        this.id = id;
    }

    public UserDevice(Long id, long user_id, String device_sn, Long bind_user_id) {
        this.id = id;
        this.user_id = user_id;
        this.device_sn = device_sn;
        this.bind_user_id = bind_user_id;
    }

    public Long getBind_user_id() {
        return bind_user_id;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public Long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setBind_user_id(Long bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

}

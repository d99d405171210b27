/*
 * Wraps a UserDevice entity that links an owner id, a device sn and a binding user id. It adds a
 * device name, nickname, decimal id, sn, type and subtype, which are held only in this wrapper.
 * The owner and binding ids are read and written through the entity. The other values live in
 * plain fields that getUserDeviceEntity does not carry. The sn is copied from the constructor
 * argument or entity once, so later setDeviceSn calls change only the wrapper's copy.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataUserDevice implements Serializable {

    private String TAG = "DataUserDevice";

    public static final String DEVICE_OWNER = "1";
    public static final String DEVICE_SHARER = "2";

    private UserDevice mUserDevice;

    private String deviceName;
    private String deviceNickName;
    private String deviceId;
    private String deviceSn;
    private byte deviceType;
    private short deviceSubType;


    /**
     * Leaves deviceSn and deviceId null and type and subtype at zero until their setters are
     * called.
     */
    public DataUserDevice() {
        this.mUserDevice = new UserDevice();
    }

    public DataUserDevice(Long userId, String deviceSn, Long bindUserId) {
        this.mUserDevice = new UserDevice(null, userId, deviceSn, bindUserId);
        this.deviceSn = deviceSn;
    }


    /**
     * Takes the sn from the given entity at construction; the entity itself is kept by reference,
     * not copied.
     */
    public DataUserDevice(UserDevice userDevice) {
        this.mUserDevice = userDevice;
        this.deviceSn = userDevice.getDevice_sn();
    }


    /**
     * 获取设备(家庭成员)的绑定者id
     *
     * @return 绑定者id
     */
    public Long getBindUserId() {
        return mUserDevice.getBind_user_id();
    }

    /**
     * 获取相关设备的id(通信用)
     *
     * @return 十进制的字符串id
     */
    public String getDecDeviceId() {
        // Holds whatever setDeviceId last stored, null until then.
        return deviceId;
    }

    /**
     * 获取设备(家庭成员)的 设备名
     *
     * @return 设备名 未设置时返回 null
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取家庭成员设备昵称
     *
     * @return 设备昵称 未设置时返回 null
     */
    public String getDeviceNickName() {
        return deviceNickName;
    }

    /**
     * 获取设备唯一的sn
     *
     * @return 设备sn
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public byte getDeviceType() {
        return deviceType;
    }

    /**
     * 获取实体对象
     */
    public UserDevice getUserDeviceEntity() {
        return mUserDevice;
    }

    /**
     * 获取设备(家庭成员)的拥有者id
     *
     * @return 拥有者id
     */
    public Long getUserId() {
        return mUserDevice.getUser_id();
    }


    /**
     * 设置设备(家庭成员)的绑定者id
     *
     * @param bindUserId 绑定者id
     */
    public void setBindUserId(Long bindUserId) {
        mUserDevice.setBind_user_id(bindUserId);
    }

    /**
     * 设置相关设备的id(通信用)
     *
     * @param deviceId 16进制或者10进制id都可以，内部自己适配, 不能为空；
     */
    public void setDeviceId(String deviceId) {
        // A null or empty id is logged and the previous id kept. A 12-character id is treated as
        // hex and converted with Util.hexToDecString. Any other length is stored unchanged, so a
        // decimal id passes through as given.
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.length() == 12) {
                deviceId = Util.hexToDecString(deviceId);
            }
            this.deviceId = deviceId;
        } else {
            LogUtils.e(TAG, "set device id failed! device is invalid");
        }
    }

    /**
     * 设置设备(家庭成员)的 设备名
     *
     * @param deviceName 设备名
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置家庭成员设备昵称
     *
     * @param deviceNickName 设备昵称(家庭成员定义)
     */
    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    /**
     * 设置设备唯一的sn
     *
     * @param deviceSn 设备sn
     */
    public void setDeviceSn(String deviceSn) {
        // Changes only the wrapper's sn; the entity's sn, which toString prints, keeps its old
        // value.
        this.deviceSn = deviceSn;
    }

    public void setDeviceSubType(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType 设备类型
     */
    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }


    @Override
    public String toString() {
        // Only the two ids and the entity's sn appear here; name, nickname, type and decimal id
        // are left out.
        return new ObjectToString("DataFamilyUser")
                .append("UserId", String.valueOf(getUserId()))
                .append("bindUserId", String.valueOf(getBindUserId()))
                .append("deviceSn", mUserDevice.getDevice_sn())
                .build();
    }

}

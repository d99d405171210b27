/*
 * Wraps one appliance detail record that carries bind, owner and home fields. getDevice builds a
 * DataDevice from the raw strings. The separate getters expose single values, and several of them
 * convert on every call: the serial through Util.decodeAES128, the type through
 * Util.hexStringToByte, the model number into a short, and the ids into Longs.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

/**
 * com.branoro.msmartsdk.common.datas.DataDevice结构体
 */
public class ApplianceInfoGetResult implements Serializable {

    /**
     * isNotBind returns true only when bindStatus matches this value.
     */
    private final String NOT_IS_BIND = "0";

    private String bindStatus;
    private String name;
    private String modelNumber;
    private String des;
    private String onlineStatus;
    private String sn;
    private String type;
    private String userName;
    private String userId;
    private String userAccount;
    private String activeStatus;
    private String homegroupId;
    private String homegroupName;
    private String homegroupNumber;

    public String getBindStatus() {
        return bindStatus;
    }

    public String getDes() {
        return des;
    }

    /**
     * 获取设备对象
     *
     * @return
     */
    public DataDevice getDevice() {
        String sn = Util.decodeAES128(this.sn);

        byte type = Util.hexStringToByte(this.type);
        String ssid = Util.getSSIDFromSN(sn, type);

        int modelNumberInt = 0;
        try {
            modelNumberInt = Integer.valueOf(modelNumber.equals("") ? "0" : modelNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        short subType = Util.intToShort(modelNumberInt);

        boolean online = onlineStatus.equals("1") ? true : false;
        DataDevice dataDevice = new DataDevice();

        // Only the SN, type, subtype, online flag, name, description and SSID are filled; the
        // device id, activation and family id keep whatever defaults DataDevice gives them.
        dataDevice.setSN(sn);
        dataDevice.setType(type);
        dataDevice.setSubType(subType);
        dataDevice.setWanOnlineStatus(online);
        dataDevice.setName(name);
        dataDevice.setDescription(des);
        dataDevice.setSSID(ssid);

        return dataDevice;
    }

    public Long getHomeId() {
        // A null homegroupId gives -1 instead of null; "42" gives 42, while an empty or
        // non-numeric string throws NumberFormatException.
        return homegroupId == null ? -1 : Long.valueOf(homegroupId);
    }

    public String getHomeName() {
        return homegroupName;
    }

    public String getHomeNumber() {
        return homegroupNumber;
    }

    public short getModelNumber() {
        int modelNumberInt = 0;
        try {
            // Empty text maps to 0 and text that fails to parse is logged and leaves 0; a null
            // modelNumber throws NullPointerException from equals.
            modelNumberInt = Integer.valueOf(modelNumber.equals("") ? "0" : modelNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Util.intToShort(modelNumberInt);
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        // Decodes on every call; the stored sn field itself is left unchanged.
        return Util.decodeAES128(sn);
    }

    public byte getType() {
        return Util.hexStringToByte(type);
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Long getUserId() {
        // Throws NumberFormatException when userId is null or not numeric.
        return Long.valueOf(userId);
    }

    public String getUserName() {
        return userName;
    }

    public boolean isActivated() {
        // Only the exact string "1" counts as activated; a null activeStatus throws
        // NullPointerException.
        return this.activeStatus.equals("1") ? true : false;
    }

    public boolean isNotBind() {
        // equalsIgnoreCase returns false for a null argument, so a missing bindStatus makes this
        // method return false.
        if (NOT_IS_BIND.equalsIgnoreCase(bindStatus)) {
            return true;
        }
        return false;
    }

    public boolean isOnline() {
        // Only the exact string "1" counts as online; "0" or "" give false.
        return onlineStatus.equals("1") ? true : false;
    }

}

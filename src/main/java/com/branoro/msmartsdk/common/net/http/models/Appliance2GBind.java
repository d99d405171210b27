/*
 * Maps one bound appliance record of raw strings onto a DataDevice. getDevice pulls every value
 * through this class's getters: the serial through Util.decodeAES128, the type through
 * Util.hexStringToByte, and the model number into a short subtype. The SSID comes from
 * Util.getSSIDFromSN using the decoded serial and the converted type.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

public class Appliance2GBind {
    private String applianceId;
    private String applianceName;
    private String applianceSn;
    private String applianceType;
    private String modelNumber;
    private String onlineStatus;

    public String getApplianceId() {
        return applianceId;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public String getApplianceSn() {
        return Util.decodeAES128(applianceSn);
    }

    public String getApplianceType() {

        return applianceType;
    }

    public DataDevice getDevice() {
        byte type = Util.hexStringToByte(getApplianceType());
        String sn = getApplianceSn();
        String ssid = Util.getSSIDFromSN(sn, type);
        short subType = getModelNumber();

        DataDevice device = new DataDevice();
        device.setDeviceId(getApplianceId());
        // getApplianceSn runs Util.decodeAES128 a second time here instead of reusing sn from
        // above.
        device.setSN(getApplianceSn());
        device.setType(type);
        device.setSubType(subType);
        device.setWanOnlineStatus(isOnline());
        device.setName(getApplianceName());
        // Activation is fixed to true and the description to an empty string; no family id is set.
        device.setActivateStatus(true);
        device.setDescription("");
        device.setSSID(ssid);

        return device;
    }

    /**
     * Empty text becomes "0", and text that fails to parse is logged and leaves 0; for example
     * "12" gives 12 and "x1" gives 0. A null modelNumber throws NullPointerException from equals.
     */
    public short getModelNumber() {
        int modelNumberInt = 0;
        try {
            modelNumberInt = Integer.valueOf(modelNumber.equals("") ? "0" : modelNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Util.intToShort(modelNumberInt);
    }

    public boolean isOnline() {
        // Only the exact string "1" counts as online; "0", "" or "true" all give false.
        return onlineStatus.equals("1") ? true : false;
    }

}

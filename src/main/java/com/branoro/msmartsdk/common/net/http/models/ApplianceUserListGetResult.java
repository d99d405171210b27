/*
 * Maps a per-user appliance list into two views: full DataDevice objects with home and binding
 * user, and lighter DataUserDevice objects with serial, type, names and binding user. Both list
 * getters walk the same stored containers in order and build a new list on each call. Each
 * Container decodes the serial with Util.decodeAES128, converts the type with Util.hexStringToByte
 * and the model number into a short. Unlike the other appliance results, empty home, user and type
 * ids become null instead of throwing.
 */
package com.branoro.msmartsdk.common.net.http.models;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceUserListGetResult implements Serializable {
    private List<Container> list;

    /**
     * A null stored list throws NullPointerException here, and an empty one gives an empty list.
     */
    public List<DataDevice> getDataDeviceList() {
        List<DataDevice> dataDeviceList = new ArrayList();
        for (Container c : this.list) {
            DataDevice dataDevice = c.getDevice();
            dataDeviceList.add(dataDevice);
        }
        return dataDeviceList;
    }

    public List<Container> getList() {
        return list;
    }

    /**
     * Has the same iteration rules as getDataDeviceList, but each row goes through getUserDevice
     * instead of getDevice.
     */
    public List<DataUserDevice> getUserDeviceList() {
        List<DataUserDevice> userDeviceList = new ArrayList();
        for (Container c : this.list) {
            DataUserDevice userDevice = c.getUserDevice();
            userDeviceList.add(userDevice);
        }
        return userDeviceList;
    }

    public class Container {
        /**
         * activeStatus must equal this value for the device to be marked active.
         */
        private final String DEVICE_IS_ACTIVE = "1";
        private String id;
        private String sn;
        private String type;
        private String name;
        private String des;
        private String modelNumber;
        private String onlineStatus;
        private String activeStatus;
        private String homegroupCreateUserId;
        private String homegroupId;
        private String homegroupNumber;
        private String deviceNickName;

        private String userId;
        private String userType;

        private String wifiVersion;

        /**
         * 获取设备对象
         *
         * @return
         */
        public DataDevice getDevice() {
            String sn = Util.decodeAES128(this.sn);

            byte type = Util.hexStringToByte(this.type);
            String ssid = Util.getSSIDFromSN(sn, type);

            short subType;
            try {
                // A NumberFormatException from parsing sets the subtype to 0; empty text is mapped
                // to "0" first, so "" and "abc" both give 0.
                subType = Util.intToShort(Integer.valueOf(modelNumber.equals("") ? "0" : modelNumber));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                subType = 0;
            }

            boolean online = onlineStatus.equals("1") ? true : false;

            DataDevice dataDevice = new DataDevice();
            dataDevice.setDeviceId(id);
            dataDevice.setSN(sn);
            dataDevice.setType(type);
            dataDevice.setSubType(subType);
            dataDevice.setWanOnlineStatus(online);
            dataDevice.setName(name);
            dataDevice.setDescription(des);
            dataDevice.setSSID(ssid);
            // Both ids can be null here, since their getters return null for empty text.
            dataDevice.setFamilyId(getHomegroupId());
            dataDevice.setBindUserId(getUserId());

            boolean boolactiveStatus = false;
            // The isEmpty guard makes a null or empty activeStatus give false instead of throwing.
            if (!TextUtils.isEmpty(activeStatus) && DEVICE_IS_ACTIVE.equals(activeStatus)) {
                boolactiveStatus = true;
            }
            dataDevice.setActivateStatus(boolactiveStatus);

            return dataDevice;
        }

        public Long getHomegroupId() {
            // Null or empty text gives null; "15" gives 15, while non-numeric text still throws
            // NumberFormatException.
            return TextUtils.isEmpty(homegroupId) ? null : Long.valueOf(homegroupId);
        }

        public String getId() {
            return id;
        }

        public String getSn() {
            // Returns sn as received, without the Util.decodeAES128 step that getDevice and
            // getUserDevice apply.
            return sn;
        }

        public DataUserDevice getUserDevice() {
            String sn = Util.decodeAES128(this.sn);
            byte type = Util.hexStringToByte(this.type);
            Util.getSSIDFromSN(sn, type);

            int modelNumberInt = 0;
            try {
                // Empty text maps to 0 and text that fails to parse is logged and leaves 0.
                modelNumberInt = Integer.valueOf(modelNumber.equals("") ? "0" : modelNumber);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            short subType = Util.intToShort(modelNumberInt);

            DataUserDevice dataUserDevice = new DataUserDevice();
            dataUserDevice.setDeviceId(id);
            dataUserDevice.setDeviceSn(sn);
            dataUserDevice.setDeviceType(type);
            dataUserDevice.setDeviceSubType(subType);
            dataUserDevice.setDeviceName(name);
            dataUserDevice.setDeviceNickName(deviceNickName);
            // The binding user id is null when userId is empty.
            dataUserDevice.setBindUserId(getUserId());

            return dataUserDevice;
        }

        public Long getUserId() {
            // Null or empty text gives null; non-numeric text throws NumberFormatException.
            return TextUtils.isEmpty(userId) ? null : Long.valueOf(userId);
        }

        public Integer getUserType() {
            // Null or empty text gives null; non-numeric text throws NumberFormatException.
            return TextUtils.isEmpty(userType) ? null : Integer.valueOf(userType);
        }

        @Override
        public String toString() {
            // Builds a full DataDevice on every call, so toString repeats the decoding and
            // parsing.
            DataDevice dataDevice = getDevice();
            return dataDevice.toString();
        }

    }
}

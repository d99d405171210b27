/*
 * Converts a flat appliance list response into DataDevice objects. getList maps each stored
 * Container through Container.getDevice, which decodes the serial, converts the type and model
 * number, and derives the SSID from the decoded serial and type. Unlike the home list variant, no
 * family id is set.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceListGetResult implements Serializable {

    private List<Container> list;

    /**
     * A new list is built on every call and keeps the order of the stored containers; an empty
     * list gives an empty result, and a null list throws NullPointerException.
     */
    public List<DataDevice> getList() {
        List<DataDevice> dataDeviceList = new ArrayList();
        for (Container container : this.list) {
            DataDevice dataDevice = container.getDevice();
            dataDeviceList.add(dataDevice);
        }
        return dataDeviceList;
    }

    public class Container implements Serializable {
        private String id;
        private String sn;
        private String type;
        private String name;
        private String des;
        private String modelNumber;
        private String onlineStatus;
        private String activeStatus;

        /**
         * 获取设备对象
         *
         * @return
         */
        public DataDevice getDevice() {
            // The decoded serial is used both for the SSID and for the device; the field itself is
            // not changed.
            String sn = Util.decodeAES128(this.sn);

            byte type = Util.hexStringToByte(this.type);
            String ssid = Util.getSSIDFromSN(sn, type);

            int modelNumberInt = 0;
            try {
                // Empty text maps to 0 and text that fails to parse is logged and leaves 0; for
                // example "7" gives subtype 7 and "7a" gives 0.
                modelNumberInt = Integer.valueOf(modelNumber.equals("") ? "0" : modelNumber);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            short subType = Util.intToShort(modelNumberInt);

            // Only the exact string "1" makes a device online or active; any other text gives
            // false, and null throws NullPointerException.
            boolean online = onlineStatus.equals("1") ? true : false;
            boolean active = activeStatus.equals("1") ? true : false;

            DataDevice dataDevice = new DataDevice();
            dataDevice.setDeviceId(id);
            dataDevice.setSN(sn);
            dataDevice.setWanOnlineStatus(online);
            dataDevice.setType(type);
            dataDevice.setSubType(subType);
            dataDevice.setName(name);
            dataDevice.setDescription(des);
            dataDevice.setActivateStatus(active);
            dataDevice.setSSID(ssid);

            return dataDevice;
        }

        @Override
        public String toString() {
            // Runs the full getDevice conversion on every call, so it can throw the same
            // exceptions as getDevice.
            DataDevice dataDevice = getDevice();
            return dataDevice.toString();
        }
    }

}

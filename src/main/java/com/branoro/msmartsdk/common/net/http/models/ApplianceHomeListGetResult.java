/*
 * Turns a home list response into DataDevice objects grouped by home. Each HomeContainer holds a
 * home id and number plus a list of appliance Containers. getDeviceList converts every Container
 * through its getDevice and then stamps the home id onto the device as its family id.
 * Container.getDevice decodes the serial, converts the type and model number, and derives the SSID
 * from serial and type.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭嵌套com.midea.msmartsdk.common.datas.DataDevice的结构体
 */
public class ApplianceHomeListGetResult {
    private List<HomeContainer> homeList;

    /**
     * 家庭列表
     * @return
     */
    public List<HomeContainer> getList() {
        // Returns the stored list itself, which is null when no homes were filled in, because the
        // field has no initializer.
        return homeList;
    }

    /**
     * 单个家庭
     */
    public class HomeContainer {
        private String homegroupId;
        private String homegroupNumber;
        /**
         * This field is public and read directly; getDeviceList needs it to be non-null, because
         * it iterates without a check.
         */
        public List<Container> applianceList;

        /**
         * 获取家庭中的设备列表
         * @return
         */
        public List<DataDevice> getDeviceList() {
            // A fresh list is built on each call, so adding to or removing from the result does
            // not change applianceList.
            List<DataDevice> dataDeviceList = new ArrayList();
            for (Container container : applianceList) {
                DataDevice dataDevice = container.getDevice();
                // getHomeId parses homegroupId again for every device, and a null or non-numeric
                // id throws NumberFormatException here.
                dataDevice.setFamilyId(getHomeId());
                dataDeviceList.add(dataDevice);
            }
            return dataDeviceList;
        }

        /**
         * 获取家庭ID
         * @return
         */
        public Long getHomeId() {
            return Long.valueOf(homegroupId);
        }

        /**
         * 获取家庭编号
         * @return
         */
        public String getHomeNumber() {
            return homegroupNumber;
        }

    }

    /**
     * 单个设备
     */
    public class Container {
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
         * @return
         */
        public DataDevice getDevice() {
            String sn = Util.decodeAES128(this.sn);

            byte type = Util.hexStringToByte(this.type);
            String ssid = Util.getSSIDFromSN(sn, type);

            int modelNumberInt = 0;
            try {
                // Empty text maps to 0 and text that fails to parse is logged and leaves 0; for
                // example "5" gives subtype 5.
                modelNumberInt = Integer.valueOf(modelNumber.equals("") ? "0" : modelNumber);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            short subType = Util.intToShort(modelNumberInt);

            // Only the exact string "1" sets online or active; any other value gives false, and a
            // null value throws NullPointerException.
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
            // Builds a full DataDevice on every call, so toString runs the decoding and parsing
            // each time and can throw the same exceptions as getDevice.
            DataDevice dataDevice = getDevice();
            return dataDevice.toString();
        }
    }

}

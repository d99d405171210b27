/*
 * Each Container row pairs a manager code and names with a device type and its names. The three
 * list getters project the same stored rows into DataManagerDevice, DataManager and DataType
 * objects. Only the manager list removes duplicates; the other two give one entry per row.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.datas.DataManagerDevice;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceManagerGroupGetResult implements Serializable {

    private List<Container> list;

    /**
     * Gives one entry per row in stored order, so a manager linked to several types appears once
     * for each type.
     */
    public List<DataManagerDevice> getDataManagerDeviceList() {
        List<DataManagerDevice> list = new ArrayList();

        for (Container c : this.list) {
            DataManagerDevice value = c.getDataManagerDevice();
            list.add(value);
        }

        return list;
    }

    public List<DataManager> getDataManagerList() {
        List<DataManager> list = new ArrayList();

        for (Container c : this.list) {
            DataManager value = c.getDataManager();

            // contains compares with DataManager.equals, so repeated rows collapse to one entry
            // only when equals treats them as equal; the first occurrence keeps its position.
            if (!list.contains(value))
                list.add(value);
        }

        return list;
    }

    /**
     * Duplicate types are kept, one entry per row, in stored order.
     */
    public List<DataType> getDataTypeList() {
        List<DataType> list = new ArrayList();

        for (Container c : this.list) {
            DataType value = c.getDataType();
            list.add(value);
        }

        return list;
    }

    public class Container {
        private String mngCode;
        private String mngNameZh;
        private String mngNameEn;
        private String type;
        private String typeNameZh;
        private String typeNameEn;

        public DataManager getDataManager() {
            // longValue unboxes the Long returned by getManagerCode before it is passed to the
            // constructor.
            return new DataManager(this.getManagerCode().longValue(), this.getManagerNameZh(), this.getManagerNameEn());
        }

        public DataManagerDevice getDataManagerDevice() {
            return new DataManagerDevice(this.getManagerCode().longValue(), this.getDeviceType());
        }

        public DataType getDataType() {
            return new DataType(this.getDeviceType(), this.typeNameZh, this.typeNameEn);
        }

        public byte getDeviceType() {
            return Util.hexStringToByte(this.type);
        }

        /**
         * 品牌ID
         *
         * @return
         */
        public Long getManagerCode() {
            // The code is converted through Util.hexStringToLong on every call, not through
            // Long.valueOf.
            return Util.hexStringToLong(this.mngCode);
        }

        /**
         * 品牌英文名
         *
         * @return
         */
        public String getManagerNameEn() {
            return this.mngNameEn;
        }

        /**
         * 品牌中文名
         *
         * @return
         */
        public String getManagerNameZh() {
            return this.mngNameZh;
        }

    }

}

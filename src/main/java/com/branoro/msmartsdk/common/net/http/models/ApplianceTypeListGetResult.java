/*
 * Converts a list of appliance type rows into DataType objects, one per row, keeping the stored
 * order and any duplicates.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceTypeListGetResult implements Serializable {

    private List<Container> list;

    public List<DataType> getDataTypeList() {
        List<DataType> list = new ArrayList();

        for (Container c : this.list) {
            DataType value = c.getDataType();
            list.add(value);
        }

        return list;
    }

    public class Container {
        private String type;
        private String name;
        private String id;
        private String des;

        public DataType getDataType() {
            byte key = this.getDeviceType();
            String name = this.name;

            // The single name is passed as both name arguments, whereas
            // ApplianceManagerGroupGetResult passes separate Zh and En names.
            return new DataType(key, name, name);
        }

        public byte getDeviceType() {
            return Util.hexStringToByte(this.type);
        }
    }

}

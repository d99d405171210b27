/*
 * Builds a string-keyed map of family attributes from the DataFamilyFiled keys. put stores a field
 * only when its key is absent and ignores nulls, while putAll copies eight fields from a
 * DataFamily and overwrites earlier values, so the order of calls decides which value is kept.
 * build hands back the live map, not a copy.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataFamily;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:转换数据结构的过程
 *
 *
 */
public class ConvertDataFamilyToMap {
    //enum key value
    public static enum DataFamilyFiled {
        FAMILY_ID               ("familyId"),
        FAMILY_NUMBER           ("familyNumber"),
        FAMILY_NAME             ("familyName"),
        IS_DEFAULT              ("isDefault"),
        IS_PARENT               ("isParent"),
        FAMILY_DESCRIPTION      ("familyDescription"),
        FAMILY_ADDRESS          ("familyAddress"),
        FAMILY_COORDINATE       ("familyCoordinate"),
        /**
         * This constant and those after it are not filled by putAll and reach the map only through
         * put.
         */
        FAMILY_CREATE_TIME      ("familyCreateTime"),
        FAMILY_CREATE_USER_EMAIL("familyCreateUserEmail"),
        FAMILY_CREATE_USER_MOBILE("familyCreateUserMobile"),
        BIND_USER_ID            ("bindUserId"),
        BIND_USER_ACCOUNT       ("bindUserAccount"),
        BIND_USER_NAME          ("bindUserName"),
        FAMILY_CREATE_USER_NICKNAME ("familyCreateUserNickName");
        
        private String key;
        
        private DataFamilyFiled (String key) {
            this.key = key;
        }
        
        public final String getKey() {
            return key;
        }
    }
    
    private final Map<String, Object> map;
    
    /**
     * Initialize the data structure
     */
    public ConvertDataFamilyToMap() {
        map = new HashMap<String, Object>();
    }
    
    /**
     * Data conversion completed
     *
     * @return
     */
    public Map<String, Object> build() {
        return map;
    }
    
    /**
     * 存储每类数据,不允许存储相同内容的数据，如果存在的话，只保存第一条数据
     *
     * @param field
     * @param value
     * @return
     */
    public ConvertDataFamilyToMap put(DataFamilyFiled field, Object value) {
        
        // A null field or value is logged and dropped; the map is unchanged and chaining still
        // works.
        if (field == null || value == null) {
            LogUtils.e("ConvertDataFamilyToMap", "value or filed is null!");
        } else {
            // First value wins: put(FAMILY_NAME, "Home") then put(FAMILY_NAME, "Office") keeps
            // "Home".
            if (!map.containsKey(field.getKey())) {
                map.put(field.getKey(), value);
            }
        }
        return this;
    }
    
    public ConvertDataFamilyToMap putAll(DataFamily familyInfo, boolean isParent) {
        if (familyInfo != null) {
            // A null familyInfo adds nothing; otherwise each key is overwritten, including with
            // null getter results.
            map.put(DataFamilyFiled.FAMILY_ID.getKey(), familyInfo.getFamilyId());
            map.put(DataFamilyFiled.FAMILY_NUMBER.getKey(), familyInfo.getFamilyNumber());
            map.put(DataFamilyFiled.FAMILY_NAME.getKey(), familyInfo.getFamilyName());
            map.put(DataFamilyFiled.IS_DEFAULT.getKey(), familyInfo.isDefaultFamily());
            // isParent is supplied by the caller rather than read from familyInfo.
            map.put(DataFamilyFiled.IS_PARENT.getKey(), isParent);
            map.put(DataFamilyFiled.FAMILY_DESCRIPTION.getKey(), familyInfo.getDescription());
            map.put(DataFamilyFiled.FAMILY_ADDRESS.getKey(), familyInfo.getAddress());
            map.put(DataFamilyFiled.FAMILY_COORDINATE.getKey(), familyInfo.getCoordinate());
        }
        return this;
    }
}

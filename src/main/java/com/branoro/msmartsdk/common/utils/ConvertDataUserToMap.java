/*
 * Builds a string-keyed map of user attributes from the DataUserFiled keys. put keeps the first
 * non-null value per key, while putAll overwrites the email, phone, nickname and user ID keys from
 * a DataUser, so the order of calls decides which value stays; build returns the live map.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:转换数据结构的过程
 *
 *
 */
public class ConvertDataUserToMap {
    //enum key value
    public static enum DataUserFiled {
        USER_EMAIL      ("userEmail"),
        USER_PHONE      ("userPhone"),
        USER_NICKNAME   ("userNickName"),
        USER_ID         ("userId"),
        /**
         * IS_PARENT, and USER_SEX through USER_MOBILE, are never set by putAll and reach the map
         * only through put.
         */
        IS_PARENT       ("isParent"),
        USER_SEX        ("userSex"),
        USER_AGE        ("userAge"),
        USER_ADDRESS    ("userAddress"),
        USER_REGISTER_TIME("userRegisterTime"),
        USER_PIC_URL    ("userPicUrl"),
        USER_SIGNATURE  ("userSignature"),
        USER_MOBILE     ("userMobile");
        
        private String key;
        
        private DataUserFiled (String key) {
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
    public ConvertDataUserToMap() {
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
    public ConvertDataUserToMap put(DataUserFiled field, Object value) {
        
        // Nulls are logged and skipped, leaving the map as it was.
        if (field == null || value == null) {
            LogUtils.e("ConvertDataUserToMap", "value or filed is null!");
        } else {
            if (!map.containsKey(field.getKey())) {
                map.put(field.getKey(), value);
            }
        }
        return this;
    }
    
    public ConvertDataUserToMap putAll(DataUser userInfo) {
        if (userInfo != null) {
            map.put(DataUserFiled.USER_EMAIL.getKey(), userInfo.getMail());
            // The phone key takes getMobilePhoneNumber; putAll leaves the separate USER_MOBILE key
            // untouched.
            map.put(DataUserFiled.USER_PHONE.getKey(), userInfo.getMobilePhoneNumber());
            map.put(DataUserFiled.USER_NICKNAME.getKey(), userInfo.getNickName());
            map.put(DataUserFiled.USER_ID.getKey(), userInfo.getUserId());
        }
        return this;
    }
}

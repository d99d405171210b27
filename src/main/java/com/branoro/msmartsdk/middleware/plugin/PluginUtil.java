/*
 * Reads the logged-in user's records from the local database and turns them into JSON-like string
 * fragments for plugins, and also builds quoted message bodies. The current user id and family id
 * come from SharedPreferences, and the device, user and family queries are all keyed by them, so
 * those preferences must be set for the lookups to find records. Fragments are assembled by string
 * concatenation rather than a JSON library. The device, user and family fragments lack surrounding
 * braces, leaving the caller to wrap them.
 */
package com.branoro.msmartsdk.middleware.plugin;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginUtil {
    /**
     * 获取所有的设备信息
     */
    public static String queryAllDevice() {
        List list = getDeviceDB().queryAllDevicesByUserId(PluginUtil.getLoginUserId());
        // Returns the members of an object without its braces, with values written unquoted. For
        // example, two devices give "Appliance+0":{...},"Appliance+1":{...}, and an empty list
        // gives an empty string.
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            DataDevice device = (DataDevice) list.get(i);
            // Only the last entry omits the trailing comma, so the pieces join cleanly.
            if (i == (list.size() - 1)) {
                str = str + "\"Appliance+" + i + "\":{" + "\"des\":" + device.getDescription() + "," + "\"applianceId\":" + device.getDecDeviceId() + "," + "\"familyId\":" + "," + "\"devSN\":" + device.getSN() + "," + "\"ssid\"" + device.getSSID() + "," + "\"type\"" + device.getType()
                        + "," + "\"onlineStatus\":" + device.isOnline() + "," + "\"name\":" + device.getName() + "," + "\"activeStatus\"" + device.isActivated() + "}";
            } else {
                str = str + "\"Appliance+" + i + "\":{" + "\"des\":" + device.getDescription() + "," + "\"applianceId\":" + device.getDecDeviceId() + "," + "\"familyId\":" + "," + "\"devSN\":" + device.getSN() + "," + "\"ssid\":" + device.getSSID() + "," + "\"type\":" + device.getType()
                        + "," + "\"onlineStatus\":" + device.isOnline() + "," + "\"name\":" + device.getName() + "," + "\"activeStatus\":" + device.isActivated() + "},";
            }
        }

        return str;
    }
    /**
     * 获取所有的设备信息
     */
    public static String queryAllDeviceNew() {
        List list = getDeviceDB().queryAllDevicesByUserId(PluginUtil.getLoginUserId());
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            DataDevice device = (DataDevice) list.get(i);
            if (i == (list.size() - 1)) {
                // Unlike queryAllDevice, keys read Appliance0, Appliance1 and so on, and every
                // value is quoted as a string, booleans included, so online status comes out as
                // "true" or "false". familyId is always the empty string.
                str = str + "\"Appliance" + i + "\":{" + "\"des\":\"" + device.getDescription() + "\"," + "\"applianceId\":\"" + device.getDecDeviceId() + "\"," + "\"familyId\":\"\"," + "\"devSN\":\"" + device.getSN() + "\"," + "\"ssid\":\"" + device.getSSID() + "\"," + "\"type\":\""
                        + device.getType() + "\"," + "\"onlineStatus\":\"" + device.isOnline() + "\"," + "\"name\":\"" + device.getName() + "\"," + "\"activeStatus\":\"" + device.isActivated() + "\"}";
            } else {
                str = str + "\"Appliance" + i + "\":{" + "\"des\":\"" + device.getDescription() + "\"," + "\"applianceId\":\"" + device.getDecDeviceId() + "\"," + "\"familyId\":\"\"," + "\"devSN\":\"" + device.getSN() + "\"," + "\"ssid\":\"" + device.getSSID() + "\","
                        + "\"type\":\"" + device.getType() + "\"," + "\"onlineStatus\":\"" + device.isOnline() + "\"," + "\"name\":\"" + device.getName() + "\"," + "\"activeStatus\":\"" + device.isActivated() + "\"},";
            }
        }
        return str;
    }

    public static String getUserDB() {
        DataUser user = DBManager.getInstance().getUserDB().queryUserByUserId(getLoginUserId());
        // Gives three members, email, userId and nickName, with no braces, taken from the user
        // record for the current login id.
        String str = "\"email\":\"" + user.getMail() + "\"," + "\"userId\":\"" + user.getUserId() + "\"," + "\"nickName\":\"" + user.getNickName() + "\"";

        return str;
    }



    public static String getHomeDB() {
        DataFamily family = DBManager.getInstance().getFamilyDB().queryFamilyByFamilyId(getHomeId());
        // creatorMobile, password, creatorEmail and creatorNickname are always empty strings.
        // createUserId comes from the logged-in user's record, not the family record.
        String str = "\"creatorMobile\":\"" + "" + "\"," + "\"creatTime\":\"" + family.getCreateTime() + "\"," + "\"des\":\"" + family.getDescription() + "\"," + "\"isDefault\":\"" + family.isDefaultFamily() + "\"," + "\"familyId\":\"" + family.getFamilyId() + "\"," + "\""
                + "address\":\"" + family.getAddress() + "\"," + "\"password\":\"" + "" + "\"," + "\"number\":\"" + family.getFamilyNumber() + "\"," + "\"createUserId\":\"" + DBManager.getInstance().getUserDB().queryUserByUserId(getLoginUserId()).getUserId() + "\"," + "\"creatorEmail\":\"" + ""
                + "\"," + "\"creatorNickname\":\"" + "" + "\"," + "\"coordinate\":\"" + family.getCoordinate() + "\"," + "\"name\":\"" + family.getFamilyName() + "\"";
        return str;
    }
    /**
     * 从SharedPreferences获取当前的FamilyID
     */
    public static Long getHomeId() {
        // DataFamily.INVALID_FAMILY_ID is passed as the default, and whatever comes back is cast
        // to Long.
        return (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
    }

    /**
     * 从SharedPreferences获取登陆成功的用户的UserId
     */
    public static Long getLoginUserId() {
        return (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID);
    }


    public static String getPro2BaseMessage(String type,String title,String content,String time,String pid) {
        // Wraps the object in single quotes. For example, type 1, title t, content c, time 9 and
        // pid p give
        // '{"messageBody":{"content":"c","time":"9","title":"t","type":"1","pid":"p"}}'.
        String messageBody = "'{\"messageBody\":"
                + "{\"content\":\""+content+"\""
                + ",\"time\":\""+time+"\""
                + ",\"title\":\""+title+"\""
                + ",\"type\":\""+type+"\""
                + ",\"pid\":\""+pid+"\"" + "}}'";
        return messageBody;
    }

    public static String getPro2BaseMessage(Map<String,String> map){
        String ret = "";
        // A null or empty map returns the empty string rather than an empty messageBody.
        if(map != null && map.size() > 0) {
            String messageBody = "'{\"messageBody\":{";
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Every entry is followed by a comma and the last comma is cut off below, so {a=1,
                // b=2} gives '{"messageBody":{"a":"1","b":"2"}}', in the map's iteration order.
                String temp = "\""+entry.getKey()+"\":\""+entry.getValue()+"\",";
                messageBody = messageBody+temp;
            }
            messageBody = messageBody.substring(0,messageBody.length()-1);//去掉最后的逗号
            messageBody = messageBody+"}}'";
            ret = messageBody;
        }
        return ret;
    }

    /**
     * 获取设备数据库
     * @return 设备数据库实例
     */
    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

}

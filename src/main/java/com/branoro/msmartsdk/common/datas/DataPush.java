/*
 * Turns a raw push string of the form id;userId;body;deadline into a typed push object. parse
 * splits the string, getBody looks up the id in a static table of class names filled by the static
 * block or by putBody, and the chosen subclass's parseBody then reads the body once parse has set
 * the header fields. Callers read the result through getPushCode and getResponse. A null result
 * means the string had fewer than four parts or no class was found for its id.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.HelperReflect;

import java.util.HashMap;
import java.util.Map;

public abstract class DataPush extends Data implements IDataPush {

    /**
     * Separates the four header parts: push id, user id, body and deadline.
     */
    private static final String SPLIT = ";";//所有的推送的头部内容都是以;分隔

    /**
     * Maps each push id to the fully qualified name of the class that parses it. Lookups in
     * getBody are exact, except for the pro2base prefix fallback. Putting the same id twice keeps
     * the last class name.
     */
    private static HashMap<String, String> sPushBodyNames = new HashMap<String, String>();

    public String mId;          //推送的指令id
    public String mUserId;      //登录用户的id
    public String mDeadline;
    public String mContent;     //推送的完整包
    /**
     * getBody sets this to the same complete push string that parse later stores in mContent.
     */
    public String pushMessage;

    // 推送指令id与对应解析类的映射
    static {
        putBody("user/login", "com.branoro.msmartsdk.common.datas.DataPushUserLogin");
        putBody("appliance/online/status/on", "com.branoro.msmartsdk.common.datas.DataPushApplianceOnlineStatusOn");
        putBody("appliance/online/status/off", "com.branoro.msmartsdk.common.datas.DataPushApplianceOnlineStatusOff");
        putBody("appliance/status/report", "com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport");
        // Two ids share DataPushApplianceStatusReport, so both are parsed the same way.
        putBody("appliance/vital/data/report", "com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport");
        putBody("appliance/active", "com.branoro.msmartsdk.common.datas.DataPushApplianceActive");
        putBody("pro2base/msg/push", "com.branoro.msmartsdk.common.datas.DataPushPro2Base");
        putBody("homegroup/delete", "com.branoro.msmartsdk.common.datas.DataPushDeleteFamily");
        putBody("homegroup/member/add/send", "com.branoro.msmartsdk.common.datas.DataPushInviteFamilyMemberRequest");
        putBody("homegroup/member/add/response", "com.branoro.msmartsdk.common.datas.DataPushInviteFamilyMemberResponse");
        putBody("homegroup/member/delete", "com.branoro.msmartsdk.common.datas.DataPushDeleteFamilyMember");
        putBody("homegroup/member/join/send", "com.branoro.msmartsdk.common.datas.DataPushJoinFamilyRequest");
        putBody("homegroup/member/join/response", "com.branoro.msmartsdk.common.datas.DataPushJoinFamilyResponse");
        putBody("homegroup/member/quit", "com.branoro.msmartsdk.common.datas.DataPushQuitFamily");
        putBody("appliance/user/share/cancel", "com.branoro.msmartsdk.common.datas.DataPushApplianceUserShareCancel");
        putBody("appliance/user/share/send", "com.branoro.msmartsdk.common.datas.DataPushShareApplianceRequest");
        putBody("appliance/user/share/response", "com.branoro.msmartsdk.common.datas.DataPushShareApplianceResponse");
        putBody("appliance/owner/delete", "com.branoro.msmartsdk.common.datas.DataPushApplianceOwnerDelete");
        putBody("appliance/user/ask/share", "com.branoro.msmartsdk.common.datas.DataPushUserAskOwnerShare");
        putBody("appliance/user/ask/share/response",
                "com.branoro.msmartsdk.common.datas.DataPushResponseUserAskOwnerShare");
        putBody("appliance/add", "com.branoro.msmartsdk.common.datas.DataPushFamilyAddDevice");
        putBody("appliance/delete", "com.branoro.msmartsdk.common.datas.DataPushFamilyDeleteDevice");
    }

    /**
     * Resolves the class name for pushId, builds an object of that class through HelperReflect and
     * stores pushMessage on it. Returns null when no name is found. An id with no exact entry that
     * starts with pro2base/msg/push, such as pro2base/msg/push/abc, falls back to the
     * pro2base/msg/push entry.
     */
    public static DataPush getBody(String pushId, String pushMessage){
        DataPush res = null;
        String className = sPushBodyNames.get(pushId);
        if(className == null){
            //按前缀查找
            if(pushId.startsWith("pro2base/msg/push")){//如果是前缀为pro2base/msg/push的话
                className = sPushBodyNames.get("pro2base/msg/push");
                if(className != null){
                    res = (DataPush) HelperReflect.getObject(className);
                    res.setPushMessage(pushMessage);
                }
            }
        } else {
            res = (DataPush) HelperReflect.getObject(className);
            res.setPushMessage(pushMessage);
        }
        return res;
    }

    /**
     * Part 0 is the push id, 1 the user id, 2 the body and 3 the deadline. For example,
     * user/login;u1;{};99 gives four parts. String.split drops trailing empty parts, so
     * user/login;u1;{}; gives only three and returns null. The body must contain no ';', or it
     * would be cut and the deadline shifted.
     */
    public static DataPush parse(String msg){
        DataPush res = null;
        String[] msgs = msg.split(SPLIT);
        if (msgs.length >= 4) {
            res = getBody(msgs[0], msg);
            // The header fields are set before parseBody because a body parser may read them.
            // DataPushApplianceStatusReport uses mUserId to decode its message.
            if(res != null) {
                res.mId = msgs[0];
                res.mUserId = msgs[1];
                res.mDeadline = msgs[3];
                res.mContent = msg;
                // The value parseBody returns is ignored, and res is returned either way.
                res.parseBody(msgs[2]);
            }
        }
        return res;
    }

    /**
     * Adds an entry to the shared id table or replaces one, so ids registered later are also found
     * by getBody.
     */
    public static void putBody(String pushId, String className){
        sPushBodyNames.put(pushId, className);
    }

    public abstract int getPushCode();

    /**
     * Fills subclass fields from the body part of the header. parse calls it after mId, mUserId,
     * mDeadline and mContent are set.
     */
    protected abstract DataPush parseBody(String body);

    public void setPushMessage(String pushMessage){this.pushMessage = pushMessage;}

    /**
     * Builds a map of the parsed fields for callers.
     */
    public abstract Map<String, Object> getResponse();

    @Override
    public String toString() {
        return "DataPush{" +
                " mId= '" + mId + '\'' +
                " | mUserId= '" + mUserId + '\'' +
                " | mDeadline= '" + mDeadline + '\'' +
                " | mContent= '" + mContent + '\'' +
                '}';
    }
}

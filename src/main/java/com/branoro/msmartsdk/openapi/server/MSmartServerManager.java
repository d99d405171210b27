/*
 * Declares the server-facing operations that MSmartSDK exposes through getServerManager, which
 * returns the proxy built during SDK initialization. Every method except
 * enableSSIDFormatWithFormartArray returns nothing and hands its outcome to the listener passed
 * last. The listener type differs per method: map, list or plain. The interface holds no state and
 * fixes no call order, so implementations decide both.
 */
package com.branoro.msmartsdk.openapi.server;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public interface MSmartServerManager {
    void getGDToken(MSmartMapListener mlistener);

    void getToken(MSmartMapListener mlistener);

    void getSignByMideaWallet(String token, MSmartMapListener mlistener);

    void loginByMideaWallet(MSmartMapListener mlistener);



    /**
     * 修改用户头像
     * @param filePath 上传本地头像地址
     * @param mListener
     */
    void uploadUserAvatar(String filePath, MSmartMapListener mListener);

    /**
     * 获取产品类别
     * @param mListListener
     */
    void getDeviceTypePullRefreshBoxList(MSmartListListener mListListener);

    /**
     * 获取预约服务项目列表
     * @param type 服务类型
     * @param mListListener
     */
    void getServiceItems(String type, MSmartListListener mListListener);

    void getProductTypes(String parent_id, MSmartListListener mListListener);

    /**
     * All eleven data arguments are Strings, so passing them in the wrong order still compiles;
     * match the declared order exactly.
     */
    void addServiceInfo( String type, String  service_type, String service_items ,
                         String user_id , String code, String  name,
                         String phone , String  service_time ,String service_data ,
                         String  appointment_time, String  channel ,
                         MSmartMapListener mListListener
            );

    /**
     * startTime and endTime are both Strings in that order, so swapping them compiles without
     * complaint.
     */
    void getServiceInfoList(String user_id ,String service_type , String startTime
            , String endTime , MSmartMapListener mListListener);

    void getServiceInfoByPushId(String push_id ,String user_id , MSmartMapListener mListListener);

    void getServiceInfoDetail(String id  , MSmartMapListener mListListener);

    /**
     * Extra values travel as a String-to-String map alongside the device ID.
     */
    void uploadGPSInfoWithDeviceId(String deviceId,  Map<String, String> parameter,
                                   MSmartListener mListListener);

    void checkElectronicBookByDeviceType(String  service_type, MSmartListListener mListListener);

    void applianceUpdateConfirm(String applianceCode, String firmversion,boolean makesure,
                                MSmartListener mListener);

    void checkWifiUpdate(String deviceId, MSmartMapListener mListListener);

    /**
     * final on an interface parameter has no effect on callers or implementations; the result
     * still comes back through the plain listener.
     */
    void updatePushToken(String token, final MSmartListener mListener);

    void getRegions(String type ,int level ,final MSmartListListener mListListener);

    void getCode(String phone ,String validTokenYypeNo ,final MSmartMapListener mListListener);

    /**
     * 修改用户信息
     * @param userId
     * @param sex
     * @param nick
     * @param mListener
     */
    void modifyUserInfo(String userId, boolean sex, String nick, String birth,
                        String constellation, String age,MSmartListener mListener);

    /**
     * 上传产品SN 等扩展信息
     * @param deviceId
     * @param params
     * @param mListListener
     */
    void uploadProductCode(String deviceId, String params,MSmartListener mListListener);


    /**
     * 获取租赁转移
     * @param fromUserId
     * @param deviceSn
     * @param toMobile
     * @param mListener
     */
    void getLeaseRequest(String fromUserId, String deviceSn, String toMobile, Map<String,String> parameterMap,MSmartMapListener mListener);

    /**
     * This is the one method here without a listener. It takes an array of format strings and
     * gives no result back to the caller.
     */
    void enableSSIDFormatWithFormartArray(final String[] formats);


}

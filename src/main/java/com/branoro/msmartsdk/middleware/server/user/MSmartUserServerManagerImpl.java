/*
 * Sends part of the server manager calls to the server through AsyncClient: push token, user info,
 * avatar, device location, electronic book and device type lists, regions, wifi update check and
 * product code upload. Each of these builds its body with UserRequest or DeviceRequest and passes
 * a handler holding this instance, a Type from a new token object and the caller's listener. An
 * empty required string leads to listener.onError with code 1002 before anything is sent. The
 * constructor runs initialize, so the SDK must already have an application context.
 */
package com.branoro.msmartsdk.middleware.server.user;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;

import java.io.File;
import java.util.Map;

import unnamed.UserPlainResultType;
import unnamed.UserCheckWifiUpdateHandler;
import unnamed.UserRegionsType;
import unnamed.UserRegionsHandler;
import unnamed.UserElectronicBookType;
import unnamed.UserElectronicBookHandler;
import unnamed.UserElectronicBookListType;
import unnamed.UserDeviceTypeListHandler;
import unnamed.UserPlainResultTypeTwo;
import unnamed.UserGpsUploadHandler;
import unnamed.UserInfoModifyHandler;
import unnamed.UserAvatarUpdateType;
import unnamed.UserAvatarUploadHandler;
import unnamed.UserPlainResultTypeThree;
import unnamed.UserProductCodeUploadHandler;
import unnamed.UserPlainResultTypeFour;
import unnamed.UserPushTokenUpdateHandler;
import unnamed.CheckWifiUpdateToken;

/**
 * Holds only the context and two request builders. Results reach callers only through the listener
 * passed to each call.
 */
public class MSmartUserServerManagerImpl implements MSmartServerManager {
    /**
     * Set from the SDK in initialize, which refuses a null value.
     */
    private Context context;

    private UserRequest userRequest;

    private DeviceRequest deviceRequest;

    /**
     * This is a field initializer, so it is set before the constructor body calls initialize.
     */
    private MSmartSDK sdk = MSmartSDK.getInstance();


    /**
     * 200 * 1024 = 204800 bytes. Avatar files must be shorter than this and non-empty.
     */
    private final long maxAvatarSize = 200 * 1024;

    /**
     * Throws NullPointerException at construction if the SDK has no application context yet.
     */
    public MSmartUserServerManagerImpl() {
        initialize();
    }

    /**
     * Because this method is public, calling it again replaces the context and both request
     * builders.
     */
    public void initialize() {
        this.context = sdk.getAppContext();

        if (context == null) {
            throw new NullPointerException("SDK is not initialized!");
        }

        userRequest = new UserRequest();
        deviceRequest = new DeviceRequest();
    }


    /**
     * A null or empty token takes the 1002 branch synchronously, so the listener must be non-null
     * on this path.
     */
    @Override
    public void updatePushToken(String deviceToken, MSmartListener listener) {
        if (TextUtils.isEmpty(deviceToken)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_user_push_token_update, userRequest.updatePushToken(deviceToken),
                new UserPushTokenUpdateHandler(this, new UserPlainResultTypeFour(this).getType(), listener));
    }

    /**
     * 修改用户信息
     *
     * @param nickName  昵称
     * @param male      性别
     * @param birthday  生日
     * @param region    地区
     * @param address   地址
     * @param signature 签名
     */
    @Override
    public void modifyUserInfo(String nickName, boolean male, String birthday, String region, String address, String signature, MSmartListener listener) {
        // The request is sent without validation, and every field goes to UserRequest as given.
        AsyncClient.post(Urls.command_user_info_modify, userRequest.modifyUserInfo(nickName, male, birthday, region, address, signature),
                new UserInfoModifyHandler(this, new UserPlainResultType(this).getType(), listener));
    }

    /**
     * 上传用户头像
     *
     * @param filePath 头像文件路径，最大支持200K
     */
    @Override
    public void uploadUserAvatar(String filePath, MSmartMapListener listener) {
        // The checks run in order: empty path gives 1002, absent file gives 3109, and size gives
        // 3108. Only the first failure is reported.
        if (TextUtils.isEmpty(filePath)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onError(3109, Code.getCodeMessage(3109));
            return;
        }

        // Both bounds are strict. A 204799-byte file is posted, while a 204800-byte file or an
        // empty one gets 3108.
        if (file.length() < maxAvatarSize && file.length() > 0)
            AsyncClient.post(Urls.command_user_profile_pic_upload, userRequest.uploadUserAvatar(file),
                    new UserAvatarUploadHandler(this, new UserAvatarUpdateType(this).getType(), listener));
        else {
            // 文件为空或大于支持大小
            listener.onError(3108, Code.getCodeMessage(3108));
        }
    }

    /**
     * 上报设备地理位置
     */
    @Override
    public void uploadGPSInfoWithDeviceId(String applianceCode, Map<String, String> gps, MSmartListener listener) {
        // Only the appliance code is checked. The gps map is passed on as given.
        if (TextUtils.isEmpty(applianceCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_appliance_position_info, deviceRequest.updateDevicePosition(applianceCode, gps),
                new UserGpsUploadHandler(this, new UserPlainResultTypeTwo(this).getType(), listener));
    }


    /**
     * 获取访问Token
     */
    @Override
    public void getToken(MSmartMapListener listener) {
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     * @param type  验证码类型
     */
    @Override
    public void getCode(String phone, String type, MSmartMapListener listener) {
    }

    /**
     * 获取LeaseToken
     *
     * @param type 请求命令
     * @param host 服务器地址
     * @param port 服务器端口
     */
    @Override
    public void getLeaseRequest(String type, String host, String port, Map<String, String> params, MSmartMapListener listener) {

    }

    /**
     * 登陆钱包
     */
    @Override
    public void loginByMideaWallet(MSmartMapListener listener) {
    }

    /**
     * 钱包签名
     *
     * @param signRawStr 待签名原始串
     */
    @Override
    public void getSignByMideaWallet(String signRawStr, MSmartMapListener listener) {
    }

    /**
     * 获取云保镖服务列表
     *
     * @param productCode 产品编号
     */
    @Override
    public void getServiceItems(String productCode, MSmartListListener listener) {
    }

    /**
     * 获取电子保卡列表
     *
     * @param deviceType 设备类型
     */
    @Override
    public void checkElectronicBookByDeviceType(String deviceType, MSmartListListener listener) {
        if (TextUtils.isEmpty(deviceType)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // The device type has been checked above. The body comes from DeviceRequest and the list
        // listener goes to the handler.
        AsyncClient.post(Urls.command_sale_electronicbook_list, deviceRequest.checkElectronicBookByType(deviceType),
                new UserElectronicBookHandler(this, new UserElectronicBookType(this).getType(), listener));
    }

    /**
     * 获取产品分类列表
     */
    @Override
    public void getDeviceTypePullRefreshBoxList(MSmartListListener listener) {
        // This call takes no input, so nothing is validated before posting.
        AsyncClient.post(Urls.command_sale_device_type_list, deviceRequest.getDeviceTypeByPullRefreshBoxList(),
                new UserDeviceTypeListHandler(this, new UserElectronicBookListType(this).getType(), listener));
    }

    /**
     * 获取GD Token
     */
    @Override
    public void getGDToken(MSmartMapListener listener) {
    }

    /**
     * 获取用户的地区信息
     *
     * @param parentId 父ID
     * @param level    地区级别，级别为3或4时父ID不能为空
     */
    @Override
    public void getRegions(String parentId, int level, MSmartListListener listener) {
        // parentId matters only for levels 3 and 4. For example, level 1 with an empty parentId is
        // still posted, while level 4 with a null one reports 1002.
        if ((level == 3 || level == 4) && TextUtils.isEmpty(parentId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_css_get_regions, deviceRequest.getRegions(parentId, level),
                new UserRegionsHandler(this, new UserRegionsType(this).getType(), listener));
    }

    /**
     * 获取云保镖产品类型
     *
     * @param categoryId 分类ID
     */
    @Override
    public void getProductTypes(String categoryId, MSmartListListener listener) {
    }

    /**
     * 校验固件版本信息
     *
     * @param applianceCode 设备applianceCode
     */
    @Override
    public void checkWifiUpdate(String applianceCode, MSmartMapListener listener) {
        if (TextUtils.isEmpty(applianceCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // The appliance code has been checked above, so the request always carries a non-empty
        // code.
        AsyncClient.post(Urls.command_appliance_wifi_update_check, deviceRequest.checkWifiUpdate(applianceCode),
                new UserCheckWifiUpdateHandler(this, new CheckWifiUpdateToken(this).getType(), listener));
    }

    /**
     * 确认设备升级包更新
     *
     * @param applianceCode 设备applianceCode
     */
    @Override
    public void applianceUpdateConfirm(String applianceCode, String newbinSeriClze, boolean isAllowed, MSmartListener listener) {
    }

    /**
     * 上传条码扫描结果
     *
     * @param applianceCode 设备唯一码
     * @param codeString    条码扫描结果
     */
    @Override
    public void uploadProductCode(String applianceCode, String codeString, MSmartListener listener) {
        // Either empty code gives the same 1002, and the barcode text is tested first.
        if (TextUtils.isEmpty(codeString) || TextUtils.isEmpty(applianceCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_productcode_upload, deviceRequest.uploadProductCode(applianceCode, codeString),
                new UserProductCodeUploadHandler(this, new UserPlainResultTypeThree(this).getType(), listener));
    }

    /**
     * 提交服务信息对象
     */
    @Override
    public void addServiceInfo(String productId, String categoryId, String productType, String name, String phone, String
            serviceProvince, String serviceCity, String serviceDistrict, String serviceLongitude, String serviceLatitude,
                               String serviceDesc, MSmartMapListener listener) {
    }

    /**
     * 根据服务信息ID 查询服务信息
     *
     * @param servId 服务信息ID
     */
    @Override
    public void getServiceInfoDetail(String servId, MSmartMapListener listener) {
    }

    /**
     * 根据PushID查询云保镖单子状态及详情
     *
     * @param pushId  推送消息ID
     * @param pushUrl 推送消息内容里面的URL
     */
    @Override
    public void getServiceInfoByPushId(String pushId, String pushUrl, MSmartMapListener listener) {

    }

    /**
     * 查询云保镖单子进度及状态记录
     */
    @Override
    public void getServiceInfoList(String applianceCode, String status, String pageNo, String pageSize, MSmartMapListener listener) {

    }

    /**
     * 设置SSID格式化数组
     *
     * @param formatArray SSID格式数组
     */
    @Override
    public void enableSSIDFormatWithFormartArray(String[] formatArray) {
    }
}

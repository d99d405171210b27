/*
 * Sends user, device, service-ticket and wallet requests to the server on behalf of the SDK's
 * server manager interface, and reports results through listeners supplied by the caller. Where a
 * call has required strings, an empty or null one makes the call invoke listener.onError with code
 * 1002 and return before anything is sent. Otherwise the network calls build a request body with
 * UserRequest or DeviceRequest. They pass that body to AsyncClient.post together with a handler
 * holding this instance, a Type from a new token object and the listener. The constructor runs
 * initialize to set the context and both builders, so the SDK must be initialized before an
 * instance is created.
 */
package com.branoro.msmartsdk.middleware.server.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;

import java.io.File;
import java.util.Map;

import unnamed.FamilyServerBaseTypeToken;
import unnamed.WifiUpdateCheckHandler;
import unnamed.FamilyProductTypeTypeToken;
import unnamed.GetProductTypeResponseHandler;
import unnamed.GetRegionsResultTypeToken;
import unnamed.GetRegionsResponseHandler;
import unnamed.CheckElectronicBookByTypeResultToken;
import unnamed.CheckElectronicBookByTypeResponseHandler;
import unnamed.CheckElectronicBookByTypeResultTypeToken;
import unnamed.DeviceTypePullRefreshBoxListHandler;
import unnamed.ServiceItemGetResultToken;
import unnamed.ModifyUserInfoResponseHandler;
import unnamed.GetServiceItemsResponseHandler;
import unnamed.AddServiceInfoResultToken;
import unnamed.AddServiceInfoResponseHandler;
import unnamed.GetServiceInfoListResultToken;
import unnamed.GetServiceInfoListResponseHandler;
import unnamed.GetServiceInfoDetailResultToken;
import unnamed.ServiceInfoDetailHandler;
import unnamed.ServiceInfoByPushIdTypeToken;
import unnamed.ServiceInfoByPushIdHandler;
import unnamed.UntypedBaseResultTokenOne;
import unnamed.AvatarUpdateResultTypeToken;
import unnamed.GetTokenVoidHandler;
import unnamed.GetTokenResultTypeToken;
import unnamed.GetTokenResultHandler;
import unnamed.UntypedBaseResultTokenTwo;
import unnamed.JsonResultHandler;
import unnamed.LoginMideaWalletResultTypeToken;
import unnamed.LoginMideaWalletHandler;
import unnamed.SignMideaWalletResultTypeToken;
import unnamed.SignMideaWalletHandler;
import unnamed.UntypedBaseResultTokenThree;
import unnamed.AvatarUploadHandler;
import unnamed.ApplianceUpdateConfirmHandler;
import unnamed.GetCodeTypeToken;
import unnamed.GetCodeHandler;
import unnamed.UntypedBaseResultTokenFour;
import unnamed.GpsUploadHandler;
import unnamed.UntypedBaseResultTokenFive;
import unnamed.FamilyProductCodeUploadHandler;
import unnamed.FamilyBaseResultType;
import unnamed.FamilyPushTokenUpdateHandler;
import unnamed.FamilyCheckWifiUpdateType;

/**
 * Calls share only the context and the two request builders and keep no per-request state in
 * fields, so results reach a caller only through the listener passed to that call.
 */
public class MSmartFamilyServerManagerImpl implements MSmartServerManager {
    /**
     * Application context taken from the SDK. It is passed to the AsyncClient.post overload that
     * names an explicit host, and getLeaseRequest uses it to read the stored session id.
     */
    private Context context;

    /**
     * Builds the bodies for the push token, user info, avatar and verification code calls.
     */
    private UserRequest userRequest;

    /**
     * Builds the bodies for the remaining network calls, from device position through service
     * tickets, wallet requests and tokens.
     */
    private DeviceRequest deviceRequest;

    /**
     * This is a field initializer, so it has already run when the constructor body calls
     * initialize and reads sdk.
     */
    private MSmartSDK sdk = MSmartSDK.getInstance();


    /**
     * Avatar size bound in bytes: 200 * 1024 = 204800. uploadUserAvatar requires a length strictly
     * below it.
     */
    private final long maxAvatarSize = 200 * 1024;

    /**
     * Construction fails with NullPointerException if the SDK has no application context yet,
     * because initialize runs here.
     */
    public MSmartFamilyServerManagerImpl() {
        initialize();
    }

    /**
     * Because this method is public, a later call replaces the context and creates fresh request
     * builders. The request methods dereference these fields, so initialize must have succeeded
     * before they are used.
     */
    public void initialize() {
        this.context = sdk.getAppContext();
        // Failing here means no instance exists with a null context, which the explicit-host posts
        // and the session lookup would otherwise receive.
        if (context == null) {
            throw new NullPointerException("SDK is not initialized!");
        }
        userRequest = new UserRequest();
        deviceRequest = new DeviceRequest();
    }

    /**
     * An empty device token is rejected with 1002 before any request body is built. Otherwise the
     * token is posted to the push token command.
     */
    @Override
    public void updatePushToken(String deviceToken, MSmartListener listener) {
        // TextUtils.isEmpty treats null and "" alike, so both take this branch. The listener is
        // called synchronously here, so it must not be null.
        if (TextUtils.isEmpty(deviceToken)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_user_push_token_update, userRequest.updatePushToken(deviceToken),
                new FamilyPushTokenUpdateHandler(this, new FamilyBaseResultType(this).getType(), listener));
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
        // No argument is checked, so null or empty profile fields go to UserRequest.modifyUserInfo
        // unchanged.
        AsyncClient.post(Urls.command_user_info_modify, userRequest.modifyUserInfo(nickName, male, birthday, region, address, signature),
                new ModifyUserInfoResponseHandler(this, new FamilyServerBaseTypeToken(this).getType(), listener));
    }

    /**
     * 上传用户头像
     *
     * @param filePath 头像文件路径，最大支持200K
     */
    @Override
    public void uploadUserAvatar(String filePath, MSmartMapListener listener) {
        // The checks run in order: empty path gives 1002, absent file gives 3109, and bad size
        // gives 3108. Only the first failure is reported.
        if (TextUtils.isEmpty(filePath)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onError(3109, Code.getCodeMessage(3109));
            return;
        }

        // Lengths from 1 to 204799 bytes are posted. A 204800-byte file and an empty file both
        // take the else branch with 3108. File.length() also returns 0 when the length cannot be
        // read, so that case lands there too.
        if (file.length() < maxAvatarSize && file.length() > 0)
            AsyncClient.post(Urls.command_user_profile_pic_upload, userRequest.uploadUserAvatar(file),
                    new AvatarUploadHandler(this, new AvatarUpdateResultTypeToken(this).getType(), listener));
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
        // Only the appliance code is checked. The gps map, even a null one, is passed to the
        // request builder as given.
        if (TextUtils.isEmpty(applianceCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_appliance_position_info, deviceRequest.updateDevicePosition(applianceCode, gps),
                new GpsUploadHandler(this, new UntypedBaseResultTokenFour(this).getType(), listener));
    }

    /**
     * 获取访问Token
     */
    @Override
    public void getToken(MSmartMapListener listener) {
        // This call uses the AsyncClient overload with context, a boolean flag, a fixed host and
        // port, and the "v1" segment instead of the three-argument form. The body takes no caller
        // input.
        AsyncClient.post(context, false, "gateway.example", "8090", "v1", Urls.command_access_get_token,
                deviceRequest.getToken(), new GetTokenVoidHandler(this, new UntypedBaseResultTokenOne(this).getType(), listener));
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     * @param type  验证码类型
     */
    @Override
    public void getCode(String phone, String type, MSmartMapListener listener) {
        // Phone and type are not checked here. They go unchanged to UserRequest.getCode, on the
        // same fixed host and port as getToken.
        AsyncClient.post(context, false, "gateway.example", "8090", "v1", Urls.command_user_get_code,
                userRequest.getCode(phone, type), new GetCodeHandler(this, new GetCodeTypeToken(this).getType(), listener));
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
        // All three routing strings are required because they become the target host, port and
        // command path of the post.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        // For two commands this adds the stored session id to the caller's own map: under "code"
        // for the lease token command and under "sessionId" for the merchant relation command. In
        // those cases params must be non-null and mutable, and it keeps the added entry after the
        // call. With no stored id the value is an empty string. Any other type leaves params
        // untouched.
        if (Urls.command_intellease_token_get.equals(type)) {
            params.put("code", (String) SharedPreferencesUtils.getParam(context, Const.SP_KEY_SESSION_ID, ""));
        } else if (Urls.command_merchant_meiju_relation.equals(type)) {
            params.put("sessionId", (String) SharedPreferencesUtils.getParam(context, Const.SP_KEY_SESSION_ID, ""));
        }

        // The map is read only after the session entry has been added, so the request includes it.
        // The type string serves both as the command path and as input to the request builder.
        AsyncClient.post(context, false, host, port, "v1", type, deviceRequest.getLeaseRequest(type, params),
                new JsonResultHandler(this, new UntypedBaseResultTokenTwo(this).getType(), listener));
    }

    /**
     * 登陆钱包
     */
    @Override
    public void loginByMideaWallet(MSmartMapListener listener) {
        // The request is sent to a fixed host and a port different from the token calls. The body
        // is built without caller input.
        AsyncClient.post(context, false, "gateway.example", "10050", "v1", Urls.command_login_midea_wallet,
                deviceRequest.getLoginMideaWallet(), new LoginMideaWalletHandler(this, new LoginMideaWalletResultTypeToken(this).getType(), listener));
    }

    /**
     * 钱包签名
     *
     * @param signRawStr 待签名原始串
     */
    @Override
    public void getSignByMideaWallet(String signRawStr, MSmartMapListener listener) {
        if (TextUtils.isEmpty(signRawStr)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // The signing request goes to its own fixed host and port rather than to the default
        // endpoint of the three-argument post.
        AsyncClient.post(context, false, "203.0.113.25", "8096", "v1",
                Urls.command_get_sign_midea_wallet, deviceRequest.getSignMideaWallet(signRawStr), new SignMideaWalletHandler(this, new SignMideaWalletResultTypeToken(this).getType(), listener));
    }

    /**
     * 获取云保镖服务列表
     *
     * @param productCode 产品编号
     */
    @Override
    public void getServiceItems(String productCode, MSmartListListener listener) {
        // The product code is the only input and must be present before the service items request
        // is built.
        if (TextUtils.isEmpty(productCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_css_get_service_items, deviceRequest.getServiceItems(productCode),
                new GetServiceItemsResponseHandler(this, new ServiceItemGetResultToken(this).getType(), listener));
    }

    /**
     * 获取电子保卡列表
     *
     * @param deviceType 设备类型
     */
    @Override
    public void checkElectronicBookByDeviceType(String deviceType, MSmartListListener listener) {
        // The device type is the only input and must be present, otherwise the call reports 1002
        // without posting.
        if (TextUtils.isEmpty(deviceType)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_sale_electronicbook_list, deviceRequest.checkElectronicBookByType(deviceType),
                new CheckElectronicBookByTypeResponseHandler(this, new CheckElectronicBookByTypeResultToken(this).getType(), listener));
    }

    /**
     * 获取产品分类列表
     */
    @Override
    public void getDeviceTypePullRefreshBoxList(MSmartListListener listener) {
        // This call takes no arguments and so performs no validation. The body comes from
        // DeviceRequest alone.
        AsyncClient.post(Urls.command_sale_device_type_list, deviceRequest.getDeviceTypeByPullRefreshBoxList(),
                new DeviceTypePullRefreshBoxListHandler(this, new CheckElectronicBookByTypeResultTypeToken(this).getType(), listener));
    }

    /**
     * 获取GD Token
     */
    @Override
    public void getGDToken(MSmartMapListener listener) {
        // The command path here is a string literal rather than an Urls constant, and the call
        // uses its own fixed port.
        AsyncClient.post(context, false, "gateway.example", "10051", "v1",
                "auth/token/get", deviceRequest.getGDToken(), new GetTokenResultHandler(this, new GetTokenResultTypeToken(this).getType(), listener));

    }

    /**
     * 获取用户的地区信息
     *
     * @param parentId 父ID
     * @param level    地区级别，级别为3或4时父ID不能为空
     */
    @Override
    public void getRegions(String parentId, int level, MSmartListListener listener) {
        // parentId is required only for levels 3 and 4. For example, level 2 with a null parentId
        // is posted, while level 3 with "" reports 1002.
        if ((level == 3 || level == 4) && TextUtils.isEmpty(parentId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_css_get_regions, deviceRequest.getRegions(parentId, level),
                new GetRegionsResponseHandler(this, new GetRegionsResultTypeToken(this).getType(), listener));
    }

    /**
     * 获取云保镖产品类型
     *
     * @param categoryId 分类ID
     */
    @Override
    public void getProductTypes(String categoryId, MSmartListListener listener) {
        // categoryId is not checked, so a null or empty value reaches DeviceRequest unchanged.
        AsyncClient.post(Urls.command_css_get_product_type, deviceRequest.getProductTypes(categoryId),
                new GetProductTypeResponseHandler(this, new FamilyProductTypeTypeToken(this).getType(), listener));
    }

    /**
     * 校验固件版本信息
     *
     * @param applianceCode 设备applianceCode
     */
    @Override
    public void checkWifiUpdate(String applianceCode, MSmartMapListener listener) {
        // An empty appliance code stops the firmware check before any request is built.
        if (TextUtils.isEmpty(applianceCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_appliance_wifi_update_check, deviceRequest.checkWifiUpdate(applianceCode),
                new WifiUpdateCheckHandler(this, new FamilyCheckWifiUpdateType(this).getType(), listener));
    }

    /**
     * 确认设备升级包更新
     *
     * @param applianceCode 设备applianceCode
     */
    @Override
    public void applianceUpdateConfirm(String applianceCode, String newbinSeriClze, boolean isAllowed, MSmartListener listener) {
        // None of the three arguments is checked. isAllowed and the package string are passed to
        // the request builder as given.
        AsyncClient.post(Urls.command_appliance_pack_update_confirm, deviceRequest.getAppliancePackUpdateConfirm(applianceCode, newbinSeriClze, isAllowed),
                new ApplianceUpdateConfirmHandler(this, new UntypedBaseResultTokenThree(this).getType(), listener));
    }

    /**
     * 上传条码扫描结果
     *
     * @param applianceCode 设备唯一码
     * @param codeString    条码扫描结果
     */
    @Override
    public void uploadProductCode(String applianceCode, String codeString, MSmartListener listener) {
        // Both codes are required. The barcode text is tested first, but either empty value yields
        // the same 1002, which does not say which one failed.
        if (TextUtils.isEmpty(codeString) || TextUtils.isEmpty(applianceCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_productcode_upload, deviceRequest.uploadProductCode(applianceCode, codeString),
                new FamilyProductCodeUploadHandler(this, new UntypedBaseResultTokenFive(this).getType(), listener));
    }

    /**
     * 提交服务信息对象
     */
    @Override
    public void addServiceInfo(String productId, String categoryId, String productType, String name, String phone, String
            serviceProvince, String serviceCity, String serviceDistrict, String serviceLongitude, String serviceLatitude,
                               String serviceDesc, MSmartMapListener listener) {
        // Ten fields are required, and serviceDesc is the only one that may be null or empty. The
        // first empty field short-circuits the check.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(productType) ||
                TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(serviceProvince) || TextUtils.isEmpty(serviceCity) ||
                TextUtils.isEmpty(serviceDistrict) || TextUtils.isEmpty(serviceLongitude) || TextUtils.isEmpty(serviceLatitude)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_css_add, deviceRequest.addServiceInfo(productId, categoryId, productType, name, phone,
                serviceProvince, serviceCity, serviceDistrict, serviceLongitude, serviceLatitude, serviceDesc),
                new AddServiceInfoResponseHandler(this, new AddServiceInfoResultToken(this).getType(), listener));
    }

    /**
     * 根据服务信息ID 查询服务信息
     *
     * @param servId 服务信息ID
     */
    @Override
    public void getServiceInfoDetail(String servId, MSmartMapListener listener) {
        // The service id is the only input and must be non-empty.
        if (TextUtils.isEmpty(servId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_css_detail, deviceRequest.getServiceInfoDetail(servId),
                new ServiceInfoDetailHandler(this, new GetServiceInfoDetailResultToken(this).getType(), listener));
    }

    /** 根据PushID查询云保镖单子状态及详情
     * @param pushId  推送消息ID
     * @param pushUrl 推送消息内容里面的URL
     */
    @Override
    public void getServiceInfoByPushId(String pushId, String pushUrl, MSmartMapListener listener) {
        // Both the push id and the URL taken from the push payload must be present.
        if (TextUtils.isEmpty(pushId)||TextUtils.isEmpty(pushUrl)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_css_get_push_info, deviceRequest.getServiceInfoByPushId(pushId,pushUrl),
                new ServiceInfoByPushIdHandler(this, new ServiceInfoByPushIdTypeToken(this).getType(), listener));
    }

    /** 查询云保镖单子进度及状态记录
     */
    @Override
    public void getServiceInfoList(String applianceCode, String status, String pageNo, String pageSize, MSmartMapListener listener) {
        // All four filters are required. pageNo and pageSize stay strings and are neither parsed
        // nor range-checked here.
        if (TextUtils.isEmpty(applianceCode)||TextUtils.isEmpty(status)||TextUtils.isEmpty(pageNo)||TextUtils.isEmpty(pageSize)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_css_list, deviceRequest.getServiceInfoList(applianceCode,status,pageNo,pageSize),
                new GetServiceInfoListResponseHandler(this, new GetServiceInfoListResultToken(this).getType(), listener));
    }

    /**
     * 设置SSID格式化数组
     *
     * @param formatArray SSID格式数组
     */
    @Override
    public void enableSSIDFormatWithFormartArray(String[] formatArray) {
        // This method makes no network call and does not touch instance state. The array goes
        // unchecked to a static Util setter, so the setting is not tied to this instance.
        Util.setFormatSsidArr(formatArray);
    }
}

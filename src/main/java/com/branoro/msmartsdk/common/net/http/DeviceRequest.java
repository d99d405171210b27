/*
 * Builds the request parameter bodies for device, sharing, repair-service, update-check and token
 * endpoints. Each method follows one order: generateCommand turns a command constant into the
 * command string, getBaseParamsIn or getBaseParams creates the common parameter set for it, the
 * method adds its own fields, and getRequestParams or getRequestParamsForAppToBase converts the
 * set. Several methods pass serial numbers and UDPIDs through Util.encodeAES128 before adding
 * them. getRequestUrl differs from all the others: it sorts, joins and SHA-256 signs the
 * parameters itself and returns a query string, not RequestParams.
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 设备模块相接口入参封装类
 */
@SuppressWarnings("ALL")
public class DeviceRequest extends MSmartAPI {

    /**
     * 无线设备激活
     *
     * @param homegroupId 家庭组ID
     * @param device      设备实体
     * @return 公共入参
     */
    public RequestParams activateDeviceWithoutSN(String homegroupId, DataDevice device) {
        // The SN is encrypted with Util.encodeAES128 before it is sent as referSn. Type and
        // subtype go through Util helpers, and modelNumber is the decimal text of the int that
        // Util.shortToInt returns.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_home_bind));
        commonParameters.put("referSn", Util.encodeAES128(device.getSN()));
        commonParameters.put("homegroupId", homegroupId);
        commonParameters.put("applianceName", device.getName());
        commonParameters.put("applianceType", Util.convertDeviceTypeToString(device.getType()));
        commonParameters.put("modelNumber", String.valueOf(Util.shortToInt(device.getSubType())));
        return getRequestParams(commonParameters);
    }

    /**
     * 添加报修入参封装
     *
     * @param customerName 报修人姓名
     * @param phone        报修人手机号
     * @param areaNum      手机区号
     * @param region       城市编码
     * @param regionStr    城市名称
     * @param address      详细地址
     * @param serviceType  服务类型
     * @param prodId       产品类型
     * @param serviceItem  服务项目
     * @param infoDesc     报修描述
     * @param pushId       推送消息Id
     * @return 入参
     */
    public RequestParams addServiceInfo(String customerName, String phone, String areaNum,
                                        String region, String regionStr, String address,
                                        String serviceType, String prodId, String serviceItem,
                                        String infoDesc, String pushId) {
        // All eleven fields are put without any emptiness check, unlike the optional fields in
        // appInfoGet.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_css_add));
        commonParameters.put("customerName", customerName);
        commonParameters.put("phone", phone);
        commonParameters.put("areaNum", areaNum);
        commonParameters.put("region", region);
        commonParameters.put("regionStr", regionStr);
        commonParameters.put("address", address);
        commonParameters.put("serviceType", serviceType);
        commonParameters.put("prodId", prodId);
        commonParameters.put("serviceItem", serviceItem);
        commonParameters.put("infoDesc", infoDesc);
        commonParameters.put("pushId", pushId);
        return getRequestParams(commonParameters);
    }

    /**
     * 检查APP更新入参
     *
     * @param appType       应用类型：auto 自动最匹配类型，1 Android phone,2 Android pad,3 IOS phone,4 IOS pad
     * @param appMainVersion 指示版本，当此字段不为 NULL 或者空，优先采用此字段进行版本查询
     * @return 入参
     */
    public RequestParams appCheckUpdate(String appType, String appMainVersion) {
        // Uses getBaseParams rather than getBaseParamsIn, as appInfoGet, getLeaseRequest and
        // thirdPluginUpdateCheck also do. appId and clientType come from the shared sdk object.
        MSmartParameters commonParameters = getBaseParams(generateCommand(Urls.command_app_update_check));
        commonParameters.put("appId", sdk.getAppId());
        commonParameters.put("clientType", sdk.getClientType());
        commonParameters.put("appType", appType);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the appMainVersion
        // key out entirely instead of sending a blank value.
        if (!TextUtils.isEmpty(appMainVersion)) {
            commonParameters.put("appMainVersion", appMainVersion);
        }

        return getRequestParams(commonParameters);
    }

    /**
     * 检查新版本更新
     *
     * @param appType       应用类型：auto 自动最匹配类型，1 Android phone,2 Android pad,3 IOS phone,4 IOS pad
     * @param versionCode   客户端当前版本号
     * @param appMainVersion 指示版本，当此字段不为 NULL 或者空，优先采用此字段进行版本查询
     * @param appEnterprise 应用企业类型：B2B：1 B2C:2
     * @param appModel      应用型号
     * @return 入参
     */
    public RequestParams appInfoGet(String appType, String versionCode, String appMainVersion, String appEnterprise, String appModel) {
        MSmartParameters commonParameters = getBaseParams(generateCommand(Urls.command_app_info_get));
        commonParameters.put("appId", sdk.getAppId());
        commonParameters.put("clientType", sdk.getClientType());
        commonParameters.put("appType", appType);
        // appType and versionCode are always sent. The three fields below are optional, and each
        // is added only when it is neither null nor empty.
        commonParameters.put("versionCode", versionCode);

        if (!TextUtils.isEmpty(appEnterprise)) {
            commonParameters.put("appEnterprise", appEnterprise);
        }
        if (!TextUtils.isEmpty(appModel)) {
            commonParameters.put("appModel", appModel);
        }
        if (!TextUtils.isEmpty(appMainVersion)) {
            commonParameters.put("appMainVersion", appMainVersion);
        }
        return getRequestParams(commonParameters);
    }

    /**
     * APP透传入参封装
     *
     * @param proType 默认 0x00
     * @param udpid   设备唯一编码
     * @param order   数据
     * @return 入参
     */
    public RequestParams appToBaseDataTransmit(String proType, String udpid, String order) {
        // Unlike applianceTransparentSend, the payload here is AES-encrypted. The udpid is not put
        // into the parameter set; it is handed to getRequestParamsForAppToBase together with it.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_app_to_base));
        commonParameters.put("proType", proType);
        commonParameters.put("data", Util.encodeAES128(order));
        return getRequestParamsForAppToBase(commonParameters, udpid);
    }

    /**
     * 注册设备-不绑定
     *
     * @param discoveryCode 设备二维码内容
     * @return 入参
     */
    public RequestParams applianceRegister(String discoveryCode) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_register));
        // The SN is first extracted from the scanned QR content by Util.getSNFromQRCode and then
        // encrypted, so the discovery code itself is not sent.
        commonParameters.put("applianceSn", Util.encodeAES128(Util.getSNFromQRCode(discoveryCode)));
        return getRequestParams(commonParameters);
    }

    /**
     * 透明数据传输新接口入参封装
     */
    public RequestParams applianceTransparentSend(String order,String applianceId){
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_transparent_send));
        commonParameters.put("applianceId", applianceId);
        commonParameters.put("funId", "0000");
        // funId is the fixed string 0000, and order is put as received, without the encodeAES128
        // step that appToBaseDataTransmit applies.
        commonParameters.put("order", order);
        return getRequestParams(commonParameters);
    }

    /**
     * 设备批量获取入参封装
     *
     * @return 入参
     * @param applianceIdList 设备ID列表
     */
    public RequestParams appliancesBatchInfoGet(List<String> applianceIdList) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_batch_info_bind_get));
        // Each ID is followed by a dash and the trailing dash is cut off afterwards, so [a, b, c]
        // becomes a-b-c.
        StringBuilder builder = new StringBuilder();
        for (String id : applianceIdList) {
            builder.append(id).append("-");
        }
        // The list must hold at least one ID. With an empty list the builder is empty and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        commonParameters.put("applianceIds", builder.substring(0, builder.length() - 1));
        return getRequestParams(commonParameters);
    }

    /**
     * 设备信息获取入参封装
     *
     * @param applianceId 设备ID
     * @return 入参
     */
    public RequestParams appliancesInfoGet(String applianceId) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_info_bind_get));
        commonParameters.put("applianceId", applianceId);
        return getRequestParams(commonParameters);
    }

    /**
     * 请求分享设备入参封装
     *
     * @param applianceId   设备ID
     * @param receiverMdmId 受邀请用户ID
     * @return 入参体
     */
    public RequestParams begShareDevice(String applianceId, String receiverMdmId) {
        // The receiver's ID goes under the key userId, the same key that shareDevice and
        // responeseShareDevice use for the other user.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_share_beg));
        commonParameters.put("applianceId", applianceId);
        commonParameters.put("userId", receiverMdmId);
        return getRequestParams(commonParameters);
    }

    /**
     * GD绑定入参封装
     *
     * @param result 设备SN码
     * @param homeId 家庭组ID
     * @return 入参
     */
    public RequestParams bind2GDevice(String result, String homeId) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_2g_bind));
        // The scanned SN in result is AES-encrypted and sent as applianceSn together with the home
        // group ID.
        commonParameters.put("applianceSn", Util.encodeAES128(result));
        commonParameters.put("homegroupId", homeId);
        return getRequestParams(commonParameters);
    }

    /**
     * 绑定设备入参封装
     *
     * @param dataDevice 设备实体
     * @return 入参
     */
    public RequestParams bindAppliance(DataDevice dataDevice) {
        // Sends the same referSn, name and type fields as activateDeviceWithoutSN, but without a
        // home group. modelNumber and applianceDes are added after the checks below.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_user_bind));
        commonParameters.put("referSn", Util.encodeAES128(dataDevice.getSN()));
        commonParameters.put("applianceName", dataDevice.getName());
        commonParameters.put("applianceType", Util.convertDeviceTypeToString(dataDevice.getType()));

        //非空判断
        if (!TextUtils.isEmpty(String.valueOf(Util.shortToInt(dataDevice.getSubType()))))
            commonParameters.put("modelNumber", String.valueOf(Util.shortToInt(dataDevice.getSubType())));
        if (!TextUtils.isEmpty(String.valueOf(dataDevice.getDescription())))
            commonParameters.put("applianceDes", dataDevice.getDescription());
        return getRequestParams(commonParameters);
    }

    /**
     * 取消分享设备入参封装
     *
     * @param userId    被分享的用户ID
     * @param applianceId 设备ID
     * @return 入参
     */
    public RequestParams cancelShareDevice(String userId, String applianceId) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_user_share_cancel));
        // The arguments arrive as (userId, applianceId), so callers must keep that order even
        // though applianceId is put first. appId is included here but not in shareDevice.
        commonParameters.put("appId", sdk.getAppId());
        commonParameters.put("applianceId", applianceId);
        commonParameters.put("userId", userId);
        return getRequestParams(commonParameters);
    }

    /**
     * 按设备类型获取电子说明书入参封装
     *
     * @param applianceType 设备类型
     * @return 入参体
     */
    public RequestParams checkElectronicBookByType(String applianceType) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_sale_electronicbook_list));
        // The type string is passed through unchanged; getDeviceTypeByPullRefreshBoxList uses a
        // separate command that takes no type.
        commonParameters.put("applianceType", applianceType);
        return getRequestParams(commonParameters);
    }

    /**
     * 检查更新wifi版本入参封装
     *
     * @return 入参
     */
    public RequestParams checkWifiUpdate(String wifiVversion) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_wifi_update_check));
        commonParameters.put("wifiVersion", wifiVversion);
        return getRequestParams(commonParameters);
    }

    /**
     * 删除用户设备入参封装
     *
     * @param applianceId 设备ID
     * @return 入参
     */
    public RequestParams deleteAppliance(String applianceId) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_delete));
        commonParameters.put("applianceId", applianceId);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取所有设备入参封装
     *
     * @return 入参
     */
    public RequestParams getAllApplianceList() {
        // Adds no fields beyond the common set. getDeviceListByCurrentUser,
        // getDeviceTypeByPullRefreshBoxList, getGDToken, getLoginMideaWallet and the no-argument
        // getToken do the same and differ only in the command constant.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_home_list_get));
        return getRequestParams(commonParameters);
    }

    /**
     * 获取用户设备列表中所有设备类型入参封装
     *
     * @return 入参体
     */
    public RequestParams getAllApplianceType() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_manager_group_get));
        // The literal string 0xFF is sent as applianceType, the same value getDeviceTypeList
        // sends.
        commonParameters.put("applianceType", "0xFF");
        return getRequestParams(commonParameters);
    }

    /**
     * 获取设备列表入参封装
     *
     * @return 入参体
     * @param homeGroupId 家庭组ID号
     */
    public RequestParams getApplianceListByHomeId(String homeGroupId) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_list_get));
        commonParameters.put("homegroupId", homeGroupId);
        return getRequestParams(commonParameters);
    }

    /**
     * 云控服务栈升级确认入参封装
     *
     * @param applianceId 设备ID
     * @param packVersion 选择更新的版本
     * @param flag        是否升级
     * @return 入参
     */
    public RequestParams getAppliancePackUpdateConfirm(String applianceId, String packVersion, boolean flag) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_pack_update_confirm));
        commonParameters.put("applianceId", applianceId);
        commonParameters.put("newPackVersion", packVersion);
        // String.valueOf turns the boolean into the text true or false.
        commonParameters.put("confirm",String.valueOf(flag));
        return getRequestParams(commonParameters);
    }

    /**
     * 检查设备入网准备情况入参封装
     *
     * @param udpid          设备ID
     * @param randomKey      随机码
     * @return 入参
     */
    public RequestParams getDeviceApExists(String udpid, String randomKey) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_ap_exists));
        commonParameters.put("appId", sdk.getAppId());
        // The udpid is AES-encrypted and sent under the key sn. The random key is sent unchanged
        // as randomCode.
        commonParameters.put("sn", Util.encodeAES128(udpid));
        commonParameters.put("randomCode", randomKey);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取设备入网绑定状态入参封装
     *
     * @param deviceType 设备类型
     * @param macId      设备ID
     * @return 入参
     */
    public RequestParams getDeviceBindStatus(String macId, String deviceType) {
        // Arguments are (macId, deviceType). macId is sent as applianceSn without the encodeAES128
        // step used for SNs elsewhere in this class.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_user_bind_status_get));
        commonParameters.put("applianceType", deviceType);
        commonParameters.put("applianceSn", macId);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取用户账号下的设备列表入参封装
     *
     * @return 入参
     */
    public RequestParams getDeviceListByCurrentUser() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_user_list_get));
        return getRequestParams(commonParameters);
    }

    /**
     * 获取电子说明书列表入参封装
     *
     * @return 入参
     */
    public RequestParams getDeviceTypeByPullRefreshBoxList() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_sale_device_type_list));
        return getRequestParams(commonParameters);
    }

    /**
     * 获取所有设备类型列表入参封装
     *
     * @return 入参
     */
    public RequestParams getDeviceTypeList() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_type_list_get));
        commonParameters.put("applianceType", "0xFF");
        return getRequestParams(commonParameters);
    }

    /**
     * GD 获取token
     *
     * @return 入参
     */
    public RequestParams getGDToken() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_gd_token_get));
        return getRequestParams(commonParameters);
    }

    /**
     * 租赁请求入参获取
     *
     * @param command     请求命令串
     * @param queryParams 请求参数键值对
     * @return 入参
     */
    public RequestParams getLeaseRequest(String command, Map<String, String> queryParams) {
        // The caller supplies the command string instead of a Urls constant. queryParams must not
        // be null, because its entrySet is iterated directly. Each entry is put as given,
        // including empty values.
        MSmartParameters commonParameters = getBaseParams(generateCommand(command));
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            commonParameters.put(entry.getKey(), entry.getValue());
        }
        return getRequestParams(commonParameters);
    }

    /**
     * 钱包登录入参封装
     *
     * @return 入参
     */
    public RequestParams getLoginMideaWallet() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_login_midea_wallet));
        return getRequestParams(commonParameters);
    }

    /**
     * 获取当前登陆账号下的所有产品类型入参封装
     *
     * @param serviceType 服务类型
     * @return 入参
     */
    public RequestParams getProductTypes(String serviceType) {
        // serviceType is the only added field; getServiceItems follows the same pattern with
        // prodId.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_css_get_product_type));
        commonParameters.put("serviceType", serviceType);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取地址接口入参封装
     *
     * @param prentRegionId 父地址ID
     * @param classify      地址级别
     * @return 入参
     */
    public RequestParams getRegions(String prentRegionId, int classify) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_css_get_regions));
        // classify is put as an int. sparentRegId is left out whenever the parent ID is null or
        // empty.
        commonParameters.put("sclassifyCode", classify);
        if (!TextUtils.isEmpty(prentRegionId)) {
            commonParameters.put("sparentRegId", prentRegionId);
        }
        return getRequestParams(commonParameters);
    }

    /**
     * 获取批量请求设备Token的URL参数串
     * @return 以"?"开头的参数串
     * @param udpids 设备UDPID列表
     */
    public String getRequestUrl(List<String> udpids) {
        // The command string is kept in a local variable because it both begins the signed text
        // and is later cut from the front of the returned text.
        String command = generateCommand(Urls.command_appliance_get_token);
        MSmartParameters commonParameters = getBaseParamsIn(command);
        // Only the unsigned base parameters are read here; the sign is computed below over the
        // sorted query string.
        Map<String, String> reqParams = commonParameters.getParamsWithoutSign();
        // The placeholder entry only gives the udpid key its sorted position. Its value is never
        // read, because the udpid branch writes the joined list instead.
        reqParams.put("udpid", "udpid");
        StringBuilder sb = new StringBuilder(command);
        //第一次参数的标志：true=未拼接，false=已拼接
        boolean hasntConcatedFirstParams = true;
        //按key排序后拼接所有参数
        Object[] keyS = reqParams.keySet().toArray();
        // Keys are sorted in natural String order, so the signed text and the returned query list
        // the parameters in the same order.
        Arrays.sort(keyS);
        for (Object key : keyS) {//全参数
            String keyStr = key.toString();
            if ("udpid".equals(keyStr)) {//拼接udpid列表
                // The first pair follows the command directly with no separator, and each later
                // pair is preceded by '&'.
                if (hasntConcatedFirstParams) {
                    hasntConcatedFirstParams = false;
                } else {
                    sb.append("&");
                }
                sb.append("udpid=");
                boolean hasntConcatedUdpidS = true;
                // UDPIDs are joined with commas, so [x, y] yields udpid=x,y, and an empty list
                // yields udpid= with no value.
                for (String udpid : udpids) {
                    if (hasntConcatedUdpidS) {
                        sb.append(udpid);
                        hasntConcatedUdpidS = false;
                    } else {
                        sb.append(",").append(udpid);
                    }
                }
            } else {
                //拼接除了UDPID列表以外的字段
                if (hasntConcatedFirstParams) {
                    hasntConcatedFirstParams = false;
                } else {
                    sb.append("&");
                }
                // String.valueOf turns a null map value into the text null. That text is not
                // empty, so it is appended.
                String value = String.valueOf(reqParams.get(key));//获取value
                //如果value值为空,则不拼接上去
                if (!TextUtils.isEmpty(value)) {
                    sb.append(keyStr + "=" + value);
                }
            }
        }
        //生成签名串
        StringBuilder stringBuilder = new StringBuilder(sb.toString());
        String appKey = MSmartSDK.getInstance().getAppKey();
        sb.append(appKey);
        String stringSign = sb.toString();
        LogUtils.d("begin generateSign :: " + stringBuilder.toString());
        // For example, with command C, one base pair a=1 and udpids [x, y], the hashed input is
        // Ca=1&udpid=x,y followed by the app key.
        String finalSign = Util.encodeSHA256(stringSign);
        LogUtils.d("end generateSign :: " + finalSign);
        commonParameters.put("sign", finalSign);
        stringBuilder.append("&sign=").append(finalSign);
        // Deleting the first command.length() characters strips the command prefix. In the example
        // this leaves a=1&udpid=x,y&sign=<hash>.
        stringBuilder.replace(0, command.length(), "");
        LogUtils.d("Batch Request Token: " + stringBuilder.toString());
        // In the example the return value is ?a=1&udpid=x,y&sign=<hash>.
        return new StringBuilder("?").append(stringBuilder.toString()).toString();
    }

    /**
     * 通过推送消息获取维修足迹
     *
     * @param pushId 推送消息ID
     * @param proCode 令牌
     * @return 入参
     */
    public RequestParams getServiceInfoByPushId(String pushId, String proCode) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_css_get_push_info));
        commonParameters.put("pushId", pushId);
        // The proCode argument is sent under the key token.
        commonParameters.put("token", proCode);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取维修订单详情入参封装
     *
     * @param serviceInfoID 维修工单ID
     * @return 入参
     */
    public RequestParams getServiceInfoDetail(String serviceInfoID) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_css_detail));
        commonParameters.put("sinfoRecordId", serviceInfoID);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取登录用户维修工单列表入参封装
     *
     * @param phone 维修人手机号
     * @param code  查询条件代号
     * @return 入参
     */
    public RequestParams getServiceInfoList(String phone, String code, String pageNumber, String pageSize) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_css_list));
        // The phone number is sent as stelephone1 and the status code as cstatus. The paging
        // values are passed through as strings with no range check.
        commonParameters.put("stelephone1", phone);
        commonParameters.put("cstatus", code);
        commonParameters.put("pageNumber", pageNumber);
        commonParameters.put("pageSize", pageSize);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取指定类型的服务项目入参封装
     *
     * @param prodId 产品型号ID
     * @return 入参
     */
    public RequestParams getServiceItems(String prodId) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_css_get_service_items));
        commonParameters.put("prodId", prodId);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取签名匹配码入参封装
     *
     * @param md5 签名参数
     * @return 入参体
     */
    public RequestParams getSignMideaWallet(String md5) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_get_sign_midea_wallet));
        commonParameters.put("md5", md5);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取会话密钥（无参数）入参封装
     *
     * @return 入参体
     */
    public RequestParams getToken() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_access_get_token));
        return getRequestParams(commonParameters);
    }

    /**
     * 获取设备Token入参封装
     *
     * @param discoveryCode 设备 UDPID
     * @return 入参体
     */
    public RequestParams getToken(String discoveryCode) {
        // Unlike getDeviceApExists, the udpid here is sent unencrypted under its own key. The
        // overload with no argument uses a different command and adds no fields.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_get_token));
        commonParameters.put("udpid", discoveryCode);
        return getRequestParams(commonParameters);
    }

    /**
     * 激活无线设备入参封装
     *
     * @param homegroupId   家庭组ID
     * @param discoveryCode 设备udpId
     * @param contact       设备实体
     * @return 入参request封装
     */
    public RequestParams mideaActivateDevice(String homegroupId, String discoveryCode, DataDevice contact) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_active));
        commonParameters.put("referSn", Util.encodeAES128(contact.getSN()));
        // Two identifiers are encrypted here: the device SN as referSn and the discovery code as
        // applianceSn. The remaining fields match activateDeviceWithoutSN.
        commonParameters.put("applianceSn", Util.encodeAES128(discoveryCode));
        commonParameters.put("homegroupId", homegroupId);
        commonParameters.put("applianceName", contact.getName());
        commonParameters.put("applianceType", Util.convertDeviceTypeToString(contact.getType()));
        commonParameters.put("modelNumber", String.valueOf(Util.shortToInt(contact.getSubType())));
        return getRequestParams(commonParameters);
    }

    /**
     * 修改设备信息入参封装
     *
     * @param deviceId 设备ID
     * @param name     设备名称
     * @param tag      设备备注
     * @return 入参
     */
    public RequestParams modifyApplianceInfo(String deviceId, String name, String tag) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_info_modify));
        commonParameters.put("applianceId", deviceId);
        commonParameters.put("applianceName", name);
        // applianceDes is left out when tag is null or empty, while the name is always sent.
        if (!TextUtils.isEmpty(tag))
            commonParameters.put("applianceDes", tag);
        return getRequestParams(commonParameters);
    }

    /**
     * 修改用户设备的别名
     *
     * @param deviceId 设备ID
     * @param name     别名
     * @return 入参
     */
    public RequestParams modifyUserDeviceName(String deviceId, String name) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_user_modify_device_name));
        commonParameters.put("applianceId", deviceId);
        // The alias is sent under the key userApplicanceMark exactly as spelled here.
        commonParameters.put("userApplicanceMark", name);
        return getRequestParams(commonParameters);
    }

    /**
     * 回复分享设备的请求入参封装
     *
     * @param applianceId   设备ID
     * @param receiverMdmId 受邀请用户ID
     * @param flag          是否同意. true 同意,false 不同意
     * @return 入参体
     */
    public RequestParams responeseShareDevice(String applianceId, String receiverMdmId, boolean flag) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_share_answer));
        commonParameters.put("applianceId", applianceId);
        commonParameters.put("userId", receiverMdmId);
        // status is first put as 2 and put again as 1 only when flag is true, so false sends 2 and
        // true sends 1.
        commonParameters.put("status", "2");
        if (flag) {
            commonParameters.put("status", "1");
        }
        return getRequestParams(commonParameters);
    }

    /**
     * 分享设备入参封装
     *
     * @param receiverMdmId 受邀请用户ID
     * @param applianceId   设备ID
     * @return 入参体
     */
    public RequestParams shareDevice(String receiverMdmId, String applianceId) {
        // The argument order is (receiverMdmId, applianceId), the reverse of begShareDevice,
        // though the keys put are the same.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_user_share_send));
        commonParameters.put("applianceId", applianceId);
        commonParameters.put("userId", receiverMdmId);
        return getRequestParams(commonParameters);
    }

    /**
     * 检查第三方插件更新入参封装
     *
     * @param appMainVersion 指示版本，当此字段不为 NULL 或者空，优先采用此字段进行版本查询
     * @return 入参
     */
    public RequestParams thirdPluginUpdateCheck( String appMainVersion) {
        // Unlike appCheckUpdate, no appType is sent. appMainVersion is optional in the same way.
        MSmartParameters commonParameters = getBaseParams(generateCommand(Urls.command_third_plugin_update_check));
        commonParameters.put("appId", sdk.getAppId());
        commonParameters.put("clientType", sdk.getClientType());
        if (!TextUtils.isEmpty(appMainVersion)) {
            commonParameters.put("appMainVersion", appMainVersion);
        }
        return getRequestParams(commonParameters);
    }

    /**
     * 解绑设备入参封装
     *
     * @param applianceId 设备ID
     * @return 入参体
     */
    public RequestParams unbindUserDevice(String applianceId) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_user_unbind));
        commonParameters.put("applianceId", applianceId);
        return getRequestParams(commonParameters);
    }

    /**
     * 更新设备的地理位置信息入参封装
     *
     * @param applianceId 设备ID
     * @param position    设备位置信息
     * @return 入参体
     */
    public RequestParams updateDevicePosition(String applianceId, Map<String, String> position) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_appliance_position_info));
        commonParameters.put("applianceId", applianceId);
        // A null or empty map adds nothing. Otherwise each entry with a non-empty value is put
        // under the map's own key, so {lat=1, lng=} adds only lat.
        if (position != null && position.size() > 0) {
            for (Map.Entry<String, String> entry : position.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    commonParameters.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return getRequestParams(commonParameters);
    }

    /**
     * 用户备案产品编码入参封装
     *
     * @param productCode 产品编码
     * @param udpid       设备UDPID
     * @return 入参体
     */
    public RequestParams uploadProductCode(String udpid, String productCode) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_productcode_upload));
        commonParameters.put("appId", sdk.getAppId());
        // Arguments are (udpid, productCode). The udpid is AES-encrypted and sent as applianceSn
        // alongside the SDK app ID.
        commonParameters.put("applianceSn", Util.encodeAES128(udpid));
        commonParameters.put("productCode", productCode);
        return getRequestParams(commonParameters);
    }
}

/*
 * Forwards service, account, region, token and upload requests to a server-manager implementation
 * that initialize() loads by reflection and binds through ProxyHandler, and that release() clears.
 * Methods with a listener check it first. They then either call the bound manager with the same
 * arguments or, when nothing is bound, log code 1001 and pass it to the listener's onError.
 * Results reach callers only through listeners; the one forwarding method without a listener calls
 * through directly.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;

import java.util.Map;

/**
 * reflect class: com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl
 * 家庭版
 *
 * reflect class: com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl
 * 用户版
**/
public class MSmartServerManagerProxy implements MSmartServerManager {
    /**
     * Bound by initialize(), nulled by release(); the code-1001 branch in each method covers the
     * time before setup or after release.
     */
    private MSmartServerManager serverManager;

    @Override
    public void addServiceInfo(String name, String mobile, String categoryId, String productTypeId, String productNo, String buyDate, String address, String district, String desc, String imgUrls, String extraInfo, final MSmartMapListener callBack) {

        // Util.notNull runs before the bound manager is looked at, because the unbound branch
        // needs a listener to report to.
        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            // Logging under this class's tag and calling onError with the same message lets both
            // the log and the caller see why the request did nothing.
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Twelve arguments pass through in declaration order; none of the eleven strings is
            // checked here, so empty or null fields reach the implementation as given.
            serverManager.addServiceInfo(name,mobile,categoryId,productTypeId,productNo,buyDate,address,district,desc,imgUrls,extraInfo, callBack);
        }
    }

    @Override
    public void applianceUpdateConfirm(String push_id, String biz_id, boolean confirmState, final MSmartListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // push_id and biz_id are forwarded as a pair with the flag; the proxy attaches no
            // meaning to confirmState.
            serverManager.applianceUpdateConfirm(push_id, biz_id, confirmState, callBack);
        }
    }

    @Override
    public void checkElectronicBookByDeviceType(String deviceType, final MSmartListListener listener) {

        Util.notNull(listener, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            listener.onError(1001, Code.getCodeMessage(1001));
        }else {
            // List results for the device type arrive through listener, produced by the
            // implementation.
            serverManager.checkElectronicBookByDeviceType(deviceType, listener);
        }
    }

    @Override
    public void checkWifiUpdate(String biz_id, final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Only biz_id is sent; the outcome arrives through the map listener.
            serverManager.checkWifiUpdate(biz_id, callBack);
        }
    }

    @Override
    public void enableSSIDFormatWithFormartArray(String[] ssidFormartArray) {
        // Has no listener to report through, so it calls the bound manager directly and needs
        // initialize() to have run first.
        serverManager.enableSSIDFormatWithFormartArray(ssidFormartArray);
    }

    @Override
    public void getCode(String phone, String type, final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // phone and type are forwarded as given; which code is requested, and how, is left to
            // the implementation.
            serverManager.getCode(phone, type, callBack);
        }
    }

    @Override
    public void getDeviceTypePullRefreshBoxList(final MSmartListListener listener) {

        Util.notNull(listener, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            listener.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Takes only the listener; the list content comes entirely from the implementation.
            serverManager.getDeviceTypePullRefreshBoxList(listener);
        }
    }

    @Override
    public void getGDToken(final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            serverManager.getGDToken(callBack);
        }
    }

    @Override
    public void getLeaseRequest(String serverId, String dstId, String path, Map<String, String> headers, final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // headers is handed over as the same Map object, not a copy.
            serverManager.getLeaseRequest(serverId, dstId, path, headers, callBack);
        }
    }

    @Override
    public void getProductTypes(String categoryId, final MSmartListListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // categoryId selects the product types; handling an unknown id is left to the
            // implementation.
            serverManager.getProductTypes(categoryId, callBack);
        }
    }

    @Override
    public void getRegions(String pid, int type, final MSmartListListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // pid and the int type go through unchanged; the proxy applies no range check to type.
            serverManager.getRegions(pid, type, callBack);
        }
    }

    @Override
    public void getServiceInfoByPushId(String push_id, String biz_id, final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Same push_id and biz_id pair as applianceUpdateConfirm, here used to fetch details
            // through a map listener.
            serverManager.getServiceInfoByPushId(push_id, biz_id, callBack);
        }
    }

    @Override
    public void getServiceInfoDetail(String incidentId, final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            serverManager.getServiceInfoDetail(incidentId, callBack);
        }
    }

    @Override
    public void getServiceInfoList(String pageNum, String limitNum, String startTime, String endTime, final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Paging and time bounds travel as strings, so no numeric or date parsing happens in
            // the proxy.
            serverManager.getServiceInfoList(pageNum, limitNum, startTime, endTime, callBack);
        }
    }

    @Override
    public void getServiceItems(String projectId, final MSmartListListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Items for projectId come back as a list through callBack.
            serverManager.getServiceItems(projectId, callBack);
        }
    }

    @Override
    public void getSignByMideaWallet(String string, final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // The single string argument is forwarded without inspection.
            serverManager.getSignByMideaWallet(string, callBack);
        }
    }

    @Override
    public void getToken(final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            serverManager.getToken(callBack);
        }
    }

    /**
     * Needed before forwarding does real work. BuildConfig.isFamilyType selects
     * MSmartFamilyServerManagerImpl when true and MSmartUserServerManagerImpl when false.
     * ProxyHandler.bind's result becomes serverManager, replacing any earlier one.
     */
    public void initialize() {
        ProxyHandler handler = new ProxyHandler();
        Object originManager = null;
        if (BuildConfig.isFamilyType) {
            originManager = HelperReflect.getObject("com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl");
        }else {
            originManager = HelperReflect.getObject("com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl");
        }
        // The cast throws ClassCastException if the bound object does not implement
        // MSmartServerManager.
        serverManager = (MSmartServerManager) handler.bind(originManager);
        // A null bind result fails setup at once instead of leaving every later request to report
        // code 1001.
        if (serverManager == null) {
            throw new NullPointerException("reflect MSmartServerManager failed !");
        }
    }

    @Override
    public void loginByMideaWallet(final MSmartMapListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Takes only callBack; any login result comes back through it.
            serverManager.loginByMideaWallet(callBack);
        }
    }

    @Override
    public void modifyUserInfo(String userName,boolean sex,String birthday,String phone,String email,String profile,final MSmartListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // sex is a boolean in second position; all seven arguments are forwarded in
            // declaration order.
            serverManager.modifyUserInfo(userName, sex, birthday, phone, email,profile,callBack);
        }
    }

    /**
     * Only clears the field; nothing on the implementation is released. The methods with listeners
     * then report code 1001 until initialize() runs again.
     */
    public void release() {
        serverManager = null;
    }

    @Override
    public void updatePushToken(String token, final MSmartListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // token is forwarded without checks; success or failure comes back through callBack.
            serverManager.updatePushToken(token, callBack);
        }
    }

    @Override
    public void uploadGPSInfoWithDeviceId(String deviceId,Map<String,String> params,final MSmartListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // params is passed as the same Map object alongside deviceId.
            serverManager.uploadGPSInfoWithDeviceId(deviceId,params,callBack);
        }
    }

    @Override
    public void uploadProductCode(String deviceId,String productCode, final MSmartListener callBack) {

        Util.notNull(callBack, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // deviceId and productCode pass through in that order.
            serverManager.uploadProductCode(deviceId,productCode,callBack);
        }
    }

    @Override
    public void uploadUserAvatar(String base64, MSmartMapListener callback) {

        Util.notNull(callback, "callBack should not be null!");
        if (serverManager == null) {
            LogUtils.e("MSmartServerManagerProxy", Code.getCodeMessage(1001));
            callback.onError(1001, Code.getCodeMessage(1001));
        }else {
            // base64 is not decoded or size-checked here; the string goes to the implementation as
            // given.
            serverManager.uploadUserAvatar(base64, callback);
        }
    }
}

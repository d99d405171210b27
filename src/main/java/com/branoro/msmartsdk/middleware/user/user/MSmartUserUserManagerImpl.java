/*
 * Implements the SDK's user-account operations. Most public methods check their arguments with
 * RegularManager or TextUtils and report rejected input straight to the listener with an error
 * code. Otherwise a method posts an asynchronous HTTP command through AsyncClient, with a response
 * handler built from this instance, a result-type token and the listener, or it starts a task
 * object. Static accessors that take the instance let those outside objects read the private
 * context, SDK, request builder and latch, and set the error field. initializeManagers restarts
 * the device, transport, plugin and server managers, and syncUserDevices blocks while it fetches
 * the user's devices and share list.
 */
package com.branoro.msmartsdk.middleware.user.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.content.manager.IUserDeviceDB;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.net.network.NetworkMonitor;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstInitFactory;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.proxy.MSmartDeviceManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartPluginManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartServerManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import unnamed.UserBaseResultTypeToken;
import unnamed.UserBaseResultTypeTokenAlt;
import unnamed.UserVoidResponseHandler;
import unnamed.UserBaseResultTypeTokenB;
import unnamed.RegisterWithEmailResponseHandler;
import unnamed.UserBaseResultTypeTokenC;
import unnamed.UserStateResponseHandler;
import unnamed.UserBaseResultTypeTokenD;
import unnamed.ResetEmailPasswordResponseHandler;
import unnamed.ResetMobilePasswordTask2;
import unnamed.UserManagerResultTypeToken;
import unnamed.ListenerResponseHandler;
import unnamed.ModifyPasswordHandler2;
import unnamed.UserInfoResultTypeToken;
import unnamed.SearchUserByAccountHandler2;
import unnamed.BaseResultTypeToken5;
import unnamed.ModifyUserMobileHandler2;
import unnamed.ThirdLoginTask2;
import unnamed.ThirdLoginAppInfoTask2;
import unnamed.ThirdLoginSimpleTask;
import unnamed.ThirdLoginAppInfoTask3;
import unnamed.UpdateSessionTask;
import unnamed.MideaLoginTask;
import unnamed.AppUpdateCheckTypeToken2;
import unnamed.AppUpdateCheckHandler2;
import unnamed.ThirdPluginUpdateCheckTypeToken;
import unnamed.ThirdPluginUpdateCheckHandler;
import unnamed.AppInfoGetTypeToken2;
import unnamed.AppInfoGetHandler2;
import unnamed.ApplianceTypeListRunnable;
import unnamed.ApplianceUserListTypeToken;
import unnamed.UserDeviceListHandler;
import unnamed.ShareUserListTypeToken;
import unnamed.LoginWithPushTask2;
import unnamed.SharedUserListHandler;
import unnamed.LoginTask2;
import unnamed.LoginWithPushTokenTask2;
import unnamed.LoginWithAppInfoTask;
import unnamed.BaseResultType3;
import unnamed.ListenerResponseHandler2;

/**
 * syncUserDevices resets the error and latch fields on entry, so the run in progress owns them and
 * one run at a time per instance keeps them consistent.
 */
public class MSmartUserUserManagerImpl implements MSmartUserManager {

    public static final String DEFAULT_PASSWORD = "123456";

    private Context context;
    /**
     * The SDK singleton is captured when the object is built, and the constructor reads the
     * application context from it.
     */
    private MSmartSDK sdk = MSmartSDK.getInstance();

    private MSmartError error = null;
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whatever
     * thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private final int initState = 1;
    private UserRequest userRequest;
    /**
     * Each syncUserDevices call replaces this with a fresh one-count latch, and getLatch hands out
     * the current one.
     */
    private CountDownLatch latch;

    /**
     * The SDK must be initialized first: with no application context the constructor throws
     * NullPointerException and builds nothing.
     */
    public MSmartUserUserManagerImpl() {
        context = sdk.getAppContext();
        if (context == null) {
            throw new NullPointerException("SDK is not initialized!");
        }
        userRequest = new UserRequest();
    }

    /**
     * The database accessors ask the DBManager singleton on every call rather than caching what it
     * returns.
     */
    public static IUserDB getUserDB() {
        return DBManager.getInstance().getUserDB();
    }

    /**
     * Stores the error on the instance and returns the same value, so a caller can assign and pass
     * it on in one expression; syncUserDevices reads this field after its requests.
     */
    public static MSmartError setError(MSmartUserUserManagerImpl impl, MSmartError error) {
        impl.error = error;
        return error;
    }

    public static UserRequest getUserRequest(MSmartUserUserManagerImpl impl) {
        return impl.userRequest;
    }

    /**
     * Forwards the session id to the SstInitFactory singleton; it touches no instance state, hence
     * static.
     */
    public static void setSessionId(String sessionId) {
        SstInitFactory.INSTANCE.setSessionId(sessionId);
    }

    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

    public static MSmartSDK getSdk(MSmartUserUserManagerImpl impl) {
        return impl.sdk;
    }

    public static Context getContext(MSmartUserUserManagerImpl impl) {
        return impl.context;
    }

    public static IUserDeviceDB getUserDeviceDB() {
        return DBManager.getInstance().getUserDeviceDB();
    }

    /**
     * Gives outside code the blocking device sync, with the same threading constraints as
     * syncUserDevices.
     */
    public static MSmartError syncUserDevices(MSmartUserUserManagerImpl impl) {
        return impl.syncUserDevices();
    }

    /**
     * Casts the SDK's transport manager to its proxy with no null check, so a transport manager
     * must exist when this is called.
     */
    public static void releaseTransportManager(MSmartUserUserManagerImpl impl) {
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).release();
    }

    public static CountDownLatch getLatch(MSmartUserUserManagerImpl impl) {
        return impl.latch;
    }

    /**
     * Defaults to -1 when nothing is stored, whereas getUserId defaults to 0: with no stored id
     * this returns -1L while getUserId returns "0".
     */
    public static Long getStoredUserId(MSmartUserUserManagerImpl impl) {
        return (Long) SharedPreferencesUtils.getParam(impl.context, Const.SP_KEY_USER_ID, -1L);
    }

    /**
     * 初始化各个模块
     */
    public static void initializeManagers(MSmartUserUserManagerImpl impl) {
        // The Wi-Fi connectivity manager is created only when none exists, so repeated calls keep
        // the first instance.
        if (WifiConnectivityManager.getInstance() == null) {
            WifiConnectivityManager.create(impl.context);
        }
        NetworkMonitor.getInstance().startMonitoring(impl.context);
        BroadcastManager.getInstance().startScan();
        MSmartTransportManager transportManager = impl.sdk.getTransportManager();
        // Any existing transport manager is released before the device manager is initialized and
        // a new transport is created, so every call starts the transport afresh after the previous
        // one is released.
        if (transportManager != null) {
            ((MSmartTransportManagerProxy) transportManager).release();
        }
        ((MSmartDeviceManagerProxy) impl.sdk.getDeviceManager()).initialize();
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).create();
        ((MSmartPluginManagerProxy) impl.sdk.getPluginManager()).initialize();
        ((MSmartServerManagerProxy) impl.sdk.getServerManager()).initialize();
        LogUtils.d(MSmartUserUserManagerImpl.class.getSimpleName(), " initialize manager success");
    }

    /**
     * 同步拉取用户数据对应的设备信息
     */
    private MSmartError syncUserDevices() {
        // Clears the result of an earlier run, so a non-null value afterwards belongs to this run.
        error = null;
        // 确认同步结束
        latch = new CountDownLatch(1);
        // The appliance-type request goes to the main looper while this thread carries on. If this
        // method ran on the main thread, that runnable could not run until the method returned,
        // which includes its latch wait.
        handler.post(new ApplianceTypeListRunnable(this));
        // 请求用户设备列表
        List userApplianceInfo = new ArrayList();
        // Both collections go to the device-list handler. Afterwards userApplianceInfo feeds the
        // share-list request and applianceMap goes to SstInitFactory.
        ConcurrentHashMap applianceMap = new ConcurrentHashMap();
        // SyncClient.post finishes before the next line runs. The error argument is the field's
        // current value (null here), and Java passes it by value. A failure can therefore reach
        // the check below only if the field itself is set, for example through setError.
        SyncClient.post(Urls.command_appliance_user_list_get, new DeviceRequest().getDeviceListByCurrentUser(), new UserDeviceListHandler(this, new ApplianceUserListTypeToken(this).getType(),
                userApplianceInfo, applianceMap), error);
        // 请求出错
        if (error != null) {
            // A failed device-list request returns here, before the share-list request and without
            // awaiting the latch.
            return error;
        }
        // 保存设备id与sn匹配表
        try {
            // setSNAndDeviceId does not declare the SstException it may throw
            if (false) {
                // This branch never runs; it only lets the compiler accept the SstException catch
                // below.
                throw (SstException) null;
            }
            // applianceMap is a ConcurrentHashMap, so it can hold no null keys or values when
            // handed over.
            SstInitFactory.INSTANCE.setSNAndDeviceId(applianceMap);
        } catch (SstException e) {
            // A failure here is only printed: the sync goes on, and the returned error is left as
            // it was.
            e.printStackTrace();
        }
        // 请求共享列表
        if (userApplianceInfo.size() > 0) {
            // With an empty device list no share-list request is sent.
            SyncClient.post(Urls.command_appliance_share_user_list, userRequest.getShareUserList(userApplianceInfo), new SharedUserListHandler(this, new ShareUserListTypeToken(this).getType()),
                    error);
        }
        // 等待处理结束
        try {
            // Blocks until the latch's single count is taken down, and getLatch is the only way
            // other code reaches it. An interrupt ends the wait early and is only printed.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null means every step succeeded; otherwise this is whatever error was stored during the
        // run.
        return error;
    }

    /**
     * 修改登录密码
     */
    @Override
    public void modifyPassword(final String oldPassword, final String newPassword, MSmartListener listener) {
        // The listener is checked before anything else, because every outcome below is reported
        // through it.
        Util.notNull(listener, "modifyPassword listener");
        // Both passwords must pass the same format check. Identical old and new passwords are
        // rejected with 3105, and any format failure with 1002, with no request sent.
        if (RegularManager.checkPassword(oldPassword) && RegularManager.checkPassword(newPassword)) {
            if (!oldPassword.equals(newPassword)) {
                AsyncClient.post(Urls.command_modify_password, userRequest.modifyPassword(oldPassword, newPassword), new ModifyPasswordHandler2(this, new UserManagerResultTypeToken(this).getType(), listener));
            } else {
                listener.onError(3105, Code.getCodeMessage(3105));
            }
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 请求APP信息
     */
    @Override
    public void getAppInfo(String companyCode, String appId, String appKey, String version, String serial, MSmartMapListener listener) {
        // companyCode, appId, version and serial must be non-empty; appKey is passed through
        // unchecked.
        if (!TextUtils.isEmpty(companyCode) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(version) //
                && !TextUtils.isEmpty(serial)) {
            AsyncClient.post(Urls.command_app_info_get, new DeviceRequest().appInfoGet(companyCode, appId, appKey, version, serial), new AppInfoGetHandler2(this,
                    new AppInfoGetTypeToken2(this).getType(), listener));
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 获取sessionId 经过AES加密处理
     */
    @Override
    public String getSessionId() {
        // Reads the raw stored session id, with the empty string as the default.
        String sessionId = (String) SharedPreferencesUtils.getParam(context, Const.SP_KEY_SESSION_ID, "");
        if (TextUtils.isEmpty(sessionId)) {
            // With no stored session the literal "0" is returned without encryption, so callers
            // always get a non-empty string.
            return "0";
        } else {
            // A stored session id is returned only in AES-encoded form, encrypted with the fixed
            // key string shown.
            return EncodeAndDecodeUtils.getInstance().encodeAES(sessionId, "AES_KEY_16_BYTES");
        }
    }

    /**
     * 获取用户id
     */
    @Override
    public String getUserId() {
        // The stored Long becomes text, so with nothing stored this yields "0".
        return String.valueOf((Long) SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_ID, 0L));
    }

    /**
     * 获取手机短信验证码
     * 
     * @param phoneNum
     *            手机号
     * @param codeType
     *            校验码类型
     */
    @Override
    public void getVerifyCodeWithPhoneNum(String phoneNum, String codeType, MSmartListener listener) {
        Util.notNull(listener, "getVerifyCodeWithPhoneNum listener");
        // The phone number must match the mobile pattern and codeType must be non-empty; codeType
        // is not compared against any set of values.
        if (RegularManager.checkMobileNumber(phoneNum) && !TextUtils.isEmpty(codeType)) {
            AsyncClient.post(Urls.command_get_mobile_verify, userRequest.getVerifyCode(phoneNum, codeType), new ListenerResponseHandler2(this, new BaseResultType3(this).getType(), listener));
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * QQ登陆
     * 
     * @param openId
     * @param accessToken
     * @param expiresIn
     */
    @Override
    public void loginQQ(String openId, String accessToken, String expiresIn, String nickName, MSmartMapListener listener) {
        Util.notNull(listener, "loginQQ listener");
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            // Only openId and accessToken are required. expiresIn and nickName may be empty, and
            // the task receives nickName ahead of expiresIn.
            new ThirdLoginTask2(this, openId, accessToken, nickName, expiresIn, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 第三方登陆
     * 
     * @param openId
     * @param accessToken
     * @param expiresIn
     * @param nickName
     * @param appInfo
     * @param listener
     */
    @Override
    public void loginQQWithAppInfo(String openId, String accessToken, String expiresIn, String nickName, Map<String, String> appInfo, MSmartMapListener listener) {
        Util.notNull(listener, "loginQQWithAppInfo listener");
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            // Same checks as loginQQ; appInfo is forwarded without any check.
            new ThirdLoginAppInfoTask2(this, openId, accessToken, nickName, expiresIn, appInfo, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 原SDK账号登录接口
     * 
     * @param userName
     * @param pass
     * @param smsCode
     * @param listener
     */
    @Override
    public void loginSDKWithAccount(final String userName, final String pass, final String smsCode, MSmartListener listener) {
        Util.notNull(listener, "loginSDKWithAccount listener");
        // Java gives | higher precedence than &&, so this reads (mobile | mail) && smsCode
        // non-empty, and both pattern checks always run. A valid email with an empty smsCode
        // fails, and the password is not checked at all.
        if (RegularManager.checkMobileNumber(userName) | RegularManager.checkMailRegular(userName)
                && !TextUtils.isEmpty(smsCode)) {
            // The task receives smsCode ahead of pass, the reverse of this method's parameter
            // order.
            new MideaLoginTask(this, userName, smsCode, pass, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 微信登陆
     * 
     * @param openId
     * @param accessToken
     * @param expiresIn
     * @param nickName
     * @param listener
     */
    @Override
    public void loginWeChat(String openId, String accessToken, String expiresIn, String nickName, MSmartMapListener listener) {
        Util.notNull(listener, "loginWeChat listener");
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            // Uses a different task class from loginQQ, with the same argument checks and the same
            // argument order.
            new ThirdLoginSimpleTask(this, openId, accessToken, nickName, expiresIn, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 第三方登陆
     * 
     * @param openId
     * @param accessToken
     * @param expiresIn
     * @param nickName
     * @param appInfo
     * @param listener
     */
    @Override
    public void loginWeChatWithAppInfo(String openId, String accessToken, String expiresIn, String nickName, Map<String, String> appInfo, MSmartMapListener listener) {
        Util.notNull(listener, "loginWeChatWithAppInfo listener");
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            // Mirrors loginQQWithAppInfo but uses its own task class.
            new ThirdLoginAppInfoTask3(this, openId, accessToken, nickName, expiresIn, appInfo, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }

    }

    /**
     * 用户登录
     * 
     * @param userName
     *            用户邮箱或者手机号
     * @param pass
     *            登录密码
     */
    @Override
    public void loginWithAccount(String userName, String pass, MSmartListener listener) {
        Util.notNull(listener, "loginWithAccount listener");
        // The user name may be an email or a mobile number, and the password must also pass
        // checkPassword. Any failure returns 1002 without contacting the server.
        if ((RegularManager.checkMailRegular(userName) || RegularManager.checkMobileNumber(userName)) && RegularManager.checkPassword(pass)) {
            new LoginTask2(this, userName, pass, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 用户登录
     * 
     * @param userName
     *            用户邮箱或者手机号
     * @param pass
     *            登录密码
     * @param appInfo
     *            APP信息
     * @param listener
     *            结果回调
     */
    @Override
    public void loginWithAccountAndAppInfo(String userName, String pass, String companyCode, String appKey, Map<String, String> appInfo, MSmartMapListener listener) {
        Util.notNull(listener, "loginWithAccountAndAppInfo listener");
        // Unlike loginWithAccount, the password only has to be non-empty here, and companyCode,
        // appKey and appInfo are not checked.
        if ((RegularManager.checkMailRegular(userName) || RegularManager.checkMobileNumber(userName)) && !TextUtils.isEmpty(pass)) {
            new LoginWithAppInfoTask(this, userName, pass, companyCode, appKey, appInfo, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 用户登录
     * 
     * @param userName
     *            用户邮箱或者手机号
     * @param pass
     *            登录密码
     * @param appInfo
     *            APP信息
     * @param listener
     *            结果回调
     */
    @Override
    public void loginWithAccountAndAppInfo(String userName, String pass, String appKey, Map<String, String> appInfo, MSmartMapListener listener) {
        // Delegates with a null companyCode, so both overloads share one validation path.
        loginWithAccountAndAppInfo(userName, pass, null, appKey, appInfo, listener);
    }

    /**
     * 用户登录
     * 
     * @param userName
     *            用户名
     * @param pass
     *            登录密码
     * @param pushToken
     *            推送token
     * @param listener
     *            结果回调
     */
    @Override
    public void loginWithAccountAndPushToken(String userName, String pass, String pushToken, MSmartListener listener) {
        // Same checks as loginWithAccount; pushToken is forwarded even when it is empty or null.
        Util.notNull(listener, "loginWithAccount listener");
        if ((RegularManager.checkMailRegular(userName) || RegularManager.checkMobileNumber(userName)) && RegularManager.checkPassword(pass)) {
            new LoginWithPushTask2(this, userName, pass, pushToken, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 用户登录
     * 
     * @param account
     *            用户邮箱或者手机号
     * @param pwd
     *            登录密码
     */
    @Override
    public void loginWithMideaAccount(String account, String pwd, String mideaAccessToken, MSmartListener loginCallback) {
        // Delegates with a null appKey to the five-argument overload.
        loginWithMideaAccount(account, pwd, null, mideaAccessToken, loginCallback);
    }

    /**
     * 用户登录
     * 
     * @param account
     *            用户邮箱或者手机号
     * @param pwd
     *            登录密码
     */
    @Override
    public void loginWithMideaAccount(String account, String pwd, String appKey, String mideaAccessToken, MSmartListener loginCallback) {
        Util.notNull(loginCallback, "loginWithMideaAccount listener");
        // Only the account format and a non-empty password are required; appKey and
        // mideaAccessToken are forwarded unchecked.
        if ((RegularManager.checkMailRegular(account) || RegularManager.checkMobileNumber(account)) && !TextUtils.isEmpty(pwd)) {
            new LoginWithPushTokenTask2(this, account, pwd, appKey, mideaAccessToken, loginCallback).execute();
        } else {
            loginCallback.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 退出登录
     */
    @Override
    public void logout(MSmartListener listener) {
        Util.notNull(listener, "logout listener");
        // There is no argument to validate, so the logout request is always sent, and the outcome
        // reaches the listener through the response handler.
        AsyncClient.post(Urls.command_logout, userRequest.getUserLogout(), new UserStateResponseHandler(this, new UserBaseResultTypeTokenC(this).getType(), listener));
    }

    /**
     * 查询APP更新信息
     */
    @Override
    public void queryAppUpdateInfo(String companyCode, String version, MSmartListListener listener) {
        // Only companyCode is required; version may be empty and is sent as given.
        if (TextUtils.isEmpty(companyCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
        } else {
            AsyncClient.post(Urls.command_app_update_check, new DeviceRequest().appCheckUpdate(companyCode, version), new AppUpdateCheckHandler2(this,
                    new AppUpdateCheckTypeToken2(this).getType(), listener));
        }
    }

    /**
     * 第三方插件更新
     */
    @Override
    public void queryThirdPluginUpdateInfo(String pluginName, MSmartListListener listener) {
        // pluginName gets no local check, so every call reaches the server.
        AsyncClient.post(Urls.command_third_plugin_update_check, new DeviceRequest().thirdPluginUpdateCheck(pluginName), new ThirdPluginUpdateCheckHandler(this,
                new ThirdPluginUpdateCheckTypeToken(this).getType(), listener));
    }

    /**
     * 原SDK账号注册接口
     * 
     * @param userName
     * @param password
     * @param nickName
     * @param smsCode
     * @param listener
     */
    @Override
    public void registerSDKWithAccount(final String userName, final String password, String nickName, String smsCode, MSmartListener listener) {
        Util.notNull(listener, "registerSDKWithAccount listener");
        // Both patterns are evaluated up front. The test below accepts either a phone number or an
        // email, together with a valid password and a non-empty SMS code.
        boolean isPhone = RegularManager.checkMobileNumber(userName);
        boolean isEmail = RegularManager.checkMailRegular(userName);
        if (RegularManager.checkPassword(password) && (isPhone | isEmail) && !TextUtils.isEmpty(smsCode)) {
            // nickName is forwarded unchecked.
            AsyncClient.post(Urls.command_register_mobile_midea, userRequest.getUserMobileRegisterMidea(userName, password, nickName, smsCode), new ListenerResponseHandler(this,
                    new UserBaseResultTypeToken(this).getType(), listener));
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 用户注册（邮箱）
     * 
     * @param mailNum
     *            用户邮箱
     * @param verify
     *            邮件验证码
     * @param userPassword
     *            登录密码
     */
    @Override
    public void registerWithEmail(final String mailNum, final String userPassword, String verify, MSmartListener listener) {
        Util.notNull(listener, "registerWithEmail listener");
        // The request builder takes the verification code before the password, the reverse of this
        // method's parameter order.
        if (RegularManager.checkMailRegular(mailNum) && RegularManager.checkPassword(userPassword) && !TextUtils.isEmpty(verify)) {
            AsyncClient.post(Urls.command_register_email, userRequest.getUserEmailRegister(mailNum, verify, userPassword), new RegisterWithEmailResponseHandler(this,
                    new UserBaseResultTypeTokenB(this).getType(), listener));
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 用户用手机号注册
     * 
     * @param phoneNumm
     *            手机
     * @param verify
     *            短信验证码
     * @param encryptedPass
     *            密码
     * @param nickName
     *            昵称
     */
    @Override
    public void registerWithPhoneNum(final String phoneNumm, final String encryptedPass, String verify, String nickName, MSmartListener listener) {
        Util.notNull(listener, "registerWithPhoneNum listener");
        // The password must pass checkPassword, and the builder receives the arguments as phone,
        // verify, nickName, password.
        if (RegularManager.checkMobileNumber(phoneNumm) && !TextUtils.isEmpty(verify) && RegularManager.checkPassword(encryptedPass)) {
            AsyncClient.post(Urls.command_register_mobile, userRequest.getUserMobileRegister(phoneNumm, verify, nickName, encryptedPass), new UserVoidResponseHandler(this,
                    new UserBaseResultTypeTokenAlt(this).getType(), listener));
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 重置邮箱密码
     * 
     * @param email
     */
    @Override
    public void resetEmailPwd(String email, MSmartListener listener) {
        Util.notNull(listener, "resetEmailPwd listener");
        // Only the email is needed; an address that fails the mail pattern yields 1002 with no
        // request sent.
        if (RegularManager.checkMailRegular(email)) {
            AsyncClient.post(Urls.command_reset_email_pwd, userRequest.getResetEmailPwd(email), new ResetEmailPasswordResponseHandler(this, new UserBaseResultTypeTokenD(this).getType(), listener));
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 重置手机账号密码
     * 
     * @param phoneNum
     * @param mailCode
     * @param pwd
     */
    @Override
    public void resetPhonePwd(String phoneNum, String mailCode, String pwd, MSmartListener listener) {
        Util.notNull(listener, "resetPhonePwd listener");
        if (RegularManager.checkMobileNumber(phoneNum) && !TextUtils.isEmpty(mailCode) && RegularManager.checkPassword(pwd)) {
            // Unlike resetEmailPwd, this reset runs through a task object rather than a direct
            // AsyncClient post.
            new ResetMobilePasswordTask2(this, phoneNum, mailCode, pwd, listener).execute();
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 搜索用户
     */
    @Override
    public void searchUserByAccount(String userAccount, MSmartMapListener listener) {
        Util.notNull(listener, "searchUserByAccount listener");
        // An account that is neither a mobile number nor an email is logged and reported with
        // 3106, not the 1002 used elsewhere.
        if (!RegularManager.checkMobileNumber(userAccount) && !RegularManager.checkMailRegular(userAccount)) {
            LogUtils.e(MSmartUserUserManagerImpl.class.getSimpleName(), "search user by account failed: params is invalid");
            listener.onError(3106, Code.getCodeMessage(3106));
        } else {
            AsyncClient.post(Urls.command_get_userinfo_by_account, userRequest.searchUserByAccount(userAccount), new SearchUserByAccountHandler2(this,
                    new UserInfoResultTypeToken(this).getType(), listener));
        }
    }

    /**
     * 更新SessionId
     */
    @Override
    public void updateUserSession(MSmartListener listener) {
        Util.notNull(listener, "updateUserSession");
        // Apart from the listener there is no local precondition; all the work happens in the
        // task.
        new UpdateSessionTask(this, listener).execute();
    }

    /**
     * 修改手机登录用户
     * 
     * @param userId
     * @param newMobile
     * @param verify
     */
    @Override
    public void modifyUserMobile(String userId, final String newMobile, String verify, MSmartListener listener) {
        Util.notNull(listener, "modifyUserMobile listener");
        // Only the new number and the verification code are checked; userId is sent as given.
        if (RegularManager.checkMobileNumber(newMobile) && !TextUtils.isEmpty(verify)) {
            AsyncClient.post(Urls.command_user_mobile_modify, userRequest.modifyMobile(userId, newMobile, verify), new ModifyUserMobileHandler2(this, new BaseResultTypeToken5(this).getType(),
                    listener));
        } else {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
    }

}

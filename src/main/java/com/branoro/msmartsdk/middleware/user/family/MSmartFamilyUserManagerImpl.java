/*
 * Implements the SDK's user account operations. Each public operation first checks its arguments
 * locally and reports code 1002 (or 3105/3106 in two cases) to the listener without any network
 * call; valid input is sent through AsyncClient with a response-handler object built around this
 * instance, or handed to a task object that is executed. Session and user ids come from
 * SharedPreferences. updateData is a blocking family refresh: it clears the local family rows,
 * fetches or creates families, makes sure one is the default, then posts member, appliance-group
 * and appliance fetches to the main looper and waits on latches. The static accessors let those
 * helper objects, which receive this instance, reach its private fields and the DBManager
 * databases.
 */
package com.branoro.msmartsdk.middleware.user.family;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.content.manager.IManagerDB;
import com.branoro.msmartsdk.common.content.manager.IManagerDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.FamilyRequest;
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
import com.branoro.msmartsdk.middleware.proxy.MSmartCouponManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartDeviceManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartFamilyManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartPluginManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartServerManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import unnamed.FamilyResultTypeTokenA;
import unnamed.FamilyResultTypeTokenB;
import unnamed.FamilySimpleHandler;
import unnamed.FamilyResultTypeTokenC;
import unnamed.FamilyRegisterHandler;
import unnamed.FamilyResultTypeTokenD;
import unnamed.FamilyRefreshHandler;
import unnamed.HomeListTypeToken2;
import unnamed.HomeListHandler;
import unnamed.AddHomeTypeToken2;
import unnamed.AddHomeHandler;
import unnamed.FamilyErrorNotifyHandler;
import unnamed.FamilyResultTypeTokenE;
import unnamed.SetDefaultHomeHandler;
import unnamed.HomeMemberFetchTask;
import unnamed.ApplianceGroupFetchTask;
import unnamed.ApplianceListTask;
import unnamed.DeviceIdUpdateTask;
import unnamed.FamilyResultTypeToken;
import unnamed.ResetEmailPasswordHandler;
import unnamed.ResetMobilePasswordTask;
import unnamed.FamilyPlainResultTypeToken;
import unnamed.LoginMideaTask;
import unnamed.ModifyPasswordHandler;
import unnamed.UserInfoTypeToken;
import unnamed.SearchUserByAccountHandler;
import unnamed.FamilyStatusTypeToken;
import unnamed.ModifyUserMobileHandler;
import unnamed.ThirdLoginTask;
import unnamed.ThirdLoginAppInfoTask;
import unnamed.ThirdLoginAltTask;
import unnamed.ThirdLoginAppInfoAltTask;
import unnamed.UpdateUserSessionTask;
import unnamed.LoginWithPushTask;
import unnamed.AppUpdateCheckTypeToken;
import unnamed.AppUpdateCheckHandler;
import unnamed.AppInfoGetTypeToken;
import unnamed.AppInfoGetHandler;
import unnamed.LoginTask;
import unnamed.LoginWithPushTokenTask;
import unnamed.FamilyLoginTask;
import unnamed.FamilyUserResultTypeToken;
import unnamed.FamilyUserVoidResponseHandler;

/**
 * Construction calls initialize, so an instance cannot exist unless the SDK already has an
 * application context.
 */
public class MSmartFamilyUserManagerImpl implements MSmartUserManager {

    public static final String DEFAULT_PASSWORD = "123456";

    private UserRequest userRequest;
    /**
     * Field initializers run before the constructor body, so sdk is already set when initialize
     * reads the app context from it.
     */
    private MSmartSDK sdk = MSmartSDK.getInstance();
    private Context context;

    /** family */
    private FamilyRequest familyRequest;

    /**
     * Failure slot shared by one updateData run: it is reset at the start, written through
     * setError, and checked after each synchronous step and returned at the end, with null meaning
     * success.
     */
    private MSmartError error = null;
    /**
     * Bound to the main looper, so every Runnable posted by updateData runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced with a fresh count of two on each updateData run; helper tasks reach it through
     * getLatch.
     */
    private CountDownLatch latch;

    public MSmartFamilyUserManagerImpl() {
        initialize();
    }

    // Static accessors to this manager's databases and state.

    public static IUserDB getUserDB() {
        return DBManager.getInstance().getUserDB();
    }

    /**
     * Returns the error it stores, so a caller can record a failure and pass the same value on in
     * one expression.
     */
    public static MSmartError setError(MSmartFamilyUserManagerImpl impl, MSmartError error) {
        impl.error = error;
        return error;
    }

    public static UserRequest getUserRequest(MSmartFamilyUserManagerImpl impl) {
        return impl.userRequest;
    }

    /**
     * Starts a new plain thread on every call; the caller is not blocked and gets no result back.
     */
    public static void startDeviceIdUpdate(MSmartFamilyUserManagerImpl impl, ConcurrentHashMap map) {
        new Thread(new DeviceIdUpdateTask(impl, map)).start();
    }

    /**
     * Writes into the SstInitFactory singleton, so the session id is shared by the whole process
     * and not by this instance alone.
     */
    public static void setSessionId(String sessionId) {
        SstInitFactory.INSTANCE.setSessionId(sessionId);
    }

    public static void initSNAndDeviceId(ConcurrentHashMap map) {
        LogUtils.d("MSmartFamilyUserManagerImpl", "initSNAndDeviceId");
        // An SstException raised while setting serial number and device id is only printed, so
        // callers continue as if it succeeded.
        try {
            if (false) {
                throw (SstException) null;
            }
            SstInitFactory.INSTANCE.setSNAndDeviceId(map);
        } catch (SstException e) {
            e.printStackTrace();
        }
    }

    public static IFamilyDB getFamilyDB() {
        return DBManager.getInstance().getFamilyDB();
    }

    public static MSmartSDK getSdk(MSmartFamilyUserManagerImpl impl) {
        return impl.sdk;
    }

    public static Context getContext(MSmartFamilyUserManagerImpl impl) {
        return impl.context;
    }

    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

    public static IManagerDB getManagerDB() {
        return DBManager.getInstance().getManagerDB();
    }

    /**
     * Builds the WifiConnectivityManager only when no instance exists yet, then starts network
     * monitoring and broadcast scanning and initializes the device, transport, family, plugin,
     * server and coupon managers in that order. The casts need the SDK to return those proxy
     * types, or a ClassCastException is thrown.
     */
    public static void initializeManagers(MSmartFamilyUserManagerImpl impl) {
        if (WifiConnectivityManager.getInstance() == null) {
            WifiConnectivityManager.create(impl.context);
        }
        NetworkMonitor.getInstance().startMonitoring(impl.context);
        BroadcastManager.getInstance().startScan();
        ((MSmartDeviceManagerProxy) impl.sdk.getDeviceManager()).initialize();
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).create();
        ((MSmartFamilyManagerProxy) impl.sdk.getFamilyManager()).initialize();
        ((MSmartPluginManagerProxy) impl.sdk.getPluginManager()).initialize();
        ((MSmartServerManagerProxy) impl.sdk.getServerManager()).initialize();
        ((MSmartCouponManagerProxy) impl.sdk.getCouponManager()).initialize();
        LogUtils.d("MSmartFamilyUserManagerImpl", " initialize manager success");
    }

    public static IManagerDeviceDB getManagerDeviceDB() {
        return DBManager.getInstance().getManagerDeviceDB();
    }

    /**
     * Only releases the transport manager; the other managers set up by initializeManagers are
     * left as they are.
     */
    public static void releaseTransport(MSmartFamilyUserManagerImpl impl) {
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).release();
    }

    public static FamilyRequest getFamilyRequest(MSmartFamilyUserManagerImpl impl) {
        return impl.familyRequest;
    }

    public static CountDownLatch getLatch(MSmartFamilyUserManagerImpl impl) {
        return impl.latch;
    }

    /**
     * The context is checked before the request builders are made, so a missing SDK context fails
     * with a NullPointerException and leaves both request fields null.
     */
    public void initialize() {
        context = sdk.getAppContext();
        if (context == null) {
            throw new NullPointerException("SDK is not initialized!");
        }
        userRequest = new UserRequest();
        familyRequest = new FamilyRequest();
    }

    @Override
    public void getAppInfo(String appId, String appKey, String appVersion, String versionInfo, String nickName, MSmartMapListener l) {
        // No listener null check here, unlike most methods below; an empty appId or appKey reports
        // 1002 and sends nothing.
        boolean empty = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey);
        if (empty) {
            l.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_app_info_get, new DeviceRequest().appInfoGet(appId, appKey, appVersion, versionInfo, nickName), new AppInfoGetHandler(this, new AppInfoGetTypeToken(this).getType(), l));
    }

    @Override
    public String getSessionId() {
        // An empty string default means a missing session preference falls into the empty-string
        // branch below.
        String session = (String) SharedPreferencesUtils.getParam(context, Const.SP_KEY_SESSION_ID, "");
        if (TextUtils.isEmpty(session)) {
            // Returns the literal "0" when no session is stored; otherwise the stored value is
            // AES-encoded before it is returned, so callers never get the raw session.
            return "0";
        }
        return EncodeAndDecodeUtils.getInstance().encodeAES(session, "<SESSION_AES_KEY>");
    }

    @Override
    public String getUserId() {
        // A missing user id defaults to 0L, so the result is "0" before any login has stored one.
        return String.valueOf((Long) SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_ID, 0L));
    }

    @Override
    public void getVerifyCodeWithPhoneNum(String mobileNumber, String countryCode, MSmartListener l) {
        Util.notNull(l, "getVerifyCodeWithPhoneNum listener");
        boolean regular = RegularManager.checkMobileNumber(mobileNumber);
        boolean empty = TextUtils.isEmpty(countryCode);

        // Both checks must pass: a mobile number that checkMobileNumber accepts and a non-empty
        // country code.
        if (regular && !empty) {
            AsyncClient.post(Urls.command_get_mobile_verify, userRequest.getVerifyCode(mobileNumber, countryCode), new FamilyUserVoidResponseHandler(this, new FamilyUserResultTypeToken(this).getType(), l));
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void loginQQ(String openId, String accessToken, String pushToken, String appId, MSmartMapListener l) {
        Util.notNull(l, "loginQQ listener");
        // Only openId and accessToken are required; pushToken and appId are passed to the task
        // even when empty or null.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            ThirdLoginTask task = new ThirdLoginTask(this, openId, accessToken, appId, pushToken, l);
            task.execute();
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void loginQQWithAppInfo(String openId, String accessToken, String pushToken, String appId, Map<String, String> appInfo, MSmartMapListener l) {
        Util.notNull(l, "loginQQWithAppInfo listener");
        // Same rule as loginQQ, with the extra appInfo map passed to the task unchecked.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            ThirdLoginAppInfoTask task = new ThirdLoginAppInfoTask(this, openId, accessToken, appId, pushToken, appInfo, l);
            task.execute();
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void loginWeChat(String openId, String accessToken, String pushToken, String appId, MSmartMapListener l) {
        Util.notNull(l, "loginWeChat listener");
        // Same argument rule as the other third-party logins, using a different task class.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            ThirdLoginAltTask task = new ThirdLoginAltTask(this, openId, accessToken, appId, pushToken, l);
            task.execute();
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void loginWeChatWithAppInfo(String openId, String accessToken, String pushToken, String appId, Map<String, String> appInfo, MSmartMapListener l) {
        Util.notNull(l, "loginWeChatWithAppInfo listener");
        // Same argument rule again, with appInfo passed through unchecked.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            ThirdLoginAppInfoAltTask task = new ThirdLoginAppInfoAltTask(this, openId, accessToken, appId, pushToken, appInfo, l);
            task.execute();
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void loginWithAccount(String account, String password, MSmartListener l) {
        Util.notNull(l, "loginWithAccount listener");
        boolean regular = RegularManager.checkMailRegular(account);
        boolean result = RegularManager.checkMobileNumber(account);
        // Reads as (not a mail and not a mobile) or password rejected by checkPassword. Example: a
        // valid mail account with a password that checkPassword refuses still reports 1002.
        if (!regular && !result || !RegularManager.checkPassword(password)) {
            l.onError(1002, Code.getCodeMessage(1002));
        } else {
            LoginTask task = new LoginTask(this, account, password, l);
            task.execute();
        }
    }

    @Override
    public void loginWithAccountAndAppInfo(String account, String password, String pushToken, String appId, Map<String, String> appInfo, MSmartMapListener l) {
        Util.notNull(l, "loginWithAccountAndAppInfo listener");
        boolean regular = RegularManager.checkMailRegular(account);
        boolean result = RegularManager.checkMobileNumber(account);
        // Looser than loginWithAccount: any non-empty password is accepted and the password format
        // is left to the server.
        if (!regular && !result || TextUtils.isEmpty(password)) {
            l.onError(1002, Code.getCodeMessage(1002));
        } else {
            FamilyLoginTask task = new FamilyLoginTask(this, account, password, pushToken, appId, appInfo, l);
            task.execute();
        }
    }

    @Override
    public void loginWithAccountAndAppInfo(String account, String password, String appId, Map<String, String> appInfo, MSmartMapListener l) {
        // Convenience overload that passes a null pushToken to the full variant.
        loginWithAccountAndAppInfo(account, password, null, appId, appInfo, l);
    }

    @Override
    public void loginWithAccountAndPushToken(String account, String password, String pushToken, MSmartListener l) {
        Util.notNull(l, "loginWithAccount listener");
        boolean regular = RegularManager.checkMailRegular(account);
        boolean result = RegularManager.checkMobileNumber(account);
        // Same validation as loginWithAccount; only the task differs, as it also carries the push
        // token.
        if (!regular && !result || !RegularManager.checkPassword(password)) {
            l.onError(1002, Code.getCodeMessage(1002));
        } else {
            LoginWithPushTask task = new LoginWithPushTask(this, account, password, pushToken, l);
            task.execute();
        }
    }

    @Override
    public void loginWithMideaAccount(String account, String password, String appId, MSmartListener l) {
        // Delegates with a null pushToken, so both overloads share one validation path.
        loginWithMideaAccount(account, password, null, appId, l);
    }

    @Override
    public void loginWithMideaAccount(String account, String password, String pushToken, String appId, MSmartListener l) {
        Util.notNull(l, "loginWithMideaAccount listener");
        boolean regular = RegularManager.checkMailRegular(account);
        boolean result = RegularManager.checkMobileNumber(account);
        // Like loginWithAccountAndAppInfo, the password only needs to be non-empty.
        if (!regular && !result || TextUtils.isEmpty(password)) {
            l.onError(1002, Code.getCodeMessage(1002));
        } else {
            LoginWithPushTokenTask task = new LoginWithPushTokenTask(this, account, password, pushToken, appId, l);
            task.execute();
        }
    }

    @Override
    public void loginSDKWithAccount(String account, String pushToken, String password, MSmartListener l) {
        Util.notNull(l, "loginSDKWithAccount listener");
        boolean regular = RegularManager.checkMobileNumber(account);
        boolean result = RegularManager.checkMailRegular(account);
        // The | operator binds tighter than &&, so this is (mobile or mail) and password not
        // empty. Example: valid mobile with empty password gives false and reports 1002.
        if (regular | result && !TextUtils.isEmpty(password)) {
            LoginMideaTask task = new LoginMideaTask(this, account, password, pushToken, l);
            task.execute();
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void registerWithPhoneNum(String mobileNumber, String password, String verifyCode, String countryCode, MSmartListener l) {
        Util.notNull(l, "registerWithPhoneNum listener");
        boolean regular = RegularManager.checkMobileNumber(mobileNumber);
        boolean empty = TextUtils.isEmpty(verifyCode);

        // A mobile number, a non-empty verify code and a password accepted by checkPassword are
        // required; countryCode is not checked here.
        if (regular && !empty && RegularManager.checkPassword(password)) {
            AsyncClient.post(Urls.command_register_mobile, userRequest.getUserMobileRegister(mobileNumber, verifyCode, countryCode, password), new FamilySimpleHandler(this, new FamilyResultTypeTokenB(this).getType(), l));
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void registerWithEmail(String account, String password, String verifyCode, MSmartListener l) {
        Util.notNull(l, "registerWithEmail listener");

        boolean mailRegular = RegularManager.checkMailRegular(account);
        boolean passwordRegular = RegularManager.checkPassword(password);
        boolean empty = TextUtils.isEmpty(verifyCode);

        // All three conditions must hold before the email registration request is posted.
        if (mailRegular && passwordRegular && !empty) {
            AsyncClient.post(Urls.command_register_email, userRequest.getUserEmailRegister(account, verifyCode, password), new FamilyRegisterHandler(this, new FamilyResultTypeTokenC(this).getType(), l));
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void registerSDKWithAccount(String account, String password, String countryCode, String verifyCode, MSmartListener l) {
        Util.notNull(l, "registerSDKWithAccount listener");
        boolean regular = RegularManager.checkMobileNumber(account);
        boolean result = RegularManager.checkMailRegular(account);

        // The account may be a mobile number or a mail address; countryCode is passed through
        // without a check.
        if (RegularManager.checkPassword(password) && (regular | result) && !TextUtils.isEmpty(verifyCode)) {
            AsyncClient.post(Urls.command_register_mobile_midea, userRequest.getUserMobileRegisterMidea(account, password, countryCode, verifyCode), new FamilyErrorNotifyHandler(this, new FamilyResultTypeTokenA(this).getType(), l));
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void resetPhonePwd(String mobileNumber, String verifyCode, String password, MSmartListener l) {
        Util.notNull(l, "resetPhonePwd listener");

        boolean mobileRegular = RegularManager.checkMobileNumber(mobileNumber);
        // Folds the mobile check into this flag, so a valid code with a bad mobile number still
        // fails.
        boolean codeNotEmpty = mobileRegular && !TextUtils.isEmpty(verifyCode);
        if (codeNotEmpty && RegularManager.checkPassword(password)) {
            new ResetMobilePasswordTask(this, mobileNumber, verifyCode, password, l).execute();
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void resetEmailPwd(String account, MSmartListener l) {
        Util.notNull(l, "resetEmailPwd listener");
        // Only the mail format is checked; no password is taken because the reset is requested by
        // address alone.
        if (RegularManager.checkMailRegular(account)) {
            AsyncClient.post(Urls.command_reset_email_pwd, userRequest.getResetEmailPwd(account), new ResetEmailPasswordHandler(this, new FamilyResultTypeToken(this).getType(), l));
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword, MSmartListener l) {
        Util.notNull(l, "modifyPassword listener");
        if (RegularManager.checkPassword(oldPassword) && RegularManager.checkPassword(newPassword)) {
            // Two equal passwords that both pass checkPassword report 3105 and no request is sent;
            // the format check comes first, so invalid input reports 1002 even when equal.
            if (oldPassword.equals(newPassword)) {
                l.onError(3105, Code.getCodeMessage(3105));
            } else {
                AsyncClient.post(Urls.command_modify_password, userRequest.modifyPassword(oldPassword, newPassword), new ModifyPasswordHandler(this, new FamilyPlainResultTypeToken(this).getType(), l));
            }
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void searchUserByAccount(String account, MSmartMapListener l) {
        Util.notNull(l, "searchUserByAccount listener");

        // Invalid input is logged and reported with 3106, not with 1002 as in the other methods.
        if (RegularManager.checkMobileNumber(account) || RegularManager.checkMailRegular(account)) {
            AsyncClient.post(Urls.command_get_userinfo_by_account, userRequest.searchUserByAccount(account), new SearchUserByAccountHandler(this, new UserInfoTypeToken(this).getType(), l));
        } else {
            LogUtils.e("MSmartFamilyUserManagerImpl", "search user by account failed: params is invalid");
            l.onError(3106, Code.getCodeMessage(3106));
        }
    }

    @Override
    public void modifyUserMobile(String userId, String mobileNumber, String verifyCode, MSmartListener l) {
        Util.notNull(l, "modifyUserMobile listener");
        // userId is passed through without any check; only the mobile number and verify code are
        // validated.
        if (RegularManager.checkMobileNumber(mobileNumber) && !TextUtils.isEmpty(verifyCode)) {
            AsyncClient.post(Urls.command_user_mobile_modify, userRequest.modifyMobile(userId, mobileNumber, verifyCode), new ModifyUserMobileHandler(this, new FamilyStatusTypeToken(this).getType(), l));
        } else {
            l.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void queryAppUpdateInfo(String appType, String appVersion, MSmartListListener l) {
        // Only appType is required; appVersion may be empty, and the listener is not null-checked.
        if (TextUtils.isEmpty(appType)) {
            l.onError(1002, Code.getCodeMessage(1002));
        } else {
            AsyncClient.post(Urls.command_app_update_check, new DeviceRequest().appCheckUpdate(appType, appVersion), new AppUpdateCheckHandler(this, new AppUpdateCheckTypeToken(this).getType(), l));
        }
    }

    @Override
    public void queryThirdPluginUpdateInfo(String pluginInfo, MSmartListListener l) {
        // Intentionally does nothing.
    }

    @Override
    public void logout(MSmartListener l) {
        Util.notNull(l, "logout listener");
        // No local state is cleared here; the request always goes out and the handler receives
        // this instance and the listener.
        AsyncClient.post(Urls.command_logout, userRequest.getUserLogout(), new FamilyRefreshHandler(this, new FamilyResultTypeTokenD(this).getType(), l));
    }

    @Override
    public void updateUserSession(MSmartListener l) {
        // The label passed to notNull has no "listener" suffix, unlike the other methods.
        Util.notNull(l, "updateUserSession");
        UpdateUserSessionTask task = new UpdateUserSessionTask(this, l);
        task.execute();
    }

    /**
     * Blocking refresh that returns null on success or the first recorded error. It must run off
     * the main thread: the tasks it posts run on the main looper, and the awaits below would
     * otherwise block the thread those tasks need.
     */
    public MSmartError updateData() {
        // Cleared so that a failure left over from an earlier run does not end this one early.
        error = null;
        // clear
        Long userId = (Long) SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_ID, 0L);
        // Removes every locally stored family of the current user before refetching; with no
        // stored user id the query uses 0.
        for (DataFamily family : DBManager.getInstance().getFamilyDB().queryAllFamilies(userId)) {
            DBManager.getInstance().getFamilyDB().deleteFamily(family.getFamilyId());
        }

        // update family
        List<DataFamily> result = new ArrayList<DataFamily>();
        List<DataFamily> queryResult = new ArrayList<DataFamily>();
        // SyncClient is used so the handler has filled queryResult, or recorded an error, before
        // the next line runs.
        SyncClient.post(Urls.command_get_homegroup_list, familyRequest.getFamilyList(), new HomeListHandler(this, new HomeListTypeToken2(this).getType(), queryResult));
        if (error != null) {
            return error;
        }
        // An empty server list makes the code create one family instead of leaving the user with
        // none.
        if (queryResult.size() == 0) {
            DataFamily family = new DataFamily();
            family.setDescription("");
            family.setAddress("");
            family.setCoordinate("");
            String defaultFamilyName = "";
            defaultFamilyName = (String) SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_NICK_NAME, defaultFamilyName);
            // The name is the stored nickname followed by a fixed suffix; with no nickname stored
            // it is the suffix alone.
            defaultFamilyName = defaultFamilyName + "的家";
            family.setFamilyName(defaultFamilyName);
            // The handler receives both the new family and the result list; if the add fails,
            // result may stay empty and every later step sees zero families.
            SyncClient.post(Urls.command_add_homegroup, familyRequest.addFamily(family.getFamilyName(), family.getDescription(), family.getAddress(), family.getCoordinate()), new AddHomeHandler(this, new AddHomeTypeToken2(this).getType(), family, result));
        } else {
            result.addAll(queryResult);
        }
        // Only an alias, not a copy: handlers given result change the same list this code
        // iterates.
        List<DataFamily> familyList = result;

        // default family
        boolean nowDefaultFamilyExist = false;
        for (DataFamily f : familyList) {
            if (f.isDefaultFamily()) {
                nowDefaultFamilyExist = true;
                break;
            }
        }
        // When no family is marked default, the first one is sent to the server as default; with
        // an empty list nothing is sent.
        if (!nowDefaultFamilyExist && familyList.size() > 0) {
            DataFamily family = familyList.get(0);
            SyncClient.post(Urls.command_set_default_homegroup, familyRequest.setDefaultFamily(String.valueOf(family.getFamilyId())), new SetDefaultHomeHandler(this, new FamilyResultTypeTokenE(this).getType(), result));
        }
        if (error != null) {
            return error;
        }

        // One count per family; with zero families the latch starts at zero and await returns at
        // once.
        CountDownLatch memberLatch = new CountDownLatch(familyList.size());
        for (DataFamily family : familyList) {
            if (family.isDefaultFamily()) {
                // Stores the current family id from whichever family is default; if several are
                // marked, the last one in the loop wins.
                SharedPreferencesUtils.setParam(context, Const.SP_KEY_CURRENT_FAMILY_ID, family.getFamilyId());
                LogUtils.i("get current family id = " + (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID));
            }
            // Each posted task gets the shared latch, so await below returns only after every task
            // has counted it down.
            handler.post(new HomeMemberFetchTask(MSmartFamilyUserManagerImpl.this, family, memberLatch));
        }
        try {
            memberLatch.await();
        } catch (InterruptedException e) {
            // An interrupt only prints the trace; the method goes on to the error check and the
            // appliance fetches.
            e.printStackTrace();
        }
        if (error != null) {
            return error;
        }
        // Two counts for the two tasks posted next, which reach this latch through getLatch.
        latch = new CountDownLatch(2);
        handler.post(new ApplianceGroupFetchTask(MSmartFamilyUserManagerImpl.this));
        handler.post(new ApplianceListTask(MSmartFamilyUserManagerImpl.this));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Returns whatever error the appliance steps recorded, or null when every step succeeded.
        return error;
    }
}

/*
 * Exposes the user-account API (login variants, registration, password and mobile changes, session
 * queries) by handing each call to an implementation object. The constructor creates that object
 * by reflection and wraps it with ProxyHandler. BuildConfig.isFamilyType decides which of two
 * implementation class names is loaded, and construction fails with NullPointerException when the
 * wrapped object is null. The forwarding methods pass their arguments through in the same order
 * and return whatever the delegate returns. The proxy keeps no state of its own beyond the
 * delegate reference.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

import java.util.Map;

/**
 * MSmartSDK - 用户相关接口代理类
 */
public class MSmartUserManagerProxy implements MSmartUserManager {

    /**
     * Assigned once in the constructor and never reassigned. It holds the object returned by
     * ProxyHandler.bind, typed as MSmartUserManager, so every call goes through whatever handling
     * that wrapper adds.
     */
    private MSmartUserManager delegate;

    /**
     * The null check comes after bind, so it reports any null result from bind, whichever
     * implementation class was requested.
     */
    public MSmartUserManagerProxy() {
        ProxyHandler proxyHandler = new ProxyHandler();
        Object target;
        if (BuildConfig.isFamilyType) {
            target = HelperReflect.getObject("com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl");
        } else {
            target = HelperReflect.getObject("com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl");
        }
        // The cast happens before the null check. A bound object that does not implement
        // MSmartUserManager raises ClassCastException here, while a null passes the cast and is
        // caught below.
        delegate = (MSmartUserManager) proxyHandler.bind(target);

        if (delegate == null)
            throw new NullPointerException("reflect MSmartUserManager failed !");
    }

    @Override
    public void getAppInfo(String from, String port, String action, String softversion, String imei, MSmartMapListener listener) {
        delegate.getAppInfo(from, port, action, softversion, imei, listener);
    }

    @Override
    public String getSessionId() {
        // Nothing is cached in the proxy; each call asks the delegate again, so the value follows
        // the delegate's current session.
        return delegate.getSessionId();
    }

    @Override
    public String getUserId() {
        // Like getSessionId, this returns the delegate's value unchanged on every call.
        return delegate.getUserId();
    }

    @Override
    public void getVerifyCodeWithPhoneNum(String url, String phoneNumber, MSmartListener listener) {
        delegate.getVerifyCodeWithPhoneNum(url, phoneNumber, listener);
    }

    @Override
    public void loginQQ(String url, String account, String sessionId, String softversion, MSmartMapListener listener) {
        // The plain QQ and WeChat login methods differ from their WithAppInfo forms only by the
        // extra map argument, which is passed through untouched.
        delegate.loginQQ(url, account, sessionId, softversion, listener);
    }

    @Override
    public void loginQQWithAppInfo(String url, String account, String sessionId, String softversion, Map<String, String> mp, MSmartMapListener listener) {
        delegate.loginQQWithAppInfo(url, account, sessionId, softversion, mp, listener);
    }

    @Override
    public void loginSDKWithAccount(String account, String mobileno, String password, MSmartListener listener) {
        // This differs from loginWithAccount by the extra mobileno argument; both forward to the
        // delegate method with the same parameter list.
        delegate.loginSDKWithAccount(account, mobileno, password, listener);
    }

    @Override
    public void loginWeChat(String url, String account, String sessionId, String softversion, MSmartMapListener listener) {
        delegate.loginWeChat(url, account, sessionId, softversion, listener);
    }

    @Override
    public void loginWeChatWithAppInfo(String url, String account, String sessionId, String softversion, Map<String, String> mp, MSmartMapListener listener) {
        delegate.loginWeChatWithAppInfo(url, account, sessionId, softversion, mp, listener);
    }

    @Override
    public void loginWithAccount(String account, String password, MSmartListener listener) {
        delegate.loginWithAccount(account, password, listener);
    }

    @Override
    public void loginWithAccountAndAppInfo(String url, String account, String password, String softversion, Map<String, String> appConfig, MSmartMapListener listener) {
        // Two overloads share this name. This one takes url and softversion, and the next one
        // takes mobileno instead. Java picks the overload by argument types, and each proxy
        // overload calls the delegate overload with the identical parameter list.
        delegate.loginWithAccountAndAppInfo(url, account, password, softversion, appConfig, listener);
    }

    @Override
    public void loginWithAccountAndAppInfo(String account, String mobileno, String password, Map<String, String> appConfig, MSmartMapListener listener) {
        delegate.loginWithAccountAndAppInfo(account, mobileno, password, appConfig, listener);
    }

    @Override
    public void loginWithAccountAndPushToken(String account, String mobileno, String password, MSmartListener listener) {
        delegate.loginWithAccountAndPushToken(account, mobileno, password, listener);
    }

    @Override
    public void loginWithMideaAccount(String appId, String account, String sessionid, MSmartListener listener) {
        // loginWithMideaAccount is overloaded the same way: this form has no url, while the next
        // one takes url first. Each is forwarded to the matching delegate overload.
        delegate.loginWithMideaAccount(appId, account, sessionid, listener);
    }

    @Override
    public void loginWithMideaAccount(String url, String appId, String account, String sessionid, MSmartListener listener) {
        delegate.loginWithMideaAccount(url, appId, account, sessionid, listener);
    }

    @Override
    public void logout(MSmartListener listener) {
        // The listener is handed over as is; any result arrives through it from the delegate, not
        // as a return value.
        delegate.logout(listener);
    }

    @Override
    public void modifyPassword(String url, String password, MSmartListener listener) {
        delegate.modifyPassword(url, password, listener);
    }

    @Override
    public void modifyUserMobile(String mobile, String code, String username, MSmartListener listener) {
        delegate.modifyUserMobile(mobile, code, username, listener);
    }

    @Override
    public void queryAppUpdateInfo(String body, String messagePort, MSmartListListener listener) {
        // body and messagePort reach the delegate in the same order they are received, and results
        // come back through the list listener.
        delegate.queryAppUpdateInfo(body, messagePort, listener);
    }

    @Override
    public void queryThirdPluginUpdateInfo(String messagePort, MSmartListListener listener) {

    }

    @Override
    public void registerSDKWithAccount(String mobileno, String password, String verifyCode, String username, MSmartListener listener) {
        delegate.registerSDKWithAccount(mobileno, password, verifyCode, username, listener);
    }

    @Override
    public void registerWithEmail(String url, String email, String password, MSmartListener listener) {
        delegate.registerWithEmail(url, email, password, listener);
    }

    @Override
    public void registerWithPhoneNum(String url, String mobile, String password, String code, MSmartListener listener) {
        delegate.registerWithPhoneNum(url, mobile, password, code, listener);
    }

    @Override
    public void resetEmailPwd(String url, MSmartListener listener) {
        delegate.resetEmailPwd(url, listener);
    }

    @Override
    public void resetPhonePwd(String url, String phonenum, String password, MSmartListener listener) {
        delegate.resetPhonePwd(url, phonenum, password, listener);
    }

    @Override
    public void searchUserByAccount(String account, MSmartMapListener listener) {
        delegate.searchUserByAccount(account, listener);
    }

    @Override
    public void updateUserSession(MSmartListener listener) {
        // Like the other forwarding methods, this adds no checks. A null listener or argument is
        // passed on to the delegate unchanged.
        delegate.updateUserSession(listener);
    }

}

/*
 * Declares the account operations an SDK client calls: reading the current session and user ids,
 * requesting a phone verify code, logging in with an account or with an open id and access token,
 * registering, changing or resetting passwords and mobile numbers, looking up users, querying
 * update info, refreshing the session and logging out. Every method except the two getters returns
 * void and delivers its result to the listener passed as the last argument, so callers act inside
 * that callback. Each method takes one of three listener types: MSmartListener, MSmartMapListener
 * or MSmartListListener.
 */
package com.branoro.msmartsdk.openapi.user;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public abstract interface MSmartUserManager
{
  /**
   * The two getters return directly, unlike every other method here; the interface does not say
   * what they return before a login has completed.
   */
  public abstract String getSessionId();
  
  public abstract String getUserId();
  
  public abstract void getVerifyCodeWithPhoneNum(String phoneNum, String verifyType, MSmartListener listener);
  
  public abstract void loginQQ(String openId, String accessToken, String expiresIn, String pushToken, MSmartMapListener listener);
  
  /**
   * Takes the same arguments as loginQQ plus an appInfo map of string pairs, and also answers
   * through a map listener.
   */
  public abstract void loginQQWithAppInfo(String openId, String accessToken, String expiresIn, String pushToken, Map<String, String> appInfo, MSmartMapListener listener);
  
  public abstract void loginSDKWithAccount(String account, String password, String pushToken, MSmartListener listener);
  
  public abstract void loginWeChat(String openId, String accessToken, String expiresIn, String pushToken, MSmartMapListener listener);
  
  public abstract void loginWeChatWithAppInfo(String openId, String accessToken, String expiresIn, String pushToken, Map<String, String> appInfo, MSmartMapListener listener);
  
  public abstract void loginWithAccount(String account, String password, MSmartListener listener);
  
  /**
   * The six-argument overload adds pushType before pushToken; since every argument is a String, a
   * caller who swaps positions still compiles.
   */
  public abstract void loginWithAccountAndAppInfo(String account, String password, String pushType, String pushToken, Map<String, String> appInfo, MSmartMapListener listener);
  
  public abstract void loginWithAccountAndAppInfo(String account, String password, String pushToken, Map<String, String> appInfo, MSmartMapListener listener);
  
  public abstract void loginWithAccountAndPushToken(String account, String password, String pushToken, MSmartListener listener);
  
  public abstract void loginWithMideaAccount(String account, String password, String pushToken, MSmartListener listener);
  
  /**
   * As with the account overloads above, the five-argument form inserts pushType ahead of
   * pushToken.
   */
  public abstract void loginWithMideaAccount(String account, String password, String pushType, String pushToken, MSmartListener listener);
  
  public abstract void logout(MSmartListener listener);
  
  public abstract void modifyPassword(String oldPassword, String newPassword, MSmartListener listener);
  
  public abstract void modifyUserMobile(String mobile, String verifyCode, String password, MSmartListener listener);
  
  public abstract void queryAppUpdateInfo(String appType, String version, MSmartListListener listener);
  
  public abstract void queryThirdPluginUpdateInfo(String pluginType, MSmartListListener listener);
  
  public abstract void registerSDKWithAccount(String account, String password, String nickname, String pushToken, MSmartListener listener);
  
  public abstract void registerWithEmail(String email, String password, String nickname, MSmartListener listener);
  
  public abstract void registerWithPhoneNum(String phoneNum, String verifyCode, String password, String nickname, MSmartListener listener);
  
  public abstract void resetEmailPwd(String email, MSmartListener listener);
  
  public abstract void resetPhonePwd(String phoneNum, String verifyCode, String newPassword, MSmartListener listener);
  
  public abstract void searchUserByAccount(String account, MSmartMapListener listener);
  
  public abstract void updateUserSession(MSmartListener listener);
  
  /**
   * Combines app credentials with account credentials and a push token, and returns its result as
   * a map through the listener.
   */
  public abstract void getAppInfo(String appId, String appKey, String account, String password, String pushToken, MSmartMapListener listener);
}

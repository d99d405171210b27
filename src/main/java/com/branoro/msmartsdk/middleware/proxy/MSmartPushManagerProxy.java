/*
 * Forwards push-message handling to one implementation shared by all instances through a static
 * field. The field is chosen by BuildConfig.isFamilyType and bound through ProxyHandler on first
 * construction.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.middleware.push.MSmartPushManager;

/**
 * reflect class: com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl
 * 家庭版
 *
 * reflect class: com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl
 * 用户版
**/
public class MSmartPushManagerProxy implements MSmartPushManager {

    /**
     * Static, so the first constructor that finds it null does the reflection and later instances
     * reuse the result.
     */
    private static volatile MSmartPushManager pushManager;

    public MSmartPushManagerProxy() {
        ProxyHandler handler = new ProxyHandler();
        if (pushManager == null) {
            Object originManager = null;
            if (BuildConfig.isFamilyType) {
                originManager = HelperReflect.getObject("com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl");
            }else {
                originManager = HelperReflect.getObject("com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl");
            }
            pushManager = (MSmartPushManager) handler.bind(originManager);
        }
        if (pushManager == null) {
            throw new NullPointerException("reflect MSmartUserManager failed !");
        }
    }

    @Override
    public boolean handlePushMessage(String pushMessage) {
        // The constructor throws if the field is still null, so no constructed proxy reaches this
        // call unbound.
        return pushManager.handlePushMessage(pushMessage);
    }

    @Override
    public void release() {
        // Releases the shared implementation but keeps the static reference, so later proxies
        // reuse that object without reflecting again.
        pushManager.release();
    }
}

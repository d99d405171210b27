/*
 * Forwards transport calls (sending data messages, push handling, send-result and status
 * notifications, and listener registration) to an implementation object that create() builds by
 * reflection. Which implementation class is used depends on the build flag. Each forwarding method
 * looks up its target Method by name and parameter types on first use and caches it in a field, so
 * later calls skip the lookup. Until create() has set impl, calls do nothing, except that
 * handlePushMessage returns false and sendDataMessage returns -1. Listeners are kept in static
 * lists, so ones registered before create() are handed to the implementation once it exists.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.interfaces.IInitialize;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.ITransport;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MSmartSDK - 数据传输相关接口代理类
 */
public class MSmartTransportManagerProxy implements IInitialize, IRelease,
        ITransport, MSmartTransportManager {

    /**
     * Static, so it is shared by every proxy instance and outlives any one implementation object.
     * The contains() guards in the register methods keep each listener in it at most once,
     * compared by equals(), in registration order.
     */
    private static List<MSmartTransportDataListener> dataListeners = new ArrayList<>();
    /**
     * Follows the same rules as dataListeners, for status listeners, and is replayed by create()
     * in the same way.
     */
    private static List<MSmartStatusNotifyListener> statusListeners = new ArrayList<>();

    /**
     * Stays null until create() succeeds; every forwarding method checks it before using implClass
     * or a cached Method.
     */
    private Object impl;
    /**
     * Class on which the Method lookups are made; it is set only together with a non-null impl.
     */
    private Class implClass;
    /**
     * This and the following Method fields start null and are filled on the first call of the
     * matching proxy method, then reused. They are looked up on implClass, so they fit only
     * objects of that class.
     */
    private Method registerDataResponseListenerMethod;
    private Method unregisterDataResponseListenerMethod;
    private Method notifySendDataSuccessMethod;
    private Method notifySendDataFailMethod;
    private Method sendDataMessageMethod;
    private Method registerSDKUpdateListenerMethod;
    private Method unregisterSDKUpdateListenerMethod;
    private Method notifyStatusMethod;
    private Method handlePushMessageMethod;
    private Method initializeMethod;
    private Method releaseMethod;
    private Method sendDataMessageAppToBaseMethod;

    /**
     * Must run before the other methods do any work. When reflection yields no object, impl stays
     * null and a NullPointerException is thrown before implClass is set or any listener is
     * replayed.
     */
    public void create() {
        if (BuildConfig.isFamilyType) {
            impl = HelperReflect.getObject("com.branoro.msmartsdk.middleware.transport.family.MSmartFamilyTransportManagerImpl");
        } else {
            impl = HelperReflect.getObject("com.branoro.msmartsdk.middleware.transport.user.MSmartUserTransportManagerImpl");
        }
        if (impl == null) throw new NullPointerException("reflect MSmartTransportManager failed !");
        implClass = impl.getClass();
        // 将实现类创建之前已保存的监听重新注册到实现类
        for (MSmartTransportDataListener l : dataListeners) {
            registerDataResponseListener(l);
        }
        for (MSmartStatusNotifyListener l : statusListeners) {
            registerSDKUpdateListener(l);
        }
    }

    @Override
    public boolean handlePushMessage(String content) {
        boolean result = false;
        if (impl != null) {
            // The lookup happens lazily here rather than in create(), so only methods that are
            // actually called are resolved.
            if (handlePushMessageMethod == null) {
                handlePushMessageMethod = HelperReflect.getMethod(implClass, "handlePushMessage", String.class);
            }
            // The cast unboxes the Object returned by HelperReflect.invoke into a primitive
            // boolean.
            result = (boolean) HelperReflect.invoke(impl, handlePushMessageMethod, content);
        }
        return result;
    }

    @Override
    public void initialize() {
        if (impl != null) {
            if (initializeMethod == null) {
                initializeMethod = HelperReflect.getMethod(implClass, "initialize");
            }
            HelperReflect.invoke(impl, initializeMethod);
        }
    }

    @Override
    public void notifySendDataFail(Map<String, Object> source) {
        if (impl != null) {
            if (notifySendDataFailMethod == null) {
                notifySendDataFailMethod = HelperReflect.getMethod(implClass, "notifySendDataFail", Map.class);
            }
            HelperReflect.invoke(impl, notifySendDataFailMethod, source);
        }
    }

    @Override
    public void notifySendDataSuccess(Map<String, Object> source) {
        if (impl != null) {
            if (notifySendDataSuccessMethod == null) {
                notifySendDataSuccessMethod = HelperReflect.getMethod(implClass, "notifySendDataSuccess", Map.class);
            }
            HelperReflect.invoke(impl, notifySendDataSuccessMethod, source);
        }
    }

    @Override
    public void notifyStatus(int what, Map<String, Object> source) {
        if (impl != null) {
            if (notifyStatusMethod == null) {
                notifyStatusMethod = HelperReflect.getMethod(implClass, "notifyStatus", int.class, Map.class);
            }
            HelperReflect.invoke(impl, notifyStatusMethod, what, source);
        }
    }

    @Override
    public void registerDataResponseListener(MSmartTransportDataListener listener) {
        // A null listener is not stored but is still passed to the implementation when impl is
        // set. A listener already in the list is not added twice, yet it is forwarded again.
        if (listener != null) {
            if (!dataListeners.contains(listener)) {
                dataListeners.add(listener);
            }
        }
        if (impl != null) {
            if (registerDataResponseListenerMethod == null) {
                registerDataResponseListenerMethod = HelperReflect.getMethod(implClass, "registerDataResponseListener", MSmartTransportDataListener.class);
            }
            HelperReflect.invoke(impl, registerDataResponseListenerMethod, listener);
        }
    }

    @Override
    public void registerSDKUpdateListener(MSmartStatusNotifyListener listener) {
        if (listener != null) {
            if (!statusListeners.contains(listener)) {
                statusListeners.add(listener);
            }
        }
        if (impl != null) {
            if (registerSDKUpdateListenerMethod == null) {
                registerSDKUpdateListenerMethod = HelperReflect.getMethod(implClass, "registerSDKUpdateListener", MSmartStatusNotifyListener.class);
            }
            HelperReflect.invoke(impl, registerSDKUpdateListenerMethod, listener);
        }
    }

    @Override
    public void release() {
        if (impl != null) {
            if (releaseMethod == null) {
                releaseMethod = HelperReflect.getMethod(implClass, "release");
            }
            HelperReflect.invoke(impl, releaseMethod);
        }
    }

    @Override
    public int sendDataMessage(String msgId, short what, byte[] data, boolean isMsgIdMatch) {
        if (impl == null) {
            // A return of -1 stands for "no implementation yet"; any other value is whatever the
            // implementation returns.
            return -1;
        } else {
            if (sendDataMessageMethod == null) {
                // The primitive classes short.class and boolean.class must match the
                // implementation's parameter types exactly, or the lookup finds a different method
                // or none.
                sendDataMessageMethod = HelperReflect.getMethod(implClass, "sendDataMessage", String.class, short.class, byte[].class, boolean.class);
            }
            return (int) HelperReflect.invoke(impl, sendDataMessageMethod, msgId, what, data, isMsgIdMatch);
        }
    }

    @Override
    public void sendDataMessageAppToBase(String applianceCode, String query, String from, MSmartMapListener listener) {
        if (impl != null) {
            if (sendDataMessageAppToBaseMethod == null) {
                sendDataMessageAppToBaseMethod = HelperReflect.getMethod(implClass, "sendDataMessageAppToBase", String.class, String.class, String.class, MSmartMapListener.class);
            }
            HelperReflect.invoke(impl, sendDataMessageAppToBaseMethod, applianceCode, query, from, listener);
        }
    }

    @Override
    public void unregisterDataResponseListener(MSmartTransportDataListener listener) {
        // The listener is removed from the static list first, so a later create() will not replay
        // it. The call is forwarded even if the listener was never registered.
        if (listener != null) {
            if (dataListeners.contains(listener)) {
                dataListeners.remove(listener);
            }
        }
        if (impl != null) {
            if (unregisterDataResponseListenerMethod == null) {
                unregisterDataResponseListenerMethod = HelperReflect.getMethod(implClass, "unregisterDataResponseListener", MSmartTransportDataListener.class);
            }
            HelperReflect.invoke(impl, unregisterDataResponseListenerMethod, listener);
        }
    }

    @Override
    public void unregisterSDKUpdateListener(MSmartStatusNotifyListener listener) {
        // Mirrors unregisterDataResponseListener for status listeners: the listener is dropped
        // from statusListeners, then the call is forwarded when impl is set.
        if (listener != null) {
            if (statusListeners.contains(listener)) {
                statusListeners.remove(listener);
            }
        }
        if (impl != null) {
            if (unregisterSDKUpdateListenerMethod == null) {
                unregisterSDKUpdateListenerMethod = HelperReflect.getMethod(implClass, "unregisterSDKUpdateListener", MSmartStatusNotifyListener.class);
            }
            HelperReflect.invoke(impl, unregisterSDKUpdateListenerMethod, listener);
        }
    }
}

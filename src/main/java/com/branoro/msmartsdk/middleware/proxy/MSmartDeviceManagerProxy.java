/*
 * Forwards each device-manager interface call to a delegate object chosen at runtime, and guards
 * each forward so that a missing delegate gives a logged error instead of a NullPointerException.
 * initialize picks one of two implementation class names by a BuildConfig flag, gets an object
 * through HelperReflect, binds it with ProxyHandler and stores the result as the delegate; release
 * clears it again. The delegate field is the only shared state, and each interface method reads it
 * on entry. Methods that take a callback first pass it to Util.notNull, then either report code
 * 1001 through onError or forward every argument unchanged. Methods without a callback return a
 * fixed fallback instead: -1, an empty string or false, or, for void methods, they just return
 * after logging.
 */
package com.branoro.msmartsdk.middleware.proxy;

import android.text.TextUtils;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;

import java.util.List;

/**
 * A pass-through MSmartDeviceManager: apart from the sn check in the two bind-by-SN methods, no
 * method here holds device logic, so real behaviour comes from whatever object initialize binds.
 */
public class MSmartDeviceManagerProxy implements MSmartDeviceManager {

    /**
     * Null until initialize succeeds, and null again after release; while it is null, every
     * interface method takes its fallback path. It is not final because initialize may rebind it
     * and release clears it.
     */
    private MSmartDeviceManager delegate;

    /**
     * The callback goes through Util.notNull before the delegate check because the error path
     * below calls callBack.onError; every callback-taking method here keeps that same order.
     */
    @Override
    public void activeDeviceByQRCode(String deviceQRCodeValue, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            // The log line and the onError call both use Code.getCodeMessage(1001), so the caller
            // receives the same text that is logged; onError runs synchronously on the calling
            // thread and the delegate is not touched.
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        // The QR-code string is passed on unchecked; any parsing or validation of it happens in
        // the delegate.
        delegate.activeDeviceByQRCode(deviceQRCodeValue, callBack);
    }

    /**
     * Same guard as the QR-code variant; unlike bindUserDeviceBySn, the serial number is not
     * checked here, so an empty value goes straight to the delegate.
     */
    @Override
    public void activeDeviceBySN(String deviceSN, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.activeDeviceBySN(deviceSN, callBack);
    }

    /**
     * Results come back through an MSmartMapListener rather than MSmartListener, but the
     * no-delegate path still only calls onError with 1001.
     */
    @Override
    public void add2GDeviceByQRCode(String deviceQRCodeValue, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.add2GDeviceByQRCode(deviceQRCodeValue, callBack);
    }

    /**
     * This two-argument overload forwards to the delegate's two-argument form rather than calling
     * the three-argument overload below, so any default for verifyResult is decided by the
     * delegate.
     */
    @Override
    public void addDeviceBySSID(String deviceSSID, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.addDeviceBySSID(deviceSSID, callBack);
    }

    /**
     * verifyResult is not interpreted here; it reaches the delegate as given.
     */
    @Override
    public void addDeviceBySSID(String deviceSSID, boolean verifyResult, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.addDeviceBySSID(deviceSSID, verifyResult, callBack);
    }

    /**
     * The qrCode argument is forwarded without the empty check that the bind-by-SN methods apply.
     */
    @Override
    public void bindUserDevice(String qrCode, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.bindUserDevice(qrCode, callBack);
    }

    /**
     * Order matters here: the sn check runs only after the delegate check, so with no delegate an
     * empty sn reports 1001 through the callback instead of throwing.
     */
    @Override
    public void bindUserDeviceBySn(String sn, String deviceName, String roomId, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        // TextUtils.isEmpty is true for null and for a zero-length string, so "" also throws here
        // even though the message mentions only null; deviceName and roomId are not checked.
        if (TextUtils.isEmpty(sn))
            throw new IllegalArgumentException("Device sn should not be null");

        delegate.bindUserDeviceBySn(sn, deviceName, roomId, callBack);
    }

    /**
     * Same order as bindUserDeviceBySn: no delegate gives onError(1001), and only after that does
     * an empty sn throw.
     */
    @Override
    public void bindUserDeviceBySnWithSubType(String sn, String deviceName, String roomId, short subType, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        // The IllegalArgumentException escapes to the caller and is never routed to the callback,
        // so callers of the bind-by-SN methods must handle both kinds of failure.
        if (TextUtils.isEmpty(sn))
            throw new IllegalArgumentException("Device sn should not be null");

        // subType is a short that is forwarded as is, with no range check in this proxy.
        delegate.bindUserDeviceBySnWithSubType(sn, deviceName, roomId, subType, callBack);
    }

    /**
     * deviceId and account are forwarded unchecked; only the callback and the delegate are
     * verified.
     */
    @Override
    public void cancelShareDevice(String deviceId, String account, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.cancelShareDevice(deviceId, account, callBack);
    }

    /**
     * Two listeners are taken, but only callBack goes through Util.notNull; notifyListener is
     * passed straight on and is never called on the no-delegate path.
     */
    @Override
    public void configureDeviceToWifi(String deviceIP, String cn, String deviceSSID, String wifiName, MSmartMapListener callBack,
                                      MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.configureDeviceToWifi(deviceIP, cn, deviceSSID, wifiName, callBack, notifyListener);
    }

    /**
     * Reports through an MSmartMapListener; deviceId, deviceSN, cn and wifiName all reach the
     * delegate untouched.
     */
    @Override
    public void configureMSCDeviceToWifi(String deviceId, String deviceSN, String cn, String wifiName, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.configureMSCDeviceToWifi(deviceId, deviceSN, cn, wifiName, callBack);
    }

    /**
     * Same two-listener pattern as configureDeviceToWifi: on failure only callBack hears about it,
     * and notifyListener, which may be null here, is forwarded unchecked.
     */
    @Override
    public void configureSoftApDevice(String deviceSSID, String token, String ssidName, String wifiName, String cn,
                                      MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.configureSoftApDevice(deviceSSID, token, ssidName, wifiName, cn, callBack, notifyListener);
    }

    /**
     * This overload without a token forwards to the delegate's three-argument form, not to the
     * token overload below.
     */
    @Override
    public void connectAPBySSID(String deviceSSID, String password, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.connectAPBySSID(deviceSSID, password, callBack);
    }

    /**
     * The token is passed through as is; an empty or null token is not filtered here.
     */
    @Override
    public void connectAPBySSID(String deviceSSID, String password, String token, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.connectAPBySSID(deviceSSID, password, token, callBack);
    }

    /**
     * The id is forwarded unchecked; a null id reaches the delegate.
     */
    @Override
    public void deleteDevice(String id, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.deleteDevice(id, callBack);
    }

    /**
     * List results use MSmartListListener, whose onError is called with the same 1001 code as the
     * other listener types.
     */
    @Override
    public void getAllDeviceList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getAllDeviceList(callBack);
    }

    /**
     * Has the same guard as getAllDeviceList; the two list queries are separate delegate calls,
     * and the caller chooses between them.
     */
    @Override
    public void getAllDeviceListFromLocal(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getAllDeviceListFromLocal(callBack);
    }

    /**
     * A synchronous query cannot use a callback, so the no-delegate case is signalled only by the
     * log and the return value.
     */
    @Override
    public int getConfigureTypeByQRCode(String deviceQRCodeValue) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            // A caller cannot tell this -1 from a -1 returned by the delegate, except through the
            // logged 1001 message.
            return -1;
        }
        return delegate.getConfigureTypeByQRCode(deviceQRCodeValue);
    }

    @Override
    public void getConfiguredDeviceBySSID(String deviceSSID, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getConfiguredDeviceBySSID(deviceSSID, callBack);
    }

    @Override
    public void getConfiguredDeviceList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getConfiguredDeviceList(callBack);
    }

    /**
     * Returns an empty string, not null, when no delegate is bound, so callers can call String
     * methods on the result; the other string getters in this class use the same fallback.
     */
    @Override
    public String getCurrentSSID() {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return "";
        }
        return delegate.getCurrentSSID();
    }

    /**
     * The id is forwarded unchecked, and bind info comes back through a map listener.
     */
    @Override
    public void getDeviceBindInfo(String id, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getDeviceBindInfo(id, callBack);
    }

    /**
     * Takes no input besides the list callback; the only checks are the callback and the delegate.
     */
    @Override
    public void getDeviceBindInfoForLife(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getDeviceBindInfoForLife(callBack);
    }

    /**
     * With no delegate, every SSID maps to "", the same value a caller gets for any other miss
     * that the delegate reports as empty.
     */
    @Override
    public String getDeviceNameBySSID(String deviceSSID) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return "";
        }
        return delegate.getDeviceNameBySSID(deviceSSID);
    }

    /**
     * Online status is asked of the delegate per id; this proxy adds no caching.
     */
    @Override
    public void getDeviceOnlineStatus(String id, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getDeviceOnlineStatus(id, callBack);
    }

    /**
     * The fallback is "", so an unbound proxy cannot be told apart from an SSID that yields an
     * empty type, except through the log.
     */
    @Override
    public String getDeviceTypeFromSSID(String deviceSSID) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return "";
        }
        return delegate.getDeviceTypeFromSSID(deviceSSID);
    }

    /**
     * sn8List is one String, forwarded as is; any splitting of it is left to the delegate.
     */
    @Override
    public void getDeviceTypeName(String sn8List, MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getDeviceTypeName(sn8List, callBack);
    }

    /**
     * The QR-code getters return "" without a delegate rather than parsing the code themselves.
     */
    @Override
    public String getSNFromQRCode(String deviceQRCodeValue) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return "";
        }
        return delegate.getSNFromQRCode(deviceQRCodeValue);
    }

    /**
     * Same fallback as getSNFromQRCode; the QR string is not inspected in this class.
     */
    @Override
    public String getSSIDFromQRCode(String deviceQRCodeValue) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return "";
        }
        return delegate.getSSIDFromQRCode(deviceQRCodeValue);
    }

    /**
     * The list reference goes to the delegate unchanged; a null or empty list is not rejected
     * here.
     */
    @Override
    public void getShareUserListByDeviceIds(List<String> deviceListIds, MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getShareUserListByDeviceIds(deviceListIds, callBack);
    }

    /**
     * getWifiList and startScanWifiList below share the same guard and listener type but call
     * different delegate methods.
     */
    @Override
    public void getWifiList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.getWifiList(callBack);
    }

    /**
     * type is an int forwarded without range checking; notifyListener is not checked and is not
     * called on the error path.
     */
    @Override
    public void identifyByDevice(int type, String deviceIp, MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.identifyByDevice(type, deviceIp, callBack, notifyListener);
    }

    /**
     * The ssid is forwarded unchecked; the result comes through the map listener.
     */
    @Override
    public void identifyBySDK(String ssid, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.identifyBySDK(ssid, callBack);
    }

    /**
     * Must run before the forwarding methods do any real work. The BuildConfig flag decides which
     * of the two class names is passed to HelperReflect.getObject, so one build binds one class
     * name on every call.
     */
    public void initialize() {
        // A new ProxyHandler is made on each call, so calling initialize again replaces the
        // current delegate with a newly bound one rather than reusing the old binding.
        ProxyHandler proxyHandler = new ProxyHandler();
        Object object = BuildConfig.isFamilyType
                ? HelperReflect.getObject("com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl")
                : HelperReflect.getObject("com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl");

        // The cast throws ClassCastException if bind returns an object of another type; the null
        // check below catches only a null result.
        delegate = (MSmartDeviceManager) proxyHandler.bind(object);
        // Unlike the soft 1001 path in the other methods, this throws at once, so a failed setup
        // shows up at startup. delegate has already been set to null, so any later call still
        // takes the fallback path.
        if (delegate == null)
            throw new NullPointerException("reflect MSmartDeviceManager failed !");
    }

    /**
     * false is also a legitimate answer from the delegate, so a false return does not by itself
     * show that no delegate is bound.
     */
    @Override
    public boolean is5GHzBand(int channel) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return false;
        }
        return delegate.is5GHzBand(channel);
    }

    /**
     * Without a delegate, every SSID is reported as not a device AP.
     */
    @Override
    public boolean isDeviceAP(String deviceSSID) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return false;
        }
        return delegate.isDeviceAP(deviceSSID);
    }

    /**
     * Without a delegate, every QR code is reported as invalid, so a caller that rejects invalid
     * codes will also reject everything before initialize.
     */
    @Override
    public boolean isQRCodeValid(String deviceQRCodeValue) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return false;
        }
        return delegate.isQRCodeValid(deviceQRCodeValue);
    }

    /**
     * id, deviceName and roomId are forwarded unchecked; unlike the bind-by-SN methods, there is
     * no empty check on id.
     */
    @Override
    public void modifyDeviceInfo(String id, String deviceName, String roomId, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.modifyDeviceInfo(id, deviceName, roomId, callBack);
    }

    /**
     * Only drops the reference; nothing is called on the old delegate. Until initialize runs
     * again, every call falls back to the 1001 path or the fixed return values.
     */
    public void release() {
        delegate = null;
    }

    /**
     * deviceId and userId reach the delegate unchanged.
     */
    @Override
    public void requestShareDevice(String deviceId, String userId, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.requestShareDevice(deviceId, userId, callBack);
    }

    /**
     * The isAgree flag is forwarded as is; this proxy does not branch on it.
     */
    @Override
    public void responseOwnerShareDevice(String deviceId, String sourceAccount, boolean isAgree, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.responseOwnerShareDevice(deviceId, sourceAccount, isAgree, callBack);
    }

    /**
     * Mirrors responseOwnerShareDevice with an ownerAccount argument; both use the same guard and
     * the same MSmartListener error path.
     */
    @Override
    public void responseShareDevice(String deviceId, String ownerAccount, boolean isAgree, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.responseShareDevice(deviceId, ownerAccount, isAgree, callBack);
    }

    /**
     * Takes only a callback, so the guard is the whole body apart from the forward.
     */
    @Override
    public void resumeConfigureDeviceByManualSwitch(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.resumeConfigureDeviceByManualSwitch(callBack);
    }

    /**
     * deviceId and account are forwarded unchecked, just as in cancelShareDevice.
     */
    @Override
    public void shareDevice(String deviceId, String account, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.shareDevice(deviceId, account, callBack);
    }

    /**
     * connectSSID, pwdText, deviceSN and cn reach the delegate untouched; the result comes through
     * a map listener.
     */
    @Override
    public void startConfigureDeviceByManualSwitch(String connectSSID, String pwdText, String deviceSN, String cn, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startConfigureDeviceByManualSwitch(connectSSID, pwdText, deviceSN, cn, callBack);
    }

    /**
     * This overload without a token forwards to the delegate's five-argument form; notifyListener
     * is passed on unchecked.
     */
    @Override
    public void startConfigureDeviceToDirectAP(String deviceSSID, String wifiSSID, String wifiPwd,
                                               MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startConfigureDeviceToDirectAP(deviceSSID, wifiSSID, wifiPwd, callBack, notifyListener);
    }

    /**
     * The token variant keeps the same argument order with token inserted before the listeners; a
     * null token is not filtered here.
     */
    @Override
    public void startConfigureDeviceToDirectAP(String deviceSSID, String wifiSSID, String wifiPwd, String token,
                                               MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startConfigureDeviceToDirectAP(deviceSSID, wifiSSID, wifiPwd, token, callBack, notifyListener);
    }

    /**
     * There is no callback, so with no delegate the caller gets no signal beyond the log line; the
     * call simply returns.
     */
    @Override
    public void startMscPacket(String deviceSSID, String password, String cn) {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return;
        }

        delegate.startMscPacket(deviceSSID, password, cn);
    }

    /**
     * Starting a device scan needs a list callback, and the callback is checked before the
     * delegate as in every other callback method here.
     */
    @Override
    public void startScanDeviceInWifi(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startScanDeviceInWifi(callBack);
    }

    /**
     * The scan results go through MSmartListListener, just as in getWifiList.
     */
    @Override
    public void startScanWifiList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startScanWifiList(callBack);
    }

    /**
     * This overload without a token forwards to the delegate's five-argument startSendMSC.
     */
    @Override
    public void startSendMSC(String password, String deviceSN, String cn, String ssid, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startSendMSC(password, deviceSN, cn, ssid, callBack);
    }

    /**
     * The token sits before the callback in the argument list; it is forwarded unchanged to the
     * six-argument delegate method.
     */
    @Override
    public void startSendMSC(String password, String deviceSN, String cn, String ssid, String token,
                             MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startSendMSC(password, deviceSN, cn, ssid, token, callBack);

    }

    /**
     * Only callBack is checked; notifyListener and the string arguments pass through as given.
     */
    @Override
    public void startSendSoundWave(String password, String ssid, String pet, MSmartMapListener callBack,
                                   MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.startSendSoundWave(password, ssid, pet, callBack, notifyListener);
    }

    /**
     * Stopping needs a callback in this method, so an unbound proxy reports 1001 through it
     * instead of silently returning.
     */
    @Override
    public void stopAddDeviceBySSID(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.stopAddDeviceBySSID(callBack);
    }

    /**
     * Unlike stopConfigureDeviceToDirectAP, this stop takes no callback, so with no delegate it
     * only logs and returns.
     */
    @Override
    public void stopConfigureDeviceByManualSwitch() {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return;
        }

        delegate.stopConfigureDeviceByManualSwitch();
    }

    /**
     * This stop takes a callback, so with no delegate the failure is reported through
     * onError(1001).
     */
    @Override
    public void stopConfigureDeviceToDirectAP(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.stopConfigureDeviceToDirectAP(callBack);
    }

    /**
     * Void and callback-free, so the no-delegate case is only logged.
     */
    @Override
    public void stopMscPacket() {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return;
        }

        delegate.stopMscPacket();
    }

    /**
     * Same silent return as stopScanWifiList when no delegate is bound.
     */
    @Override
    public void stopScanDeviceInWifi() {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return;
        }

        delegate.stopScanDeviceInWifi();
    }

    /**
     * Returns after logging when no delegate is bound; no error reaches the caller.
     */
    @Override
    public void stopScanWifiList() {
        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            return;
        }

        delegate.stopScanWifiList();
    }

    /**
     * Pairs with the two startSendMSC overloads; it reports through MSmartListener rather than the
     * map listener those use.
     */
    @Override
    public void stopSendMSC(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.stopSendMSC(callBack);
    }

    /**
     * The qrCode is forwarded without the empty check used by the bind-by-SN methods, mirroring
     * bindUserDevice.
     */
    @Override
    public void unbindUserDevice(String qrCode, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (delegate == null) {
            LogUtils.e("MSmartDeviceManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        delegate.unbindUserDevice(qrCode, callBack);
    }

}

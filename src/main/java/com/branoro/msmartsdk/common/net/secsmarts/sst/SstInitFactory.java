/*
 * Singleton entry point that checks setup values and forwards them to the SstDeviceManager and
 * SstKeyManager singletons. A session id accepted by setSessionId is kept in a static field, so a
 * later setDeviceIdAndSn can pass it on with a device id and serial; until then that call does
 * nothing. Blank required arguments raise IllegalArgumentException. A missing Wi-Fi password is
 * turned into an empty string instead.
 */
package com.branoro.msmartsdk.common.net.secsmarts.sst;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDeviceManager;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstKeyManager;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstWifiInfo;

import java.util.concurrent.ConcurrentHashMap;

public enum SstInitFactory {
    INSTANCE;

    /**
     * Shared by every call through INSTANCE. Stays null until setSessionId succeeds.
     */
    private static String sessionId = null;

    public final void removeDeviceBySnAndIp(String sn, String ip) {
        SstDeviceManager.INSTANCE.removeDeviceBySnAndIp(sn, ip);
    }

    public final void setDeviceIdAndSn(String deviceId, String sn) throws SstException {
        // With no stored session id, the device id and serial are dropped silently rather than
        // rejected.
        if (sessionId != null) {
            this.setSessionIdAndDeviceIdAndSn(sessionId, deviceId, sn);
        }
    }

    public final void setDeviceIdMacIpSn(String deviceId, String mac, String ip, String sn) {
        if (deviceId == null || mac == null || ip == null || sn == null || "".equals(deviceId) || "".equals(mac) || "".equals(ip) || "".equals(sn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }

        SstDeviceManager.INSTANCE.setDeviceIdMacIpSn(deviceId, mac, ip, sn);
    }

    public final void setDeviceStatusBySn(String sn, int status) throws SstException {
        SstDeviceManager.INSTANCE.setDeviceStatusSn(sn, status);
    }

    public final void setSNAndDeviceId(ConcurrentHashMap<String, Object> sessionsMap) {
        SstDeviceManager.INSTANCE.setSNAndDeviceId(sessionsMap);
    }

    public final void setSSIDAndPassword(String ssid, String password) {
        if (ssid == null || ssid.isEmpty()) {
            throw new IllegalArgumentException("Invalid ssid");
        }

        // Only the ssid is required. A null password becomes "", so SstWifiInfo never receives
        // null.
        if (password == null || password.isEmpty()) {
            password = "";
        }

        SstKeyManager.INSTANCE.setWifi(new SstWifiInfo(ssid, password));
    }

    public final void setSessionId(String sessionId) {
        // Calling equals on the literal means a null id does not throw there; it reaches the null
        // test and is rejected.
        if ("".equals(sessionId) || sessionId == null) {
            throw new IllegalArgumentException("Invalid sessionID");
        }

        SstInitFactory.sessionId = sessionId;
        SstDeviceManager.INSTANCE.setSessionId(sessionId);
    }

    public final void setSessionIdAndDeviceIdAndSn(String sessionId, String deviceId, String sn) throws SstException {
        if (sessionId == null || sessionId.isEmpty()) {
            throw new IllegalArgumentException("Invalid sessionID and deviceIDs");
        }

        if (sn == null || sn.isEmpty()) {
            throw new IllegalArgumentException("Invalid sn");
        }

        SstDeviceManager.INSTANCE.setSessionId(sessionId);
        // The session id is pushed even when deviceId is blank; only the serial-to-device-id
        // pairing is skipped.
        if (deviceId != null && !deviceId.isEmpty()) {
            SstDeviceManager.INSTANCE.setSnAndDeviceId(sn, deviceId);
        }
    }
}

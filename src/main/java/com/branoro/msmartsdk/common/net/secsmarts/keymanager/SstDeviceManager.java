/*
 * Keeps one process-wide registry of SstDevice entries in a list, looked up by IP or by serial
 * number, and updates their addressing, status and UDP key IDs. Lookups, inserts and removals lock
 * on the list itself, so the find-then-add in addDeviceByIp and addDeviceBySn yields one entry per
 * key. When a device's key ID changes, or its R3 flag is still unset, the manager asks
 * SstKeyManager for a cloud token. That request goes out for one device through setDeviceUdpKeyId,
 * or in bulk through setSNAndDeviceId. setSessionId must be called first, because setSnAndDeviceId
 * does nothing while the session ID is empty.
 */
package com.branoro.msmartsdk.common.net.secsmarts.keymanager;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstSocket;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public enum SstDeviceManager {

    //枚举本实例
    INSTANCE;

    /**
     * Used by setDeviceStatusSn: status 1 drops the entry that pairs the serial number with this
     * address.
     */
    private final String defaultIp = "192.168.1.1";  // 设备AP模式下默认IP
    private String sessionId;

    /**
     * The wrapper locks each single call. Multi-step work here, and any iteration by callers of
     * getSstDeviceList, must hold the list's own monitor, which is the lock the wrapper uses.
     */
    private List<SstDevice> deviceList = Collections.synchronizedList(new ArrayList<SstDevice>());//device 链表
    /**
     * Compared byte by byte in setDeviceUdpKeyId; no method here writes to it.
     */
    private byte[] lastKeyBytes = new byte[16];

    private void addDevice(SstDevice device) { //添加设备
        synchronized (deviceList) {
            deviceList.add(device);
        }
    }

    /**
     * Returns the existing entry for ip, or a new one already added to the list, or null for a
     * null or empty ip. The lookup and the insert share one lock, and the nested locks taken by
     * getDeviceByIp and addDevice are reentrant.
     */
    public final SstDevice addDeviceByIp(String ip) {
        LogUtils.d("SstDeviceManager", "addDeviceByIp ip:" + ip);
        SstDevice device = null;
        if (ip != null && !ip.isEmpty()) {
            synchronized (deviceList) {
                device = getDeviceByIp(ip);
                if (device == null) {
                    device = new SstDevice();
                    device.setIp(ip);
                    addDevice(device);
                }
            }
        } else {
            LogUtils.d("SstDeviceManager", "Ip is null");
        }
        return device;
    }

    /**
     * Same find-or-create as addDeviceByIp, keyed by serial number; the new entry has no IP.
     */
    public final SstDevice addDeviceBySn(String sn) {
        SstDevice device = null;
        if (sn != null && !sn.isEmpty()) {
            synchronized (deviceList) {
                device = getDeviceBySn(sn);
                if (device == null) {
                    device = new SstDevice();
                    device.setSn(sn);
                    addDevice(device);
                }
            }
        } else {
            LogUtils.d("SstDeviceManager", "sn is null");
        }
        return device;
    }

    /**
     * Resets the UDP state only: the counter becomes -1, the key is dropped and the replay ring is
     * refilled. The device stays in the list and keeps its key ID and token.
     */
    public final void clearDevice(SstDevice device) {
        if (device == null) {
            LogUtils.d("SstDeviceManager", "device == null");
            return;
        }

        LogUtils.d("SstDeviceManager", "clearDevice ip:" + device.getIp());
        device.setUdpCount(-1);
        device.setUdpKey(null);
        device.resetUdpCountArray();
    }

    /**
     * Clears the TCP key tied to socket before the UDP state; nothing is cleared when device is
     * null.
     */
    public final void clearDevice(SstDevice device, SstSocket socket) {
        if (device == null) {
            LogUtils.d("SstDeviceManager", "device == null");
            return;
        }

        LogUtils.d("SstDeviceManager", "clearDevice socket = " + socket);
        SstKeyManager.INSTANCE.clearTcpKeyBySocket(socket);
        clearDevice(device);
    }

    /**
     * Linear scan that returns the first entry whose IP equals ip, or null; entries without an IP
     * are skipped.
     */
    public final SstDevice getDeviceByIp(String ip) {
        SstDevice device;

        if (ip == null || ip.isEmpty()) {
            LogUtils.d("Ip is null");
            return null;
        }

        synchronized (deviceList) {
            for (Iterator iterator = deviceList.iterator(); iterator.hasNext(); ) {
                device = (SstDevice) iterator.next();
                if (device != null && device.getIp() != null && ip.equals(device.getIp())) {
                    return device;
                }
            }

            return null;
        }
    }

    /**
     * Same scan as getDeviceByIp, on serial numbers; when several entries share a serial number,
     * the earliest added wins.
     */
    public final SstDevice getDeviceBySn(String sn) {
        if (sn == null || sn.isEmpty()) {
            LogUtils.d("SstDeviceManager", "sn is null");
            return null;
        }

        LogUtils.d("SstDeviceManager", "getDeviceBySn sn:" + sn);
        synchronized (deviceList) {
            for (Iterator iterator = deviceList.iterator(); iterator.hasNext(); ) {
                SstDevice device = (SstDevice) iterator.next();
                if (device != null && device.getSn() != null && sn.equals(device.getSn())) {
                    return device;
                }
            }

            return null;
        }
    }

    /**
     * Returns the live shared list, not a copy; callers must lock on it while iterating.
     */
    public final List<SstDevice> getSstDeviceList() {
        return deviceList;
    }

    /**
     * Both values must match. Matches are gathered first and removed afterwards, because removing
     * inside the for-each would throw ConcurrentModificationException.
     */
    public final void removeDeviceBySnAndIp(String sn, String ip) { //sn,ip表示设备的ip和sn
        if (sn == null || sn.isEmpty() || ip == null || ip.isEmpty()) {
            LogUtils.d("SstDeviceManager", "sn 或者 ip 为空，无法移除设备");
            return;
        }

        LogUtils.d("SstDeviceManager", "移除设备 sn: " + sn + "ip: " + ip);
        synchronized (deviceList) {
            List<SstDevice> tempList = new ArrayList<SstDevice>();
            for (SstDevice deviceItem : deviceList) {
                if (deviceItem != null && deviceItem.getSn() != null && sn.equals(deviceItem.getSn()) && ip.equals(deviceItem.getIp())) { //判断sn和ip一致
                    tempList.add(deviceItem);
                }
            }
            deviceList.removeAll(tempList);
        }
    }

    /**
     * Keeps one entry per IP: when none exists, the first entry with the same serial number is
     * dropped and a fresh one is added at ip. The key ID is derived from deviceId only when mac,
     * ip or sn differ from the stored values, so a new deviceId alone leaves the old key ID in
     * place.
     */
    public final void setDeviceIdMacIpSn(String deviceId, String mac, String ip, String sn) {


        if (deviceId == null || mac == null || ip == null || sn == null || "".equals(deviceId) || "".equals(mac) || "".equals(ip) || "".equals(sn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }

        SstDevice device = SstDeviceManager.INSTANCE.getDeviceByIp(ip);
        if (device == null) {

            // 用ip和sn限制设备唯一性，移除相同sn的旧设备后重新添加
            if (sn == null || sn.isEmpty()) {
                LogUtils.d("SstDeviceManager", "sn 无法移除设备");
            }

            LogUtils.d("SstDeviceManager", "移除设备 sn: " + sn);
            SstDevice lastDevice = getDeviceBySn(sn);
            if (null != lastDevice) {
                LogUtils.d("SstDeviceManager", "移除设备 sn: " + lastDevice.getSn() + ", ip = " + lastDevice.getIp());
                synchronized (deviceList) {
                    // Drops the entry the serial number pointed to before; the replacement created
                    // next starts with fresh UDP state.
                    deviceList.remove(lastDevice);
                }
            }


            //移除设备结束

            device = SstDeviceManager.INSTANCE.addDeviceByIp(ip);

        }

        //update data
        if (!mac.equals(device.getMac()) || !ip.equals(device.getIp()) ||
                !sn.equals(device.getSn())) {
            // A newly created entry always takes this branch, since its mac is still null.
            device.setMac(mac);
            device.setSn(sn);
            device.setIp(ip);
            String keyID = SstKeyManager.deviceIdToUdpKeyId(deviceId);
            device.setUpdKeyID(keyID);
        }
    }

    /**
     * Accepts only status 0 or 1; any other value throws IllegalArgumentException, and an empty sn
     * throws NullPointerException. Status 1 first removes the entry holding sn at the default AP
     * address. The entry for sn is then found or created and given the status.
     */
    public final void setDeviceStatusSn(String sn, int status) {
        LogUtils.d("SstDeviceManager", "sn:" + sn + " status:" + status);
        if (sn == null || sn.isEmpty()) {
            throw new NullPointerException("Ip is null");
        }

        switch (status) {
            case 0:
                LogUtils.i("SstDeviceManager", "Set device status to " + status);
                break;

            case 1:
                LogUtils.i("SstDeviceManager", "Set device status to " + status);
                removeDeviceBySnAndIp(sn, defaultIp);
                break;

            default:
                throw new IllegalArgumentException("Unsupported device status");
        }

        SstDevice device = getDeviceBySn(sn);
        if (device == null) {
            device = addDeviceBySn(sn);
        }

        device.setStatus(status);
    }


    /**
     * Hex-encodes the incoming key ID; unless it equals lastKeyBytes, it calls
     * getTokenAndK1FromCloud. That call is made when the ID is new, after storing it, or when the
     * ID is unchanged but R3 is not yet received. Equal bytes clear the R3 flag instead and send
     * nothing. Example: the stored ID matches and gotR3 is true, so no request is made.
     */
    public final void setDeviceUdpKeyId(SstDevice device, byte[] deviceUdpKeyId) throws SstException {
        if (device == null) {
            LogUtils.d("SstDeviceManager", "device == null");
            return;
        }

        boolean needRequestToken = false;
        String udpKeyId = SstUtil.bytesToHexString(deviceUdpKeyId);

        // 与全零的16字节比较，相同则不向云端请求
        if (!Arrays.equals(lastKeyBytes, deviceUdpKeyId)) {
            if (udpKeyId.equals(device.getUpdKeyID())) {
                if (!device.isGotR3()) { //如果已经设标志的话也不需要
                    needRequestToken = true;
                }
            } else { //提前给udpKeyId赋值
                // Stored before the request, so the device already carries the new ID when it is
                // passed to getTokenAndK1FromCloud.
                device.setUpdKeyID(udpKeyId);
                needRequestToken = true;
            }
            if (needRequestToken) {
                SstKeyManager.getTokenAndK1FromCloud(sessionId, device);
            }
        } else {
            device.setGotR3(false);
        }
    }

    /**
     * Works in place on the caller's map. Each serial number gets an entry if it is missing, and
     * its key ID is derived from the deviceId value. Pairs whose key ID is unchanged and whose R3
     * is already received are removed, and what is left goes to the cloud in one request. Removing
     * keys while looping over keySet is allowed because ConcurrentHashMap iterators do not fail on
     * concurrent change.
     */
    public final void setSNAndDeviceId(ConcurrentHashMap<String, Object> snDeviceId) {
        boolean needRequestToken = false;
        for (String sn : snDeviceId.keySet()) {
            // Reset for each serial number, so one device needing a token does not keep later ones
            // in the map.
            needRequestToken = false; //每次循环前设置为false
            SstDevice device = getDeviceBySn(sn);
            if (device == null) {
                LogUtils.d("SstDeviceManager", "Create new SSTDevice instance. sn :" + sn);
                device = new SstDevice();
                device.setSn(sn);
                addDevice(device);
            }

            // Values go through toString, so any object type is accepted as a device ID.
            String deviceId = snDeviceId.get(sn).toString();

            String udpKeyId = SstKeyManager.deviceIdToUdpKeyId(deviceId);

            LogUtils.d("SstDeviceManager", "The device udpKeyId is :" + udpKeyId + " ,deviceId:" + deviceId + " , sn:" + sn);

            if (udpKeyId.equals(device.getUpdKeyID())) {
                if (!device.isGotR3()) {
                    needRequestToken = true;
                }
            } else {
                device.setUpdKeyID(udpKeyId);
                needRequestToken = true;
            }

            if (!needRequestToken) { //当不需要发请求的时候，移除掉即可
                LogUtils.d("SstDeviceManager", "The remove deviceId :" + deviceId + " , sn:" + sn);
                snDeviceId.remove(sn);
            }
        }
        // A single request covers all remaining pairs, and it is skipped when the map was emptied.
        if (snDeviceId.size() > 0) {
            SstKeyManager.sendToCloudBySDK(snDeviceId); //向云端发请求
        } else {
            LogUtils.d("SstDeviceManager", "There is no device need to request token");
        }
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns silently when no session ID has been set or deviceId is empty. Otherwise it finds or
     * creates the entry for sn and passes the derived key ID, converted from hex to bytes, to
     * setDeviceUdpKeyId, which decides whether a cloud request is needed.
     */
    public final void setSnAndDeviceId(String sn, String deviceId) throws SstException {

        if (sessionId == null || sessionId.isEmpty()) { //跟 sessionID 关联
            return;
        }
        if (deviceId == null || deviceId.isEmpty()) { //跟 deviceId关联
            return;
        }
        SstDevice device = getDeviceBySn(sn);
        LogUtils.d("SstDeviceManager", "设置device sn = " + sn);
        if (device == null) {
            LogUtils.d("SstDeviceManager", "device == null sn =" + sn);
            device = new SstDevice();
            device.setSn(sn);
            addDevice(device);
        }
        String udlKeyId = SstKeyManager.deviceIdToUdpKeyId(deviceId);
        byte[] keyId = SstUtil.hexStringToBytes(udlKeyId);
        setDeviceUdpKeyId(device, keyId);
    }

}

package com.branoro.msmartsdk.common.net.secsmarts.keymanager;

import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstAlgorithmHash;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.keyagreement.SstTcpKeyAgreement;
import com.branoro.msmartsdk.common.net.secsmarts.keyagreement.SstUdpKeyAgreement;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstSocket;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApplianceActiveHandler;
import unnamed.ApplianceActiveResultType;
import unnamed.ApplianceActiveTypeToken;
import unnamed.SstTokenHandler;

/**
 * Process-wide key store of the SST layer. TCP session keys are kept per {@link SstSocket}; the
 * UDP key of a device lives on its {@link SstDevice}, found by IP. A missing key is negotiated
 * with the device, using the token and K1 the cloud issued for the device's UDP key ID, or else
 * the router SSID and password given through {@link #setWifi(SstWifiInfo)}.
 */
public enum SstKeyManager {

    //枚举本实例
    INSTANCE;

    private static final String TAG = "SstKeyManager";

    /**
     * Minimum time between two cloud token requests for the same UDP key ID, so a device that
     * keeps broadcasting before its token arrives does not cause a request per packet.
     */
    private static final long TOKEN_REQUEST_INTERVAL_MS = 30 * 1000;

    private static final ConcurrentHashMap<String, Long> tokenRequestTimes = new ConcurrentHashMap<String, Long>();

    private final ConcurrentHashMap<SstSocket, String> tcpKeys = new ConcurrentHashMap<SstSocket, String>();

    private final Object udpAgreementLock = new Object();

    private volatile SstWifiInfo wifi;

    /**
     * Router SSID and password for the key agreement with devices that have no token yet.
     */
    public final void setWifi(SstWifiInfo wifi) {
        this.wifi = wifi;
    }

    /**
     * Stores the session key negotiated on socket; a null key removes it.
     */
    public final void saveTcpKeyBySocket(SstSocket socket, String key) {
        if (socket == null) {
            return;
        }
        if (key == null) {
            tcpKeys.remove(socket);
        } else {
            tcpKeys.put(socket, key);
        }
    }

    public final void clearTcpKeyBySocket(SstSocket socket) {
        if (socket != null) {
            tcpKeys.remove(socket);
        }
    }

    /**
     * Returns the session key of socket. When there is none yet, up to agreeTimes key agreements
     * are run with the device at the socket's remote address; 0 only looks the key up and may
     * return null.
     *
     * @throws SstException 115 when no device is registered for the remote address, 11 when
     *                      there is neither a token nor Wi-Fi information to agree with, or the
     *                      error of the last failed agreement
     */
    public final String getKeyByTcpSocket(SstSocket socket, int agreeTimes) throws SstException {
        if (socket == null) {
            return null;
        }
        String key = tcpKeys.get(socket);
        if (key != null || agreeTimes <= 0) {
            return key;
        }
        synchronized (socket) {
            key = tcpKeys.get(socket);
            if (key != null) {
                return key;
            }
            InetAddress address = socket.getInetAddress();
            SstDevice device = address == null ? null : SstDeviceManager.INSTANCE.getDeviceByIp(address.getHostAddress());
            if (device == null) {
                throw new SstException(115);
            }
            SstWifiInfo wifiInfo = wifi;
            boolean useToken = device.getToken() != null && device.getK1() != null;
            if (!useToken && (wifiInfo == null || device.getMac() == null)) {
                LogUtils.e(TAG, "no token and no wifi info for tcp key agreement, ip = " + device.getIp());
                throw new SstException(11);
            }
            SstException failure = new SstException(11);
            SstTcpKeyAgreement agreement = new SstTcpKeyAgreement();
            for (int i = 0; i < agreeTimes; i++) {
                try {
                    // Both agreements store the key for the socket on success.
                    key = useToken ? agreement.doKeyAgree(device, socket) : agreement.doKeyAgree(wifiInfo, device, socket);
                    if (key != null) {
                        return key;
                    }
                } catch (Exception e) {
                    // The agreement throws SstException without declaring it.
                    LogUtils.e(TAG, "tcp key agreement failed, times = " + (i + 1) + " : " + e);
                    if (e instanceof SstException) {
                        failure = (SstException) e;
                    }
                }
            }
            throw failure;
        }
    }

    /**
     * Returns the UDP key of the device at ip, negotiating one with the device's port when it has
     * none. Returns null when no device is registered for ip or there is nothing to agree with.
     */
    public final String getKeyByUdpIpAndPort(String ip, int port) throws SstException {
        SstDevice device = SstDeviceManager.INSTANCE.getDeviceByIp(ip);
        if (device == null) {
            return null;
        }
        String key = device.getUdpKey();
        if (key != null) {
            return key;
        }
        synchronized (udpAgreementLock) {
            key = device.getUdpKey();
            if (key != null) {
                return key;
            }
            SstUdpKeyAgreement agreement = new SstUdpKeyAgreement();
            SstWifiInfo wifiInfo = wifi;
            // Both agreements store the key on the device.
            if (device.getToken() != null && device.getK1() != null) {
                return agreement.doKeyAgree(device, port);
            }
            if (wifiInfo != null && device.getMac() != null) {
                return agreement.doKeyAgree(wifiInfo, device, port);
            }
            LogUtils.e(TAG, "no token and no wifi info for udp key agreement, ip = " + ip);
            return null;
        }
    }

    /**
     * The UDP key ID of a device: SHA-256 over its 6-byte device ID (little-endian, as written
     * to the device), folded to 16 bytes by XOR of the two halves, as lower-case hex.
     * Throws SstException 22224, undeclared, for a device ID that is not a decimal number.
     */
    public static String deviceIdToUdpKeyId(String deviceId) {
        try {
            long id = Long.parseLong(deviceId.trim());
            byte[] idBytes = new byte[6];
            for (int i = 0; i < idBytes.length; i++) {
                idBytes[i] = (byte) (id >> (8 * i));
            }
            byte[] hash = SstAlgorithmHash.computeHash(idBytes);
            byte[] udpId = SstUtil.oR(Arrays.copyOfRange(hash, 0, 16), Arrays.copyOfRange(hash, 16, 32));
            return SstUtil.bytesToHexString(udpId);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtils.e(TAG, "invalid deviceId : " + deviceId);
            throw sneakyThrow(new SstException(22224));
        } catch (SstException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Asks the cloud (iot/secure/getToken) for the token and K1 of the device's UDP key ID; the
     * reply is applied by handleDeviceTokenResponse. Nothing is sent without a session ID, and a
     * key ID asked for within the last 30 s is not asked for again.
     */
    public static void getTokenAndK1FromCloud(String sessionId, SstDevice device) {
        if (device == null || device.getUpdKeyID() == null) {
            return;
        }
        if (sessionId == null || sessionId.isEmpty()) {
            LogUtils.w(TAG, "no session id, token request skipped");
            return;
        }
        String udpId = device.getUpdKeyID();
        if (!markTokenRequest(udpId)) {
            LogUtils.d(TAG, "token request pending, udpid = " + udpId);
            return;
        }
        LogUtils.d(TAG, "iot/secure/getToken start, udpid = " + udpId);
        AsyncClient.post(Urls.command_appliance_get_token, new DeviceRequest().getToken(udpId),
                new SstTokenHandler(new ApplianceActiveTypeToken().getType(), device));
    }

    /**
     * Requests the tokens of all devices of the map (sn to deviceId) in one blocking call; the
     * reply is applied by handleTokenResponse.
     */
    public static void sendToCloudBySDK(ConcurrentHashMap<String, Object> snDeviceId) {
        List<String> udpIds = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : snDeviceId.entrySet()) {
            SstDevice device = SstDeviceManager.INSTANCE.getDeviceBySn(entry.getKey());
            String udpId;
            try {
                udpId = device != null && device.getUpdKeyID() != null ? device.getUpdKeyID()
                        : deviceIdToUdpKeyId(String.valueOf(entry.getValue()));
            } catch (Exception e) {
                // deviceIdToUdpKeyId throws SstException without declaring it.
                LogUtils.e(TAG, "no udp key id for sn = " + entry.getKey() + " : " + e);
                continue;
            }
            if (udpId != null && !udpIds.contains(udpId)) {
                udpIds.add(udpId);
                tokenRequestTimes.put(udpId, System.currentTimeMillis());
            }
        }
        if (udpIds.isEmpty()) {
            return;
        }
        LogUtils.i(TAG, " sendToCloudBySDK current thread = " + Thread.currentThread() + ", count = " + udpIds.size());
        String url = Urls.command_appliance_get_token + new DeviceRequest().getRequestUrl(udpIds);
        SyncClient.post(url, new ApplianceActiveHandler(new ApplianceActiveResultType().getType()));
    }

    /**
     * Applies a token reply to every registered device whose UDP key ID is listed in it.
     *
     * @return true when at least one device received its token
     */
    public static boolean handleTokenResponse(String rawJson) {
        List<String[]> entries;
        try {
            entries = parseTokenList(rawJson);
        } catch (JSONException e) {
            LogUtils.e(TAG, "invalid token reply : " + e.getMessage());
            return false;
        }
        boolean applied = false;
        List<SstDevice> devices = SstDeviceManager.INSTANCE.getSstDeviceList();
        synchronized (devices) {
            for (String[] entry : entries) {
                for (SstDevice device : devices) {
                    if (device != null && entry[0] != null && entry[0].equalsIgnoreCase(device.getUpdKeyID())) {
                        applyToken(device, entry[1], entry[2]);
                        applied = true;
                    }
                }
            }
        }
        return applied;
    }

    /**
     * Applies the reply of getTokenAndK1FromCloud to device: the entry for its UDP key ID, or an
     * entry that names no key ID.
     *
     * @throws SstException 110 when the reply holds no token for the device
     */
    public static void handleDeviceTokenResponse(SstDevice device, String rawJson) throws SstException {
        if (device == null) {
            return;
        }
        List<String[]> entries;
        try {
            entries = parseTokenList(rawJson);
        } catch (JSONException e) {
            LogUtils.e(TAG, "invalid token reply : " + e.getMessage());
            throw new SstException(110);
        }
        for (String[] entry : entries) {
            if (entry[0] == null || entry[0].equalsIgnoreCase(device.getUpdKeyID())) {
                applyToken(device, entry[1], entry[2]);
                LogUtils.d(TAG, "iot/secure/getToken end, got token for udpid = " + device.getUpdKeyID());
                return;
            }
        }
        throw new SstException(110);
    }

    private static void applyToken(SstDevice device, String token, String k1) {
        device.setToken(token);
        device.setK1(k1);
        device.setGotR3(true);
    }

    /**
     * Reads the token list of a reply {"errorCode":0,"result":{"tokenlist":[{"udpId","token","key"}]}}.
     * The list may also be the result itself, and K1 may be named "k1". Entries without a token
     * are skipped. Each entry is {udpId or null, token, k1 or null}.
     */
    private static List<String[]> parseTokenList(String rawJson) throws JSONException {
        List<String[]> entries = new ArrayList<String[]>();
        if (rawJson == null) {
            return entries;
        }
        Object result = new JSONObject(rawJson).opt("result");
        JSONArray list = null;
        if (result instanceof JSONArray) {
            list = (JSONArray) result;
        } else if (result instanceof JSONObject) {
            list = ((JSONObject) result).optJSONArray("tokenlist");
            if (list == null) {
                list = ((JSONObject) result).optJSONArray("tokenList");
            }
        }
        if (list == null) {
            return entries;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String token = stringOf(item, "token");
            if (token == null) {
                continue;
            }
            String udpId = stringOf(item, "udpId");
            if (udpId == null) {
                udpId = stringOf(item, "udpid");
            }
            String k1 = stringOf(item, "key");
            if (k1 == null) {
                k1 = stringOf(item, "k1");
            }
            entries.add(new String[]{udpId, token, k1});
        }
        return entries;
    }

    private static String stringOf(JSONObject item, String name) {
        return item.isNull(name) ? null : item.optString(name);
    }

    /**
     * @return false when a request for udpId was sent within the last TOKEN_REQUEST_INTERVAL_MS
     */
    private static synchronized boolean markTokenRequest(String udpId) {
        long now = System.currentTimeMillis();
        Long last = tokenRequestTimes.get(udpId);
        if (last != null && now - last < TOKEN_REQUEST_INTERVAL_MS) {
            return false;
        }
        tokenRequestTimes.put(udpId, now);
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Keeps two static registries of plugin fragments keyed by device id, one for cards and one for
 * control views, and routes transport-channel traffic to them. insertMap, updateMapDeviceId,
 * removeFragment, removeMap and clearMap maintain the registries, while refreshFragment,
 * onRefreshFragment, onSendDataPluginVie, openDeviceId and handlePro2BasePush look a fragment up
 * by id and call into it, doing nothing when no entry exists. Outgoing data goes through the
 * single instance's transportManager, which initTransportManager must set before switchTransparent
 * can send anything; that same call registers a listener holding this instance for incoming data.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.TransportUtilDataListener;

/**
 * 透传通道的一些工具类
 */
public class TransportUtil {

    /**
     * Created lazily by getDeviceCardMap; read it through that getter, since this public field
     * stays null until the first call.
     */
    public static Map<String, Object> mDeviceCardMap = null;

    public static Map<String, Object> mDeviceControlMap = null;

    /**
     * Shared instance, built on the first getTransportUtil call and not reassigned afterwards.
     */
    private static TransportUtil instance = null;

    /**
     * Null until initTransportManager gets a manager from the SDK; switchTransparent sends nothing
     * while it is null.
     */
    MSmartTransportManager transportManager;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops a second construction when two callers pass the first test together.
     */
    public static TransportUtil getTransportUtil(Context mContext) {
        if (instance == null) {
            synchronized (mContext) {
                if (instance == null) {
                    instance = new TransportUtil();
                }
            }
        }
        return instance;
    }

    public static Map<String, Object> getDeviceCardMap() {
        if (mDeviceCardMap == null) {
            mDeviceCardMap = new HashMap<String, Object>();
        }
        return mDeviceCardMap;
    }

    public static Map<String, Object> getDeviceControlMap() {
        if (mDeviceControlMap == null) {
            mDeviceControlMap = new HashMap<String, Object>();
        }
        return mDeviceControlMap;
    }

    /**
     * Stores the fragment under the device id in the card map when isCardMap is true, else in the
     * control map, replacing any entry for the same id. Readers later cast entries to
     * MyCardFragment, so the fragment passed here must be of that type.
     */
    public static void insertMap(String curDviceId,
                                 Fragment cardFragemt, boolean isCardMap) {
        if (isCardMap) {
            getDeviceCardMap().put(curDviceId, cardFragemt);
        } else {
            getDeviceControlMap().put(curDviceId, cardFragemt);
        }
    }

    /**
     * Re-keys both maps from curDviceId to newDviceId and tells each fragment its new id; a map
     * with no entry for curDviceId is left alone. Example: a card entry under "A" renamed to "B"
     * gets updateDeviceId("B"), then "A" is removed and the fragment is stored under "B".
     */
    public static void updateMapDeviceId(String newDviceId, String curDviceId) {
        Map<String, Object> mCardMap = getDeviceCardMap();
        Map<String, Object> mControlMap = getDeviceControlMap();

        final MyCardFragment cardFragemt = (MyCardFragment) mCardMap
                .get(curDviceId);
        final MyCardFragment controlFragment = (MyCardFragment) mControlMap
                .get(curDviceId);

        // 直接更新
        if (cardFragemt != null) {
            cardFragemt.updateDeviceId(newDviceId);
            // Removing before putting matters when both ids are equal: the reverse order would
            // delete the entry just stored.
            mCardMap.remove(curDviceId);
            mCardMap.put(newDviceId, cardFragemt);
        }
        if (controlFragment != null) {
            controlFragment.updateDeviceId(newDviceId);
            mControlMap.remove(curDviceId);
            mControlMap.put(newDviceId, controlFragment);
        }
    }

    /**
     * Only the card map is consulted; a control fragment for the same id is not refreshed here.
     */
    public static void refreshFragment(String curDviceId) {
        MyCardFragment controlFragemt = (MyCardFragment) getDeviceCardMap()
                .get(curDviceId);
        if (controlFragemt != null) {
            controlFragemt.callData(9, "refresh", 0);
        }
    }

    public static void removeFragment(String curDviceId) {
        Map<String, Object> mCardMap = getDeviceCardMap();
        Map<String, Object> mControlMap = getDeviceControlMap();
        mCardMap.remove(curDviceId);
        mControlMap.remove(curDviceId);
    }

    public static void removeMap(String curDviceId, boolean isCardMap) {
        if (isCardMap) {
            getDeviceCardMap().remove(curDviceId);
        } else {
            getDeviceControlMap().remove(curDviceId);
        }
    }

    public static void clearMap() {
        getDeviceCardMap().clear();
        getDeviceControlMap().clear();
    }

    /**
     * Must run before switchTransparent, otherwise no manager is held and sends are dropped. If
     * the SDK returns no manager, no listener is registered and transportManager stays null.
     */
    public void initTransportManager(Context mContext,
                                     MSmartJumpOtherPluginListener jumpListener) {

        transportManager = MSmartSDK.getInstance().getTransportManager();
        if (transportManager != null) {

            transportManager
                    .registerDataResponseListener(new TransportUtilDataListener(this, jumpListener));
        }
    }

    /**
     * Forwards the data to the control fragment only; a card fragment for the same id does not
     * receive it.
     */
    public static void onSendDataPluginVie(String curDviceId, String data,
                                           String apnsName) {
        MyCardFragment controlFragemt = (MyCardFragment) getDeviceControlMap()
                .get(curDviceId);
        if (controlFragemt != null) {
            controlFragemt.onSendDataPluginVie(curDviceId, data, apnsName);
        }
    }

    /**
     * 处理透传通道APNS信息。
     *
     * @param params APNS帧内容
     */
    public static void handlePro2BasePush(Map<String, Object> params) {
        LogUtils.d("TransportUtil", "CALL handlePro2BasePush");
        if (params != null) {
            for (Map.Entry<String, Object> map : params.entrySet()) {
                LogUtils.d("TransportUtil", "handlePro2BasePush---------:key" + map.getKey()
                        + ",value:" + map.getValue());
            }

            // A params map without "content" yields null here, which parseContent turns into an
            // empty map, so pid is null and the lookups below use a null key.
            String clientData = (String) params.get("content");
            // Example: content {"pid":"12","x":"5"} gives pid "12", so the fragments registered
            // under device id "12" receive the message.
            Map<String, String> acr = parseContent(clientData);
            String pid = acr.get("pid");
            String proBaseData = PluginUtil.getPro2BaseMessage(parseContent(clientData));
            LogUtils.d("TransportUtil", "handlePro2BasePush------data---" + proBaseData);

            MyCardFragment cardFragemt = (MyCardFragment) getDeviceCardMap()
                    .get(pid);
            MyCardFragment controlFragemt = (MyCardFragment) getDeviceControlMap()
                    .get(pid);
            // 直接更新
            if (cardFragemt != null) {
                LogUtils.d("TransportUtil", "handlePro2BasePush------TO_RECIEVE_APNS------cardFragemt------");
                // When both exist, the card and the control fragment for pid receive the same
                // converted message.
                cardFragemt.callData(16, proBaseData, 0);
            }
            if (controlFragemt != null) {
                LogUtils.d("TransportUtil", "handlePro2BasePush------TO_RECIEVE_APNS------controlFragemt------");
                controlFragemt.callData(16, proBaseData, 0);
            }
        }
    }

    private static String cachedValue = "";

    /**
     * Pushes the given id into whichever of the two fragments are registered under it; an id with
     * no entry is ignored.
     */
    public static void openDeviceId(String deviceId) {
        Map<String, Object> mCardMap = getDeviceCardMap();
        Map<String, Object> mControlMap = getDeviceControlMap();
        final MyCardFragment cardFragemt = (MyCardFragment) mCardMap
                .get(deviceId);
        final MyCardFragment controlFragment = (MyCardFragment) mControlMap
                .get(deviceId);

        if (cardFragemt != null) {
            cardFragemt.setmCurDviceId(deviceId);
        }
        if (controlFragment != null) {
            controlFragment.setmCurDviceId(deviceId);
        }
    }

    /**
     * 通过透传通道发送数据
     */
    public void switchTransparent(String deviceId, short commandId,
                                  byte[] sendData) {
        Log.d("TransportUtil",
                "switchTransparent(),deviceId------------------------:"
                        + deviceId + " commandId " + commandId);

        if (transportManager != null) {
            transportManager.sendDataMessage(deviceId, commandId, sendData, false);
        }

    }

    /**
     * 解析一个标准的JSON格式
     */
    private static Map<String, String> parseContent(String str) {
        // Returns an empty map for null or empty input, and also for text that holds no
        // colon-separated pair.
        Map<String, String> map = new HashMap<String, String>();
        if (str != null && str.length() > 0) {
            if (str.startsWith("{")) {
                str = str.substring(str.indexOf("{") + 1);
            }
            if (str.endsWith("}")) {
                // Cuts at the first closing brace, so anything after a nested object's end is
                // dropped; {"a":"1"} becomes "a":"1".
                str = str.substring(0, str.indexOf("}"));
            }


            String[] strArr = null;
            // Pairs are separated by commas; a single pair such as {"pid":"12"} is parsed as well.
            if (str.length() > 0) {
                // Splitting on every comma and colon means a value that itself contains a comma or
                // colon comes out in pieces; only the first two pieces of each pair are used.
                strArr = str.split(",");
                for (int i = 0; i < strArr.length; i++) {
                    String arg = strArr[i];

                    String[] subStrArr = null;
                    if (arg.contains(":")) {
                        subStrArr = arg.split(":");
                        for (int j = 0; j < subStrArr.length; j++) {
                            String subArg = subStrArr[j];
                            if (subArg.indexOf("\"") < subArg.lastIndexOf("\"")) {
                                // Keeps the text between the first and last quote, so "pid"
                                // becomes pid. Pieces with fewer than two quotes are kept as they are.
                                subStrArr[j] = subArg.substring(subArg.indexOf("\"") + 1,
                                        subArg.lastIndexOf("\""));
                            }
                        }

                        for (int k = 0; k < subStrArr.length; k++) {
                            // Maps the first piece to the second; a later pair with the same key
                            // overwrites an earlier one.
                            map.put(subStrArr[0], subStrArr[1]);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Unlike refreshFragment, which sends a refresh message through callData, this calls the card
     * fragment's onRefresh directly.
     */
    public static void onRefreshFragment(String curDviceId) {
        MyCardFragment controlFragemt = (MyCardFragment) getDeviceCardMap()
                .get(curDviceId);
        if (controlFragemt != null) {
            controlFragemt.onRefresh();
        }
    }
}

/*
 * Sends commands to devices through the SDK's transport manager, using a single instance that is
 * built on first use. executeCmd tags each frame with a random message id, registers a listener
 * that waits for the reply carrying that id, then sends the frame and hands the reply map to the
 * caller's UICallback. executeRequest passes an API path and a JSON string straight to the SDK's
 * app-to-base call and leaves the reply to the supplied listener.
 */
package com.branoro.api;

import android.util.Log;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;
import com.branoro.util.Utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

/**
 * 工程包名 com.branoro.api
 */
public class TransportManager {

    private final static String TAG = "TransportManager";

    /**
     * The JVM initializes the nested holder the first time getInstance reads it, so the instance
     * is built once and only when first asked for.
     */
    private static class TransportHolder {
        private static TransportManager instance = new TransportManager();
    }

    private TransportManager() {
    }

    public static TransportManager getInstance() {
        return TransportHolder.instance;
    }

    /**
     * Fetched once while the singleton is constructed, then reused by every later call.
     */
    private MSmartTransportManager mSmartTransportManager = MSmartSDK.getInstance().getTransportManager();

    public void executeCmd(final String deviceID, int curStep, boolean isUpload, byte queryAllStatus, final byte[] order, final UICallback callback) {
        Log.i("li_y", "executeCmd =  msgType： " + queryAllStatus + "  order:" + Arrays.toString(Utils.parseBytes2HexStr(order)));
        // nextInt(9999) + 1 gives 1..9999, which fits in a short (max 32767), so the cast below never
        // wraps. 0 is left out: the SDK replaces it with an id of its own, which no listener matches.
        Random random = new Random(System.currentTimeMillis());
        final int messageId = random.nextInt(9999) + 1;
        // Each listener ignores responses carrying another message id and unregisters itself in
        // whichever callback fires first for its own id, so one registration handles one response.
        mSmartTransportManager.registerDataResponseListener(new MSmartTransportDataListener() {
            @Override
            public void onFailure(Map<String, Object> map) {
                // Ids are compared as strings, so the boxed type in the map does not matter: a
                // Short 42 and the int 42 both give "42".
                if (!String.valueOf(messageId).equals(String.valueOf(map.get(Code.BUNDLE_KEY_MESSAGE_ID)))) {
                    return;
                }
                // Unregistering before forwarding means a later reply with the same id never
                // reaches the callback a second time.
                mSmartTransportManager.unregisterDataResponseListener(this);
                Log.i("li_y", "fail == deviceid:" + map.get(Code.BUNDLE_KEY_DEVICE_ID).toString());
                Log.i("li_y", "fail == messageid:" + map.get(Code.BUNDLE_KEY_MESSAGE_ID).toString());
                Log.i("li_y", "fail == error:" + map.get(Code.BUNDLE_KEY_ERROR));
                callback.onFailure(map);//设备回调 用户UI发送数据执行命令
            }

            @Override
            public void onSuccess(Map<String, Object> map) {
                if (!String.valueOf(messageId).equals(String.valueOf(map.get(Code.BUNDLE_KEY_MESSAGE_ID)))) {
                    return;
                }
                mSmartTransportManager.unregisterDataResponseListener(this);
                Log.i("li_y", "success = deviceID:" + map.get(Code.BUNDLE_KEY_DEVICE_ID).toString());
                Log.i("li_y", "success = byte[]:" + Arrays.toString(Utils.parseBytes2HexStr((byte[]) map.get(Code.BUNDLE_KEY_DATA))));
                Log.i("li_y", "success = messageid:" + map.get(Code.BUNDLE_KEY_MESSAGE_ID).toString());
                callback.onSuccess(map);
            }
        });
        Log.i("li_y", "executeCmd send : MessId=" + messageId);
        // The listener is registered before the send, so even an immediate reply finds it; the id
        // is narrowed to short for the SDK call.
        mSmartTransportManager.sendDataMessage(deviceID, (short) messageId, order, isUpload);

    }

    /**
     * There is no id filtering or main-thread hop here: the listener gets the SDK's reply to this
     * request directly.
     */
    public void executeRequest(String deviceId, String apiPath, String data, MSmartMapListener responseListener) {
        Log.i(TAG, "executeRequest() -- " + "url= " + apiPath + " json: " + data);
        mSmartTransportManager.sendDataMessageAppToBase(deviceId, apiPath, data, responseListener);
    }
}

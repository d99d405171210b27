package com.branoro.msmartsdk.middleware.plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.FileUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MyCardCommandHandler;
import unnamed.MyCardTransportListener;
import unnamed.CardTransmitTypeToken;
import unnamed.CardTransmitResponseHandler;

/**
 * Is set as its CardWebView's callback in onActivityCreated, and receives callFunction and
 * callPageFinish through that interface.
 */
public class MyCardFragment extends Fragment implements CardWebView.CallBackInterface {
    private static final String TAG = "MyCardFragment";
    public static final int TYPE_CARD = 0x01;
    /**
     * Message types for callData; each selects which mdSmartios.bridge function the page receives.
     * Values 0x01 to 0x11 and 0x5f to 0x63 are named here, while 551, 552 and 554 appear as bare
     * numbers in callData.
     */
    public static final int CALL_BACK_FUNCTION = 0x01;
    public static final int CALL_RECEIVE = 0x02;
    public static final int CALL_OBJVALUE = 0X03;
    public static final int TO_CONTROLPANEL = 0X04;
    public static final int TO_GOBACK = 0X05;
    public static final int TO_TIMEOUT = 0X06;// 时间过期
    public static final int TO_OTHERPLUGIN = 0X07;// 跳到其他插件
    public static final int TO_SENDDATE = 0X08;
    public static final int TO_REFRESH = 0X09;// 重新加载
    public static final int TO_DEVICESN = 0X0A;// 拿deviceSN
    public static final int TO_DEVICETY = 0X0B;// 拿deviceTY
    public static final int TO_CONFIGINFO = 0X0C;

    public static final int TO_CARDTITLE = 0X0D;
    public static final int TO_APPLICATIONID = 0X0E;
    public static final int TO_USER_APPLIANCE_LIST = 0X0F;
    public static final int TO_RECIEVE_APNS = 0X10;
    public static final int TO_WEB_CACHE_DATA = 0X11;

    public static final int TO_XIAOMI_WRISTBAND_LOGIN = 0X62;//小米手环登录
    public static final int TO_XIAOMI_WRISTBAND_SCAN = 0X63;//小米手环扫描

    public static final int TO_FIRMWARE_UPDATE = 0x60; //固件升级
    public static final int TO_ANDROID_GOBACK = 0x61;//第三方插件返回
    public static final int TO_MI_UPGRADE_PROGRESS = 0x5f; //小米固件升级


    public static final String DEVICE_ID = "device_id";

    /**
     * Delay in milliseconds (10 000) before the per-command message queued in callFunction reaches
     * timeoutHandler.
     */
    public static final int TIMEOUT = 10 * 1000;
    private DataDevice device;

    private CardWebView webView;
    /**
     * 本地页面已开始加载
     */
    private boolean loading;
    /**
     * 当前设备的deviceId
     */
    private String deviceId;
    private String rootPath;
    private String pageFile;
    /**
     * The value -1 keeps the view's default background; any other value is applied in
     * onActivityCreated.
     */
    private int backgroundColor;
    /**
     * Command ids still pending, kept as decimal strings; created or cleared on each page load and
     * cleared again when the view is destroyed.
     */
    private List<String> commandIds;
    /**
     * Starts at a random 500 to 599 on each page load, then is overwritten by each startCmdProcess
     * request's cammandId.
     */
    private int commandId;
    private boolean cacheable;
    /**
     * Set through setValue; newInstance passes the new fragment itself here.
     */
    private MyCardFragment parentFragment;
    /**
     * Default transmit type for requestDataTransmit when the request carries no type of its own.
     */
    private String requestType;
    /**
     * Last cammandId text from requestDataTransmit, later parsed to an int for CommandParams.
     */
    private String commandIdText;
    private DeviceAPI deviceApi;
    /**
     * Receives the navigation and plugin jump strings built in callFunction and callPageFinish;
     * each call on it here is guarded by a null check, so a null listener drops those requests.
     */
    private MSmartJumpOtherPluginListener jumpListener;
    private Context context;
    private String curDeviceId = "";
    private MSmartTransportManager transportManager;
    private MSmartTransportDataListener dataListener;
    private TransportUtil transportUtil;


    private CardFragmentEventCallback eventCallback;


    /**
     * Receives the delayed per-command messages queued in callFunction, each with the command id
     * under the "id" key; all of its pending messages are dropped in onDestroyView.
     */
    private Handler timeoutHandler = new MyCardCommandHandler(this);


    /**
     * Pairs a data-transmit command id and type with the card that issued it, and is handed to the
     * HTTP response handler in requestDataTransmit.
     */
    public final class CommandParams {
        final String type;
        public final int commandId;
        /** The card that sent the command; its reply goes back to it. */
        public final MyCardFragment fragment = MyCardFragment.this;

        public CommandParams(int commandId, String type) {
            this.commandId = commandId;
            this.type = type;
        }
    }

    /**
     * Static accessors that give code outside this class read access to the private pending-id
     * list, device id and parent fragment. The list reference itself is returned, so changes made
     * through it affect this fragment.
     */
    public static List<String> commandIdsOf(MyCardFragment fragment) {
        return fragment.commandIds;
    }

    public static String deviceIdOf(MyCardFragment fragment) {
        return fragment.deviceId;
    }

    public static MyCardFragment parentFragmentOf(MyCardFragment fragment) {
        return fragment.parentFragment;
    }

    /**
     * Loads a page from local storage and resets the per-page command state, so ids pending from
     * the previous page no longer match.
     */
    private void loadLocalPage(String rootPath, String pageFile) {
        /** Mark loading at first */
        loading = true;
        // Clears the existing list instead of replacing it, so references already handed out by
        // commandIdsOf stay current.
        if (commandIds != null) {
            commandIds.clear();
        } else {
            commandIds = new ArrayList<String>();
        }
        // nextInt(100) yields 0 to 99, so the starting id is 500 to 599; for example, 37 gives
        // 537.
        commandId = new Random().nextInt(100) + 500;
        LogUtils.i(TAG, "file://" + rootPath + File.separator + pageFile);
        webView.loadUrl("file://" + rootPath + File.separator + pageFile);
    }

    /**
     * Turns a native result into a javascript: URL that calls the matching mdSmartios.bridge
     * function, and loads it into the view. The result is spliced into the script text as is, so
     * callers pre-quote or pre-escape it where the page function expects a string (see getDeviceSn
     * and getDeviceName). After the view is destroyed nothing happens, and unknown types are
     * ignored.
     */
    public void callData(int type, String result, final int callbackId) {
        // 做安全的判断
        if (webView == null) {
            return;
        }
        switch (type) {
            case CALL_BACK_FUNCTION:
                String callback = "";
                LogUtils.i(TAG, "call_back_functionmCommandId:javascript:mdSmartios.bridge.callbackFunction(" + callbackId + ",'{\"messageBody\":["
                        + result + "]}')");
                int messageId = 0;
                // A callbackId equal to CALL_BACK_FUNCTION (1) is sent as 0, and any other id
                // passes through. For example, id 7 with result 1,2 loads
                // javascript:mdSmartios.bridge.callbackFunction(7,'{"messageBody":[1,2]}').
                if (callbackId == CALL_BACK_FUNCTION) {
                    messageId = 0;
                } else {
                    messageId = callbackId;
                }

                callback = "javascript:mdSmartios.bridge.callbackFunction(" + messageId + ",'{\"messageBody\":["
                        + result + "]}')";

                webView.loadUrl(callback);
                break;
            case CALL_RECEIVE:
                LogUtils.i(TAG, "call_receive:" + result);
                // Empty or null data is not pushed to the page.
                if (!TextUtils.isEmpty(result)) {
                    webView.loadUrl("javascript:mdSmartios.bridge.recieveMessage('{\"messageBody\":[" + result + "]}')");
                }
                break;
            case CALL_OBJVALUE:
                LogUtils.i(TAG, "CALL_OBJVALUE(),mCommandId:javascript:mdSmartios.bridge.retObjcValue = "
                        + callbackId);
                // Stores the id in the page's retObjcValue; callFunction does this right after
                // sending a device command, so the page gets the id it was assigned.
                webView.loadUrl("javascript:mdSmartios.bridge.retObjcValue = " + callbackId);
                break;
            case TO_CONTROLPANEL:
                LogUtils.i(TAG, "to_controlpanel:" + result);
                // Asks FileUtil.ReadPropertiesFile for the controlPanel: entry under rootPath and
                // loads that page, which also resets the pending command ids.
                String controlPanel = FileUtil.ReadPropertiesFile(rootPath,
                        "controlPanel:");
                loadLocalPage(rootPath, controlPanel);
                break;
            case TO_GOBACK:
                LogUtils.i(TAG, "to_goback:" + result);
                // Closes the hosting activity, then passes the device id to
                // TransportUtil.refreshFragment.
                getActivity().finish();
                TransportUtil.refreshFragment(deviceId);
                break;
            case TO_TIMEOUT:
                LogUtils.i(TAG, "to_timeout:javascript:mdSmartios.bridge.callbackFunction(" + callbackId
                        + ",'{\"messageBody\":[" + result + "],\"errCode\":1,\"errMessage\":\"TimeOut\"}')");
                // Same callback shape as CALL_BACK_FUNCTION, but with errCode 1 and errMessage
                // TimeOut added, and with the id used unchanged.
                webView.loadUrl("javascript:mdSmartios.bridge.callbackFunction(" + callbackId
                        + ",'{\"messageBody\":[" + result + "],\"errCode\":1,\"errMessage\":\"TimeOut\"}')");
                break;
            case TO_REFRESH:
                LogUtils.i(TAG, "TO_REFRESH");
                webView.reload();
                break;
            case TO_DEVICESN:
                LogUtils.i(TAG, "javascript:mdSmartios.bridge.setSnValue(" + result + ")");
                webView.loadUrl("javascript:mdSmartios.bridge.setSnValue(" + result + ")");
                break;
            case TO_DEVICETY:
                LogUtils.i(TAG, "javascript:mdSmartios.bridge.setcurrentApplianceSubtype(" + result + ")");
                webView.loadUrl("javascript:mdSmartios.bridge.setcurrentApplianceSubtype(" + result + ")");
                break;
            case TO_CONFIGINFO:
                LogUtils.i(TAG, "TO_CONFIGINFO javascript:mdSmartios.bridge.setConfigInfo(" + callbackId + ",'" + result + "')");
                // The result sits inside single quotes here, which is why callFunction escapes
                // apostrophes in config text before calling.
                webView.loadUrl("javascript:mdSmartios.bridge.setConfigInfo(" + callbackId + ",'" + result + "')");
                break;
            case TO_CARDTITLE:
                LogUtils.i(TAG, "TO_CARDTITLE javascript:mdSmartios.bridge.setCardTitle('{\"messageBody\":" + result + "}')");
                // messageBody takes the result as a raw JSON value, so the result must already be
                // a quoted string, such as getDeviceName's output.
                webView.loadUrl("javascript:mdSmartios.bridge.setCardTitle('{\"messageBody\":" + result + "}')");
                break;
            case TO_APPLICATIONID:
                LogUtils.i(TAG, "TO_APPLICATIONID javascript:mdSmartios.bridge.setApplicationIdValue('" + result + "')");
                webView.loadUrl("javascript:mdSmartios.bridge.setApplicationIdValue('" + result + "')");
                break;
            // Types 551 and 552 wrap the result in braces, so the result is the inner key/value
            // text of an object; for example, "a":1 becomes {"messageBody":{"a":1}}.
            case 551:
                LogUtils.i(TAG, "javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + result + "}}')");
                webView.loadUrl("javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + result + "}}')");
                break;
            case 552:
                LogUtils.i(TAG, "javascript:mdSmartios.bridge.setUserApplianceList('{\"messageBody\":{" + result + "}}')");
                webView.loadUrl("javascript:mdSmartios.bridge.setUserApplianceList('{\"messageBody\":{" + result + "}}')");
                break;
            case TO_RECIEVE_APNS:
                LogUtils.i(TAG, "javascript:mdSmartios.bridge.recieveAPNS(" + result + ")");
                webView.loadUrl("javascript:mdSmartios.bridge.recieveAPNS(" + result + ")");
                break;
            case TO_XIAOMI_WRISTBAND_LOGIN:
                LogUtils.i(TAG, "TO_XIAOMI_WRISTBAND_LOGIN javascript:mdSmartios.bridge.setMiLoginBack(" + result + ")");
                LogUtils.i(TAG, "TO_XIAOMI_WRISTBAND_LOGIN WebView" + webView.hashCode());
                webView.loadUrl("javascript:mdSmartios.bridge.setMiLoginBack(" + result + ")");
                break;
            case TO_XIAOMI_WRISTBAND_SCAN:
                LogUtils.i(TAG, "TO_XIAOMI_WRISTBAND_SCAN javascript:mdSmartios.bridge.setMiScanBack(" + result + ")");
                LogUtils.i(TAG, "TO_XIAOMI_WRISTBAND_SCAN WebView" + webView.hashCode());
                webView.loadUrl("javascript:mdSmartios.bridge.setMiScanBack(" + result + ")");
                break;
            case TO_FIRMWARE_UPDATE:
                LogUtils.i(TAG, "TO_FIRMWARE_UPDATE:" + result);
                webView.loadUrl("javascript:mdSmartios.bridge.setFirmwareUpdateBack(" + result + ")");
                break;
            case TO_ANDROID_GOBACK:
                LogUtils.i(TAG, "TO_ANDROID_GOBACK:" + result);
                // The result is only logged; the page function takes no argument.
                webView.loadUrl("javascript:mdSmartios.bridge.setAndroidGoBack()");
                break;
            case TO_MI_UPGRADE_PROGRESS:
                LogUtils.i(TAG, "TO_MI_UPGRADE_PROGRESS:" + result);
                webView.loadUrl("javascript:mdSmartios.bridge.setMiUpgradeProgressBack(" + result + ")");
                break;

            case 554:
                // Wraps the result as returnData with errorCode "0" for the given callbackId. The
                // Java literal "\\n" is a backslash followed by n, so escaped newline sequences
                // are removed, not real line breaks.
                LogUtils.i(TAG, "javascript:mdSmartios.bridge.setDataTransmit(" + callbackId + ",'{\"messageBody\":{\"result\":{\"returnData\":" + result.replace("\\n", "") + "},\"errorCode\":\"0\"}}')");
                webView.loadUrl("javascript:mdSmartios.bridge.setDataTransmit(" + callbackId + ",'{\"messageBody\":{\"result\":{\"returnData\":" + result.replace("\\n", "") + "},\"errorCode\":\"0\"}}')");
                break;
        }

    }

    /**
     * 判断有没有这个命令号的方法
     */
    public boolean checkCommandIds(int commandId) {
        // Ids are stored as decimal strings, so the int is converted before the lookup; a null or
        // empty list answers false.
        if (commandIds == null || commandIds.size() == 0) {
            return false;
        }
        return commandIds.contains(String.valueOf(commandId));
    }

    public void removeCommandIds(String commandId) {
        if (commandIds == null || commandIds.size() == 0) {
            return;
        }
        // List.remove(Object) drops only the first equal entry, so if the same id was added twice,
        // one copy stays.
        commandIds.remove(commandId);
    }

    /**
     * 透传数据
     *
     * @param deviceId   设备ID
     * @param commandId  命令号
     * @param inputData  发送的数据
     */
    public void switchTransparent(String deviceId, short commandId, byte[] inputData) {
        LogUtils.i(TAG, "switchTransparent(),deviceId------------------------:" + deviceId
                + " commandId " + commandId);
        // Sends the raw bytes to the device under the given command id through the SDK transport
        // manager; without a manager the data is dropped and only the log line remains.
        if(transportManager != null){
            transportManager.sendDataMessage(deviceId, commandId, inputData, false);
        }
    }

    /**
     * Runs after onCreateView has built the view. It looks up the device record, wires the view,
     * loads the page and registers for transport data, in that order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        LogUtils.i(TAG, "onActivityCreated!!!");
        // The lookup runs only while no device is held, so a recreated view keeps the record
        // already found.
        if (device == null) {
            deviceApi = new DeviceAPI();
            // BuildConfig.isFamilyType picks which DeviceDB query resolves deviceId; a null result
            // leaves device null, and the getters then return empty strings.
            if(BuildConfig.isFamilyType){
                device = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceId(deviceId);
            }else{
                device = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceIdBySingle(deviceId);
            }
            if (device == null) {
                LogUtils.e("query device by id:" + deviceId + " return null!" + "-----------------------------------------");
            }
        }

        // Set before the page loads, so calls the page makes while loading already find this
        // handler.
        webView.setCallBackInterface(this);
        if (backgroundColor != -1) {
            webView.setBackgroundColor(backgroundColor);
        }
        // Also creates or clears commandIds, which callFunction needs before any startCmdProcess.
        loadLocalPage(rootPath, pageFile);
        transportUtil = new TransportUtil();
        transportManager = MSmartSDK.getInstance().getTransportManager();
        // initTransportManager fetches the manager again and registers a data listener built with
        // this fragment and jumpListener.
        initTransportManager(getActivity(),jumpListener);
    }

    /**
     * Builds a MyCardTransportListener for this fragment and registers it, keeping it in
     * dataListener so onDestroyView can unregister it; with no manager nothing is registered.
     */
    public void initTransportManager(Context context, MSmartJumpOtherPluginListener jumpListener) {
        transportManager = MSmartSDK.getInstance().getTransportManager();
        if (transportManager != null) {
            dataListener = new MyCardTransportListener(this,jumpListener);
            transportManager.registerDataResponseListener(dataListener);
        }
    }

    public String getmCurDviceId() {
        return curDeviceId;
    }

    public void setmCurDviceId(String mCurDviceId) {
        this.curDeviceId = mCurDviceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code and returned as the fragment's whole layout.
        webView = new CardWebView(getActivity());

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Passes deviceId, parentFragment and cacheable to TransportUtil.insertMap; onDestroyView
        // calls removeMap with the same deviceId and flag.
        TransportUtil.insertMap(deviceId, parentFragment, cacheable);
        // Lets the owner adjust the new view before it is returned.
        if (eventCallback != null) {
            eventCallback.onViewCreated(webView);
        }
        return webView;
    }

    public void setEventCallback(CardFragmentEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void onDestroyView() {
        // Teardown first drops this card's TransportUtil entry and transport listener, then
        // discards queued messages and closes any dialog, and destroys the view last.
        super.onDestroyView();
        TransportUtil.removeMap(deviceId, cacheable);
        if (transportManager != null) {
            transportManager.unregisterDataResponseListener(dataListener);
        }
        // A null token removes every pending message and callback on this handler, so no queued
        // command message is delivered once the view is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        closeProgress();
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field makes later callData calls return early.
            webView = null;
        }
        if (commandIds != null) {
            commandIds.clear();
        }
    }

    // 重新加载页面
    public void onRefresh() {
        // Routes through callData, so a reload after destruction is ignored by its null check.
        callData(TO_REFRESH, "refresh", 0);
    }

    /**
     * Builds a new fragment configured with the given values and passes it to
     * TransportUtil.insertMap; the new fragment becomes its own parentFragment. The receiving
     * instance is not changed.
     */
    public MyCardFragment newInstance(String deviceId, String rootPath, String pageFile, int backgroundColor,
                                      boolean cacheable, String requestType, MSmartJumpOtherPluginListener jumpListener) {
        MyCardFragment fragment = new MyCardFragment();
        fragment.setValue(fragment, deviceId, rootPath, pageFile, backgroundColor,
                cacheable, requestType, jumpListener);
        TransportUtil.insertMap(deviceId, fragment, cacheable);
        return fragment;
    }

    /**
     * Only stores values; they take effect when the view and activity callbacks run, so it must be
     * called before the fragment is shown.
     */
    public void setValue(MyCardFragment parentFragment, String deviceId, String rootPath, String pageFile,
                         int backgroundColor, boolean cacheable, String requestType, MSmartJumpOtherPluginListener jumpListener) {
        this.parentFragment = parentFragment;
        this.deviceId = deviceId;
        this.rootPath = rootPath;
        this.pageFile = pageFile;
        this.backgroundColor = backgroundColor;
        this.cacheable = cacheable;
        this.requestType = requestType;
        this.jumpListener = jumpListener;
    }

    /**
     * 处理网页通过bridge发起的调用
     *
     * @param str
     */
    @Override
    public void callFunction(String str) {
        // Handles one bridge request from the page. The lock serialises these requests on this
        // fragment, since they share commandId, commandIds and the view.
        synchronized (this) {
            try {
                // The single-argument decode uses the platform default charset; a malformed escape
                // is logged, and the raw text is used.
                str = URLDecoder.decode(str);
            } catch (IllegalArgumentException e) {
                LogUtils.e(TAG, "decode callPath failed : " + e.getMessage());
            }
            LogUtils.i(TAG, "callPath:" + str);
            String[] strs;
            JSONObject callPath;
            // Replies routed through callData with this value use id 0.
            int callbackId = 0;
            // Each branch tests contains against the whole decoded URL, parameters included, so
            // order decides overlaps; for example, a startCmdProcess call whose data mentions
            // goBack is still treated as a command.
            if (str.contains("iosbridge://startCmdProcess")) {
                strs = str.split("iosbridge://startCmdProcess");
                if (strs.length > 1) {
                    String tempParam = strs[1];
                    try {
                        // Removes every question mark, not just the separator, before parsing the
                        // rest as JSON.
                        tempParam = tempParam.replace("?", "");
                        callPath = new JSONObject(tempParam);
                        // cammandId is read as spelled; a missing or non-integer value raises
                        // JSONException, which is printed, and nothing is sent.
                        commandId = callPath.getInt("cammandId");
                        int cmdId = commandId;
                        Message message = new Message();
                        Bundle data = new Bundle();
                        data.putInt("id", cmdId);
                        // The id is recorded and a delayed message with the same id is queued
                        // before the bytes go out, so the id is already pending when the device is
                        // reached.
                        commandIds.add(String.valueOf(cmdId));
                        message.setData(data);
                        timeoutHandler.sendMessageDelayed(message, (TIMEOUT));
                        // Takes the text between the first [ and the first ] of the whole URL; for
                        // example, ...[170,3,1]... gives 170,3,1, which Util.decStringToBytes
                        // converts.
                        String callPath2 = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                        // The id is narrowed to short, so ids above 32767 wrap; for example, 40000
                        // becomes -25536.
                        switchTransparent(deviceId, (short) commandId, Util.decStringToBytes(callPath2));
                        // Tells the page which id was assigned.
                        callData(CALL_OBJVALUE, "", commandId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (str.contains("iosbridge://showControlPanelPage")) {
                // Control-panel requests are passed whole to the jump listener rather than loaded
                // here.
                if (jumpListener != null) {
                    jumpListener.JumpOtherPlugin(str);
                }
            } else if (str.contains("iosbridge://goBack")) {
                callData(TO_GOBACK, str, callbackId);
            } else if (str.contains("iosbridge://jumpOtherPlugin")) {
                String jumpOtherPlugin = str;
                // This case replaces the request with a fixed jump string carrying the SN as
                // quoted by getDeviceSn; for example, SN A1 gives {"sn":'A1'}.
                if(str.contains("showYB200Video")){
                    jumpOtherPlugin = "iosbridge://showYB200Video?{\"sn\":"+getDeviceSn()+"}";
                }
                LogUtils.i(TAG, "jumpOtherPlugin = " + jumpOtherPlugin);
                if (jumpListener != null) {
                    jumpListener.JumpOtherPlugin(jumpOtherPlugin);
                }
            } else if (str.contains("getDeviceSN") || str.contains("getApplianceID")
                    || str.contains("getApplianceSubtype")) {
                // 取值类调用统一处理：iosbridge://方法名?{"cammandId":..}
                try {
                    boolean valid = false;
                    String[] paths = str.split("iosbridge://");
                    if (paths.length == 2) {
                        String[] methodAndParams = paths[1].split("\\?");
                        if (methodAndParams.length == 2) {
                            String methodName = methodAndParams[0];
                            JSONObject params = new JSONObject(methodAndParams[1]);
                            if (params.has("cammandId") && !TextUtils.isEmpty(methodName)) {
                                valid = true;
                                String value = null;
                                int callbackID = params.getInt("cammandId");
                                // Uses contains, so a method name that embeds one of these keys
                                // also matches; the SN is left unquoted here because the format
                                // string adds the quotes.
                                if (methodName.contains("getDeviceSN")) {
                                    value = device != null ? device.getSN() : "";
                                } else if (methodName.contains("getApplianceID")) {
                                    value = deviceId;
                                } else if (methodName.contains("getApplianceSubtype")) {
                                    value = getSubType();
                                }
                                // A null device or an empty value is reported through callFailure
                                // with the id and -1 instead of a callback.
                                if (TextUtils.isEmpty(value)) {
                                    LogUtils.i(String.format("%s(%s,%s,%s)", "javascript:mdSmartios.bridge.callFailure",
                                            callbackID, -1, "Empty value!"));
                                    webView.loadUrl(String.format("%s('%d','%d','%s')", "javascript:mdSmartios.bridge.callFailure",
                                            callbackID, -1, "Empty value for key!"));
                                } else {
                                    LogUtils.i(String.format("%s(%s,{\"messageBody\":\"%s\"})", "javascript:mdSmartios.bridge.callbackFunction",
                                            callbackID, value));
                                    webView.loadUrl(String.format("%s(%s,'{\"messageBody\":\"%s\"}')", "javascript:mdSmartios.bridge.callbackFunction",
                                            callbackID, value));
                                }
                            }
                        }
                    }
                    if (!valid) {
                        LogUtils.e("Call native method value failed: " + str);
                    }
                } catch (Exception e) {
                    // Any failure here, bad JSON included, is only logged.
                    LogUtils.e(e.toString());
                }
            } else if (str.contains("getCurrentDevSN")) {
                // getDeviceSn returns the SN already in single quotes, so setSnValue receives a
                // string literal.
                String deviceSN = getDeviceSn();
                callData(TO_DEVICESN, deviceSN, callbackId);
            } else if (str.contains("getCurrentApplianceID")) {
                LogUtils.i(TAG, "----------getCurrentApplianceID = " + deviceId);
                // TO_APPLICATIONID splices deviceId inside quotes.
                callData(TO_APPLICATIONID, deviceId, callbackId);

            } else if (str.contains("UMengshare")) {
                if (jumpListener != null) {
                    jumpListener.JumpOtherPlugin("UMengshare");
                }
            } else if (str.contains("getCurrentApplianceSubtype")) {
                String subType = getSubType();
                callData(TO_DEVICETY, subType, callbackId);
            } else if (str.contains("getCardTitle")) {
                String deviceName = getDeviceName();
                callData(TO_CARDTITLE, deviceName, callbackId);

            } else if (str.contains("getUserInfo")) {
                LogUtils.i(TAG, "========GetUserInfo");
                // PluginUtil supplies the user data text, which callData wraps in braces under
                // type 551.
                String userInfo = PluginUtil.getUserDB();
                callData(551, userInfo, callbackId);
            } else if (str.contains("getUserApplianceList")) {
                LogUtils.i(TAG, "----------getUserApplianceList = " + PluginUtil.queryAllDeviceNew());
                // The appliance list text goes to the page under type 552, wrapped in braces.
                callData(552, PluginUtil.queryAllDeviceNew(), callbackId);
            } else if (str.contains("showAlert")) {
                if (jumpListener != null) {
                    jumpListener.JumpOtherPlugin(str);
                }
            } else if (str.contains("getConfigInfo")) {
                strs = str.split("getConfigInfo");
                if (strs.length > 1) {
                    String readStr = strs[1];
                    try {
                        readStr = readStr.replace("?", "");
                        callPath = new JSONObject(readStr);
                        String fileName = callPath.getString("fileName");
                        int cammandId = callPath.getInt("cammandId");
                        // Only the part after the first /config/ in fileName is kept; for example,
                        // a/config/modes reads rootPath/config/modes.txt, and a name without
                        // /config/ gets no reply.
                        String[] maCaos = fileName.split("/config/");
                        if (maCaos.length > 1) {
                            fileName = maCaos[1];
                            String tempFilePath = rootPath + "/config/" + fileName + ".txt";
                            LogUtils.i(TAG, "str " + tempFilePath);
                            // Canonical paths resolve .. segments, so a name such as ../../x lands
                            // outside the folder and the request ends without a reply.
                            if (!isInsideFolder(new File(rootPath + "/config"), new File(tempFilePath))) {
                                LogUtils.e(TAG, "config file outside config folder: " + tempFilePath);
                                return;
                            }
                            String returnData = FileUtil.ReadPropertiesFile(tempFilePath);
                            // Apostrophes are escaped because TO_CONFIGINFO puts the text inside a
                            // single-quoted script string.
                            returnData = returnData.replace("\'", "\\'");
                            callData(TO_CONFIGINFO, returnData, cammandId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (str.contains("requestDataTransmit")) {
                strs = str.split("requestDataTransmit");
                if (strs.length > 1) {
                    String jsonStr = strs[1];
                    LogUtils.i(TAG, "JSON----》" + jsonStr);
                    try {
                        // Expects cammandId plus cmdParamers holding transmitData, with optional
                        // type and queryStrings; a missing required key raises JSONException,
                        // which is logged.
                        JSONObject object = new JSONObject(jsonStr.replace("?", ""));
                        JSONObject jsontransmit = object.getJSONObject("cmdParamers");
                        commandIdText = object.getString("cammandId");
                        JSONObject queryStrings = null;
                        String queryString = "";
                        // queryStrings goes into the URL through Util.jsonObjectToAppendString,
                        // and into the request body as JSON text, or as an empty string when
                        // absent.
                        if (jsontransmit.has("queryStrings")) {
                            queryStrings = jsontransmit.getJSONObject("queryStrings");
                            queryString = Util.jsonObjectToAppendString(queryStrings);
                        }
                        String type = requestType;
                        if (jsontransmit.has("type")) {
                            type = jsontransmit.getString("type");
                        }
                        JSONObject transmitData = jsontransmit.getJSONObject("transmitData");
                        String data;
                        // A data field is read as a string and converted by
                        // Util.appendStringToJsonObject; otherwise the whole transmitData object
                        // is sent.
                        if (transmitData.has("data")) {
                            data = transmitData.optString("data");
                            data = Util.appendStringToJsonObject(data).toString();
                        } else {
                            data = transmitData.toString();
                        }
                        try {
                            // A cammandId that is not a decimal integer throws
                            // NumberFormatException, which is printed, and no request is made.
                            CommandParams commandResult = new CommandParams(Integer.valueOf(commandIdText), type);
                            // With no queryStrings the URL still ends with ?.
                            String url = Urls.command_app_to_base + "?" + queryString;
                            DeviceRequest deviceRequest = new DeviceRequest();
                            // The response handler receives the CommandParams, whose fragment
                            // field names this card, plus the type built by CardTransmitTypeToken.
                            AsyncClient.post(url, deviceRequest.appToBaseDataTransmit(type, queryStrings == null ? "" : queryStrings.toString(), data),
                                    new CardTransmitResponseHandler(commandResult, new CardTransmitTypeToken(commandResult).getType()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "handle RequestDataTransmit failed :" + e.getMessage());
                    }
                }
            } else if (str.contains("openWeb")) {
                LogUtils.e(TAG, "callPathcallPath :" + str);
                if (jumpListener != null) {
                    jumpListener.JumpOtherPlugin(str);
                }
            } else if (str.contains("showProgress")){
                // showProgress and closeProgress let the page drive a single native progress
                // dialog.
                showProgress();
            } else if (str.contains("closeProgress")){
                closeProgress();
            } else if (str.contains("MiScan")) {
                if (jumpListener != null) {
                    LogUtils.i(TAG, "TO_XIAOMI_WRISTBAND WebView" + webView.hashCode());
                    // Jump strings append deviceId to the flag; for example, MiScan with device 42
                    // gives MiScan42.
                    jumpListener.JumpOtherPlugin("MiScan" + deviceId);
                }
            } else if (str.contains("MiLogin")) {
                if (jumpListener != null) {
                    LogUtils.i(TAG, "TO_XIAOMI_WRISTBAND WebView" + webView.hashCode());
                    jumpListener.JumpOtherPlugin("MiLogin" + deviceId);
                }
            } else if (str.contains("FirmwareUpdate")) {
                if (jumpListener != null) {
                    LogUtils.i(TAG, "FirmwareUpdate WebView" + webView.hashCode());
                    // Here deviceId comes first, and the text after FirmwareUpdate, with question
                    // marks removed, is appended; for example, device 42 with ?{"v":2} gives
                    // 42FirmwareUpdate{"v":2}. Without trailing text nothing is sent.
                    String[] split = str.split("FirmwareUpdate");
                    String readStr;
                    if (split.length > 1) {
                        readStr = split[1];
                        readStr = readStr.replace("?", "");
                        jumpListener.JumpOtherPlugin(deviceId + "FirmwareUpdate" + readStr);
                    }
                }
            } else if (str.contains("MiUpgradeProgress")) {
                if (jumpListener != null) {
                    LogUtils.i(TAG, "MiUpgradeProgress WebView" + webView.hashCode());
                    jumpListener.JumpOtherPlugin("MiUpgradeProgress" + deviceId);
                }
            } else if (str.contains("setterVal")) {
                // Each top-level key of the JSON after setterVal is stored as a string through the
                // view's JsCallInterface; bad JSON is silently ignored.
                strs = str.split("setterVal");
                if (strs.length > 1) {
                    String readStr = strs[1];
                    try {
                        readStr = readStr.replace("?", "");
                        JSONObject object = new JSONObject(readStr);
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            String keyName = keys.next();
                            String value = object.getString(keyName);
                            webView.getJsCallInterface().saveValue(keyName, value);
                        }
                    } catch (JSONException e) {
                    }
                }
            } else if (str.contains("getterVal")) {
                // Handles three forms. With cammandId, the value comes back as a callback or
                // callFailure. With only keyName, a non-empty value is pushed through
                // putValueToStorage. With nothing after getterVal, every stored pair is sent at
                // once.
                strs = str.split("getterVal");
                if (strs.length > 1) {
                    try {
                        String readStr = strs[1];
                        readStr = readStr.replace("?", "");
                        JSONObject object = new JSONObject(readStr);
                        String keyName = object.getString("keyName");
                        if (object.has("cammandId")) {
                            int callbackID = object.getInt("cammandId");
                            String value = webView.getJsCallInterface().getValue(keyName, "");
                            // A missing key reads as the empty default and is reported as a
                            // failure.
                            if (TextUtils.isEmpty(value)) {
                                LogUtils.i(String.format("%s(%s,%s,%s)", "javascript:mdSmartios.bridge.callFailure",
                                        callbackID, -1, "Empty value for key!"));
                                webView.loadUrl(String.format("%s('%d','%d','%s')", "javascript:mdSmartios.bridge.callFailure",
                                        callbackID, -1, "Empty value for key!"));
                            } else {
                                LogUtils.i(String.format("%s(%s,{\"messageBody\":\"%s\"})", "javascript:mdSmartios.bridge.callbackFunction",
                                        callbackID, value));
                                webView.loadUrl(String.format("%s(%s,'{\"messageBody\":\"%s\"}')", "javascript:mdSmartios.bridge.callbackFunction",
                                        callbackID, value));
                            }
                        } else {
                            String value = webView.getJsCallInterface().getValue(keyName, "");
                            if (!TextUtils.isEmpty(value)) {
                                LogUtils.i(String.format("%s(%s,%s)", "javascript:mdSmartios.bridge.putValueToStorage",
                                        keyName, value));
                                webView.loadUrl(String.format("%s('%s','%s')", "javascript:mdSmartios.bridge.putValueToStorage",
                                        keyName, value));
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                } else {
                    if (webView != null) {
                        Map<String, String> values = webView.getJsCallInterface().getAll2();
                        // An empty store sends nothing; otherwise the map becomes one JSON object
                        // passed in single quotes.
                        if (values.size() > 0) {
                            try {
                                JSONObject object = new JSONObject(values);
                                LogUtils.i(String.format("%s(%s)", "javascript:mdSmartios.bridge.setValueToStorageValues",
                                        object.toString()));
                                webView.loadUrl(String.format("%s('%s')", "javascript:mdSmartios.bridge.setValueToStorageValues",
                                        object.toString()));
                            } catch (Exception e) {
                                LogUtils.e(e.toString());
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Resolves both paths canonically and requires the file path to start with the base plus a
     * separator, so neither the base itself nor a sibling such as config2 counts as inside; any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public  String getSubType() {

        String subType = "";
        if (device != null) {
            // Concatenating with an empty string turns the subtype into text; with no device the
            // result is an empty string.
            subType = device.getSubType() + "";
        }
        return subType;
    }

    public  String getDeviceSn() {

        String subType = "";
        if (device == null) {
            LogUtils.i("m data device is null ( ⊙o⊙ )哇");

        } else {
            LogUtils.i("'"+device.getSN()+"'");
            // Wraps the SN in single quotes, ready to splice into script; for example, A1 gives
            // 'A1'. With no device the result is an empty string.
            subType = "'" + device.getSN() + "'";
        }
        return subType;
    }

    public  String getDeviceName() {
        String subType = "";
        if (device != null) {
            // Escapes the name for two parsing passes: first a single-quoted script string, then
            // JSON. One backslash becomes four, a double quote becomes two backslashes and a
            // quote, and an apostrophe gains one backslash. For example, a"b is sent as "a\\"b",
            // which the script literal turns into "a\"b" and JSON into a"b.
            subType ="\""+ String.valueOf(device.getName()).replace("\\", "\\\\\\\\").replace("\"", "\\\\\"").replace("'", "\\'")+"\"";
        }
        return subType;
    }

    /**
     * Does nothing when no dialog has been shown; the field keeps the dismissed dialog.
     */
    public void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Changes only the id used by later bridge calls; the held device record is not reloaded.
     */
    public void updateDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void callPageFinish() {
        // Sends pagefinish? followed by deviceId to the jump listener; for example, device 42
        // gives pagefinish?42.
        if (jumpListener != null) {
            jumpListener.JumpOtherPlugin("pagefinish?" + this.deviceId);
        }
    }

    /**
     * Shared by showProgress and closeProgress; holds at most one dialog at a time.
     */
    private ProgressDialog progressDialog;

    /**
     * Dismisses any previous dialog first, so at most one is open; when detached from an activity,
     * the old dialog is still dismissed but no new one is shown.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (getActivity() != null) {
            progressDialog = ProgressDialog.show(getActivity(), null, null);
            progressDialog.setCancelable(true);
        }
    }

    /**
     * Loads the given javascript: text unchanged, for callers that build their own script.
     */
    public void postJSToWebview(String js) {
        webView.loadUrl(js);
    }

    /**
     * Maps flags coming from another plugin to callData types, always with callback id 0. Unknown
     * flags are ignored, and goBackWeb passes the flag itself, which TO_ANDROID_GOBACK only logs.
     */
    public void onSendDataPluginVie(String from, String dateFlag, String outputData) {
        if ("MiScan".equals(dateFlag)) {
            callData(TO_XIAOMI_WRISTBAND_SCAN, outputData, 0);
        } else if ("MiLogin".equals(dateFlag)) {
            callData(TO_XIAOMI_WRISTBAND_LOGIN, outputData, 0);
        } else if ("goBackWeb".equals(dateFlag)) {
            callData(TO_ANDROID_GOBACK, dateFlag, 0);
        } else if ("FirmwareUpdate".equals(dateFlag)) {
            callData(TO_FIRMWARE_UPDATE, outputData, 0);
        } else if ("MiUpgradeProgress".equals(dateFlag)) {
            callData(TO_MI_UPGRADE_PROGRESS, outputData, 0);
        }
    }
}

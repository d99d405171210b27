package com.branoro.msmartsdk.middleware.plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MyCardServiceHandler;
import unnamed.ServiceTransportListener;
import unnamed.AppDataTransmitTypeToken;
import unnamed.AppDataTransmitResponseHandler;

/**
 * The web view calls back into this object through callFunction for page requests and through
 * callPageFinish when the page has finished.
 */
public class MyCardFragmentService implements CardWebView.CallBackInterface {

    public static final String DEVICE_ID = "device_id";
    private static final String TAG1 = "MyCardFragmentService";


    private Context context;
    private String deviceId;
    /**
     * Root folder of the card's files: the page loads from basePath/pageFile, and config files are
     * read from basePath/config.
     */
    private String basePath;
    private String pageFile;
    /**
     * The value -1 keeps the web view's default background (see setValue).
     */
    private int backgroundColor;
    private boolean enabled;
    private CardWebView webView;
    /**
     * Default transmission type for requestDataTransmit when the request carries no "type" of its
     * own.
     */
    private String dataType;
    /**
     * Receives plain strings for host-side actions; it may be null, and every use checks for that
     * first.
     */
    private MSmartJumpOtherPluginListener jumpListener;

    public static final int TYPE_CARD = 1;

    /**
     * 其它插件传过来的东西,webView.loadUrl执行迭代调用
     */
    public static final int TIMEOUT = 10000;
    /**
     * Call codes for callData. A code with no matching case in its switch has no effect.
     */
    public static final int CALL_BACK_FUNCTION = 1;
    public static final int CALL_RECEIVE = 2;
    public static final int CALL_OBJVALUE = 3;
    public static final int TO_CONTROLPANEL = 4;
    public static final int TO_GOBACK = 5;
    public static final int TO_TIMEOUT = 6;
    public static final int TO_OTHERPLUGIN = 7;
    public static final int TO_SENDDATE = 8;
    public static final int TO_REFRESH = 9;
    public static final int TO_DEVICESN = 10;
    public static final int TO_DEVICETY = 11;
    public static final int TO_CONFIGINFO = 12;
    public static final int TO_CARDTITLE = 13;
    public static final int TO_APPLICATIONID = 14;

    public static final int TO_USER_APPLIANCE_LIST = 15;

    public static final int TO_RECIEVE_APNS = 16;
    public static final int TO_PHONENUMBER = 96;
    public static final int TO_ANDROID_GOBACK = 97;

    public static final int TO_XIAOMI_WRISTBAND_LOGIN = 98;
    public static final int TO_XIAOMI_WRISTBAND_SCAN = 99;

    /**
     * Private callData codes used to answer the page's user-info, appliance-list and data-transmit
     * requests.
     */
    private static final int M4_SEND_TO_JS_WEB_USER_MSG = 551;
    private static final int M4_SEND_TO_JS_WEB_USER_APPLIANCE_LIST = 552;
    private static final int M4_SEND_TO_JS_WEB_DATA_TRANSMIT_RESULT = 554;


    /**
     * Receives one delayed Message per device command, with the command id stored under "id";
     * onDestroyView empties its queue.
     */
    private Handler handler=new MyCardServiceHandler(this);

    private ProgressDialog progressDialog;
    /**
     * Seeded in loadLocalPage to a value in 500–599, then overwritten by the id of each
     * startCmdProcess request.
     */
    private int commandId;

    // 已发送、尚未超时或回复的commandId缓存
    private List<String> commandIds;

    /**
     * Id string of the latest requestDataTransmit; it is parsed with Integer.valueOf before use.
     */
    private String commandIdText;
    private MSmartTransportDataListener dataListener;


    /**
     * Only read and written through getmCurDviceId and setmCurDviceId; it starts as an empty
     * string.
     */
    private String curDeviceId = "";

    /**
     * newInstance passes the new object itself here, so on that path this field points to the same
     * instance.
     */
    private MyCardFragmentService parentService;
    private DeviceAPI deviceApi;
    /**
     * Device record read from the database in setValue; it stays null if the lookup fails, and the
     * device getters then return "".
     */
    private DataDevice device;

    private CardFragmentEventCallback eventCallback;

    private MSmartTransportManager transportManager;

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes the pending
     * ids seen by checkCommandIds.
     */
    public static List getCommandIds(MyCardFragmentService paramMyCardFragmentService) {
        return paramMyCardFragmentService.commandIds;
    }

    private void loadLocalPage(String path, String pageFile) {
        loading = true;
        if(commandIds != null) {
            commandIds.clear();
        }else
            commandIds = new ArrayList<>();
        // nextInt(100) yields 0–99, so the seed falls in the range 500–599.
        commandId = new Random().nextInt(100) + 500;
        LogUtils.i(TAG1,"file://" + path + File.separator + pageFile);
        webView.loadUrl("file://" + path + File.separator + pageFile);
    }

    private boolean loading;


    /**
     * Static accessors that give other code the device id and parent service of a given instance.
     */
    public static String getDeviceId(MyCardFragmentService paramMyCardFragmentService) {
        return paramMyCardFragmentService.deviceId;
    }

    public static MyCardFragmentService getParentService(MyCardFragmentService paramMyCardFragmentService) {
        return paramMyCardFragmentService.parentService;
    }

    /**
     * setValue runs before this returns, so the returned object already has its page loading and
     * its transport listener registered.
     */
    public static MyCardFragmentService newInstance(Context context, String deviceId, String basePath, String pageFile, int backGroundColor, boolean enabled, String deviceType, MSmartJumpOtherPluginListener jumpListener) {
        MyCardFragmentService userfulCardFragment = new MyCardFragmentService();
        userfulCardFragment.setValue(userfulCardFragment, context, deviceId, basePath, pageFile, backGroundColor, enabled, deviceType, jumpListener);
        return userfulCardFragment;
    }

    /**
     * 发送给webView数据
     *
     * @param callWhat      1,回调方法，参数为后面具体数据　2,webview回调，具体方法为mdSmartios.bridge.recieveMessage：用以通知前端处理后续的内容，参数为后面具体数据
     * @param callFor_Data  定义见上
     * @param callWhat_data 　定义见上
     */
    public void callData(int callWhat, String callFor_Data, int callWhat_data) {
        // After onDestroyView sets webView to null, every code is ignored here, including
        // TO_CONTROLPANEL and TO_REFRESH.
        if (webView != null)
            switch (callWhat) {
                case CALL_BACK_FUNCTION: {
                    //回调函数
                    /**
                     * mdSmartios.bridge.callbackFunction(-99,'{"messageBody":[' + content + '],"errCode":' + errCode + ',"errMessage":' + errMessage + '}');
                     content:开发者根据情况下发给前端的数据，控制面板的json数据
                     errcode：错误码
                     errMessage:错误描述
                     */
                    LogUtils.i(TAG1,"call_back_functionmCommandId:" + "javascript:mdSmartios.bridge.callbackFunction(" + callWhat_data + ",'{\"messageBody\":[" + callFor_Data + "]}')");
                    // Id 1 is sent to the page as 0, and any other id passes through unchanged: 1
                    // becomes callbackFunction(0,…), while 523 stays 523. The log line shows the
                    // raw id.
                    webView.loadUrl("javascript:mdSmartios.bridge.callbackFunction(" + (callWhat_data == 1 ? 0 : callWhat_data) + ",'{\"messageBody\":[" + callFor_Data + "]}')");
                    break;
                }
                case CALL_RECEIVE: {
                    //接收字符串的回调
                    /**
                     * mdSmartios.bridge.recieveMessage：用以通知前端处理后续的内容
                     参数为后面具体数据
                     */
                    LogUtils.i(TAG1, "call_receive:" + callFor_Data);
                    // An empty payload is dropped, so recieveMessage is never called with an empty
                    // messageBody.
                    if (!TextUtils.isEmpty(callFor_Data)) {
                        webView.loadUrl("javascript:mdSmartios.bridge.recieveMessage('{\"messageBody\":[" + callFor_Data + "]}')");
                    }
                    break;
                }
                case CALL_OBJVALUE: {
                    //标志
                    LogUtils.i(TAG1,"CALL_OBJVALUE()," + "mCommandId:" + "javascript:mdSmartios.bridge.retObjcValue = " + callWhat_data);
                    // Tells the page which id its command got; callFunction sends this right after
                    // queuing a device command.
                    webView.loadUrl("javascript:mdSmartios.bridge.retObjcValue = " + callWhat_data);
                    break;
                }
                case TO_CONTROLPANEL: {
                    LogUtils.i(TAG1, "to_controlpanel:" + callFor_Data);
                    // Looks up the "controlPanel:" entry in the properties under basePath and
                    // loads that page. Because this goes through loadLocalPage, pending ids are
                    // also cleared and commandId is reseeded.
                    loadLocalPage(basePath, FileUtil.ReadPropertiesFile(basePath, "controlPanel:"));
                    break;
                }
                case TO_GOBACK: {
                    LogUtils.i(TAG1, "to_goback:" + callFor_Data);
                    break;
                }
                case TO_TIMEOUT: {
                    LogUtils.i(TAG1, "to_timeout:" + "javascript:mdSmartios.bridge.callbackFunction(" + callWhat_data + ",'{\"messageBody\":[" + callFor_Data + "],\"errCode\":1,\"errMessage\":\"TimeOut\"}')");
                    // Same shape as the CALL_BACK_FUNCTION reply, but with errCode 1 and
                    // errMessage "TimeOut". Unlike that case, id 1 is not remapped to 0.
                    webView.loadUrl("javascript:mdSmartios.bridge.callbackFunction(" + callWhat_data + ",'{\"messageBody\":[" + callFor_Data + "],\"errCode\":1,\"errMessage\":\"TimeOut\"}')");
                    break;
                }
                case TO_REFRESH: {
                    LogUtils.i(TAG1, "TO_REFRESH");
                    // Reloads the current page in place; unlike loadLocalPage, this keeps
                    // commandIds and commandId as they are.
                    webView.reload();
                    break;
                }
                case TO_DEVICESN: {
                    LogUtils.i(TAG1, "javascript:mdSmartios.bridge.setSnValue(" + callFor_Data + ")");
                    // The data goes in without quotes. getDeviceSn already wraps the SN in single
                    // quotes, so with no device this becomes setSnValue().
                    webView.loadUrl("javascript:mdSmartios.bridge.setSnValue(" + callFor_Data + ")");
                    break;
                }
                case TO_DEVICETY: {
                    LogUtils.i(TAG1, "javascript:mdSmartios.bridge.setcurrentApplianceSubtype(" + callFor_Data + ")");
                    webView.loadUrl("javascript:mdSmartios.bridge.setcurrentApplianceSubtype(" + callFor_Data + ")");
                    break;
                }
                case TO_CONFIGINFO: {
                    LogUtils.i(TAG1, "TO_CONFIGINFO " + "javascript:mdSmartios.bridge.setConfigInfo(" + callWhat_data + ",'" + callFor_Data + "')");
                    // The data sits inside single quotes here, so callers must escape any ' first,
                    // as the getConfigInfo branch does.
                    webView.loadUrl("javascript:mdSmartios.bridge.setConfigInfo(" + callWhat_data + ",'" + callFor_Data + "')");
                    break;
                }
                case TO_CARDTITLE: {
                    LogUtils.i(TAG1, "TO_CARDTITLE " + "javascript:mdSmartios.bridge.setCardTitle('{\"messageBody\":" + callFor_Data + "}')");
                    // The title is inserted without quotes; getDeviceName supplies them and the
                    // escaping needed for this JSON-inside-JS string.
                    webView.loadUrl("javascript:mdSmartios.bridge.setCardTitle('{\"messageBody\":" + callFor_Data + "}')");
                    break;
                }
                case TO_APPLICATIONID: {
                    LogUtils.i(TAG1, "TO_APPLICATIONID " + "javascript:mdSmartios.bridge.setApplicationIdValue('" + callFor_Data + "')");
                    // The application id is wrapped in single quotes as a JS string literal.
                    webView.loadUrl("javascript:mdSmartios.bridge.setApplicationIdValue('" + callFor_Data + "')");
                    break;
                }
                case TO_RECIEVE_APNS:{
                    LogUtils.i(TAG1, "javascript:mdSmartios.bridge.recieveAPNS(" + callFor_Data + ")");
                    webView.loadUrl("javascript:mdSmartios.bridge.recieveAPNS(" + callFor_Data + ")");
                    break;
                }
                case TO_PHONENUMBER:{
                    LogUtils.i(TAG1, "TO_PHONENUMBER:" + callFor_Data);
                    // The text after the "phoneNumber" marker from onSendDataPluginVie goes in
                    // without quotes.
                    webView.loadUrl("javascript:mdSmartios.bridge.setPhoneNumber(" + callFor_Data + ")");
                    break;
                }
                case TO_ANDROID_GOBACK:{
                    LogUtils.i(TAG1, "TO_ANDROID_GOBACK:" + callFor_Data);
                    // The payload is only logged; the page function gets no arguments.
                    webView.loadUrl("javascript:mdSmartios.bridge.setAndroidGoBack()");
                    break;
                }
                case TO_XIAOMI_WRISTBAND_LOGIN:{
                    LogUtils.i(TAG1, "TO_XIAOMI_WRISTBAND_LOGIN " + "javascript:mdSmartios.bridge.setMiLoginBack(" + callFor_Data + ")");
                    LogUtils.i(TAG1, "TO_XIAOMI_WRISTBAND_LOGIN " + "WebView" + webView.hashCode());
                    // Receives the text after the "MiLogin" marker passed by onSendDataPluginVie,
                    // without quotes.
                    webView.loadUrl("javascript:mdSmartios.bridge.setMiLoginBack(" + callFor_Data + ")");
                    break;
                }
                case TO_XIAOMI_WRISTBAND_SCAN:{
                    LogUtils.i(TAG1, "TO_XIAOMI_WRISTBAND_SCAN " + "javascript:mdSmartios.bridge.setMiScanBack(" + callFor_Data + ")");
                    LogUtils.i(TAG1, "TO_XIAOMI_WRISTBAND_SCAN " + "WebView" + webView.hashCode());
                    webView.loadUrl("javascript:mdSmartios.bridge.setMiScanBack(" + callFor_Data + ")");
                    break;
                }
                case M4_SEND_TO_JS_WEB_USER_APPLIANCE_LIST:{
                    LogUtils.i(TAG1,"javascript:mdSmartios.bridge.setUserApplianceList('{\"messageBody\":{" + callFor_Data + "}}')");
                    // The data is wrapped in braces, so callers pass JSON members without outer
                    // braces; the same applies to setUserInfo below.
                    webView.loadUrl("javascript:mdSmartios.bridge.setUserApplianceList('{\"messageBody\":{" + callFor_Data + "}}')");
                    break;
                }
                case M4_SEND_TO_JS_WEB_USER_MSG: {
                    LogUtils.i(TAG1,"javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + callFor_Data + "}}')");
                    webView.loadUrl("javascript:mdSmartios.bridge.setUserInfo('{\"messageBody\":{" + callFor_Data + "}}')");
                    break;
                }
                case M4_SEND_TO_JS_WEB_DATA_TRANSMIT_RESULT:{
                    // The Java literal "\\n" is a backslash followed by n, so these two-character
                    // sequences are removed, not real newline characters. The result is always
                    // reported with errorCode "0".
                    LogUtils.i(TAG1,"javascript:mdSmartios.bridge.setDataTransmit(" + callWhat_data + ",'{\"messageBody\":{\"result\":{\"returnData\":" + callFor_Data.replace("\\n", "") + "},\"errorCode\":\"0\"}}')");
                    webView.loadUrl("javascript:mdSmartios.bridge.setDataTransmit(" + callWhat_data + ",'{\"messageBody\":{\"result\":{\"returnData\":" + callFor_Data.replace("\\n", "") + "},\"errorCode\":\"0\"}}')");
                    break;
                }
            }
    }
    /**
     * 回调函数
     */
    @Override
    public synchronized void callFunction(final String string) {
        // Synchronized, so page callbacks run one at a time. After decoding, the branches test
        // substrings in a fixed order and the first match wins, so a new marker that contains an
        // earlier one must go before it. Paths that match nothing are ignored.
        String callPath = string;
        try {
            // On a malformed escape the raw path is used as it is, rather than dropping the
            // request.
            callPath = URLDecoder.decode(callPath);
        } catch (IllegalArgumentException ex) {
            LogUtils.e(TAG1, "decode callPath failed : " + ex.getMessage());
        }
        LogUtils.i(TAG1, "callPath:" + callPath);
        if (callPath.contains("iosbridge://startCmdProcess")) {
            String[] arrays = callPath.split("iosbridge://startCmdProcess");
            if (arrays.length > 1) {
                String cmdParambers = arrays[1];
                try {
                    JSONObject o = new JSONObject(cmdParambers.replace("?", ""));
                    // The key is spelled "cammandId", matching what the page sends; a missing key
                    // throws JSONException and nothing is sent.
                    commandId = o.getInt("cammandId");
                    int commandIds = commandId;
                    // 缓存commandId，超时后由handler处理
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",commandIds);
                    // Ids are stored as strings, because checkCommandIds and removeCommandIds
                    // compare them with String.valueOf.
                    this.commandIds.add(String.valueOf(commandIds));
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, TIMEOUT);
                    // The payload is the text between the first "[" and the first "]", turned into
                    // bytes by Util.decStringToBytes. The id is narrowed to short for the
                    // transport.
                    switchTransparent(deviceId, (short) this.commandId, Util.decStringToBytes(callPath.substring(callPath.indexOf("[") + 1, callPath.indexOf("]"))));
                    callData(CALL_OBJVALUE, "", commandId);
                    // The method returns only on success. After a JSON failure, control falls to
                    // the end of the method with no reply to the page.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (callPath.contains("iosbridge://showControlPanelPage")) {
            if (jumpListener != null) {
               // The whole decoded path is forwarded, so the listener can read its parameters.
               jumpListener.JumpOtherPlugin(callPath);
            }
            return;
        }
        else if (callPath.contains("iosbridge://goBack")) {
            callData(TO_GOBACK, callPath, 0);
            return;
        }
        else if(callPath.contains("iosbridge://jumpOtherPlugin"))
        {
            if(callPath.contains("showYB200Video")){
                callPath = "iosbridge://showYB200Video?{\"sn\":" + getDeviceSn() + "}";
            }
            LogUtils.i(TAG1, "jumpOtherPlugin = " + callPath);
            if (jumpListener != null) {
                jumpListener.JumpOtherPlugin(callPath);
            }
            return;
        }
        else if(callPath.contains("getCurrentDevSN"))
        {
            // These getters answer at once from the device record, with no command id attached.
            callData(TO_DEVICESN, getDeviceSn(), 0);
            return;
        }
        else if(callPath.contains("getCurrentApplianceID"))
        {
            LogUtils.i(TAG1, "----------getCurrentApplianceID = " + deviceId);
            callData(TO_APPLICATIONID, deviceId, 0);
            return;
        }
        else if(callPath.contains("UMengshare"))
        {
            if (jumpListener != null) {
                jumpListener.JumpOtherPlugin("UMengshare");
            }
            return;
        }
        else if(callPath.contains("getCurrentApplianceSubtype"))
        {
            callData(TO_DEVICETY, getSubType(), 0);
            return;
        }
        else if(callPath.contains("getCardTitle"))
        {
            callData(TO_CARDTITLE, getDeviceName(), 0);
            return;
        }
        else if(callPath.contains("getUserInfo")){
            LogUtils.i(TAG1,"========GetUserInfo");
            callData(M4_SEND_TO_JS_WEB_USER_MSG,PluginUtil.getUserDB(),0);
            return;
        }
        else if(callPath.contains("getUserApplianceList"))
        {
            // queryAllDeviceNew is called twice: once for the log and once for the reply.
            LogUtils.i(TAG1, "----------getUserApplianceList = " + PluginUtil.queryAllDeviceNew());
            callData(M4_SEND_TO_JS_WEB_USER_APPLIANCE_LIST, PluginUtil.queryAllDeviceNew(), 0);
            return;
        }
        else if(callPath.contains("showAlert"))
        {
            if (jumpListener != null) {
                jumpListener.JumpOtherPlugin(callPath);
            }
            return;
        }
        else if(callPath.contains("getConfigInfo"))
        {
            // Maps the page's fileName to a local file. The part after "/config/" becomes
            // basePath/config/<name>.txt, so "x/config/wifi" reads basePath/config/wifi.txt. A
            // name with no "/config/" part gets no reply.
            String[] arrays = callPath.split("getConfigInfo");
            if (arrays.length > 1) {
                String cmdParambers = arrays[1];
                try {
                    JSONObject o = new JSONObject(cmdParambers.replace("?", ""));
                    String ioFile = o.getString("fileName");
                    int iocmdId = o.getInt("cammandId");
                    String[] arrayz = ioFile.split("/config/");
                    if (arrayz.length > 1) {
                        String str = basePath + "/config/" + arrayz[1] + ".txt";
                        LogUtils.i(TAG1, "str " + str);
                        // A name like "x/config/../p" resolves to basePath/p.txt, outside the
                        // config folder, so it is only logged and not read.
                        if (isInsideFolder(new File(basePath + "/config/"), new File(str))) {
                            // Single quotes are escaped because setConfigInfo puts the data inside
                            // a '…' JS string.
                            callData(TO_CONFIGINFO, FileUtil.ReadPropertiesFile(str).replace("'", "\\'"), iocmdId);
                        } else {
                            LogUtils.e(TAG1, "config file outside config folder: " + str);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        else if(callPath.contains("requestDataTransmit"))
        {
            String[] arrs = callPath.split("requestDataTransmit");
            if (arrs.length > 1) {
                String cmdParambers = arrs[1];
                LogUtils.i(TAG1,"JSON----》" + cmdParambers);
                try {
                    // The request holds "cmdParamers", with an optional "queryStrings", an
                    // optional "type" and a required "transmitData", plus a string "cammandId". A
                    // missing required key is logged and nothing is sent.
                    JSONObject jsonObject = new JSONObject(cmdParambers.replace("?", ""));

                    JSONObject obj = jsonObject.getJSONObject("cmdParamers");
                    commandIdText = jsonObject.getString("cammandId");

                    boolean isQueryStrings = obj.has("queryStrings");
                    JSONObject queryStringsJsonObject = isQueryStrings? obj.getJSONObject("queryStrings") :null;
                    // With no queryStrings the URL ends in a bare "?", and an empty string is sent
                    // as the query part of the body.
                    String qs = isQueryStrings ? Util.jsonObjectToAppendString(queryStringsJsonObject): "";
                    try {
                        String dataType_ = dataType;
                        if (obj.has("type")) {
                            dataType_ = obj.getString("type");
                        }
                        JSONObject objData = obj.getJSONObject("transmitData");
                        // If transmitData has "data", that string is converted with
                        // Util.appendStringToJsonObject; otherwise the whole transmitData object
                        // is sent as the payload.
                        String data_ = objData.has("data")?
                                Util.appendStringToJsonObject(objData.optString("data")).toString()
                                :objData.toString();
                        // A non-numeric cammandId throws NumberFormatException, which is caught
                        // below, so the POST is skipped.
                        CommandInfo commandInfo = new CommandInfo(Integer.valueOf(commandIdText), dataType_);
                        String url = Urls.command_app_to_base + "?" + qs;
                        DeviceRequest request = new DeviceRequest();

                        // Asynchronous POST. The response handler gets the CommandInfo, which
                        // carries the id and this service, so the reply can be routed back to the
                        // right page.
                        AsyncClient.post(url, request.appToBaseDataTransmit(commandInfo.type, queryStringsJsonObject == null ? "" : queryStringsJsonObject.toString(), data_),
                                new AppDataTransmitResponseHandler(commandInfo, new AppDataTransmitTypeToken(commandInfo).getType()));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    LogUtils.e(TAG1,"handle RequestDataTransmit failed :" + e.getMessage());
                }


            }
            return;
        }
        else if(callPath.contains("openWeb"))
        {
            LogUtils.e(TAG1, "callPathcallPath :" + callPath);
            if (jumpListener != null) {
                jumpListener.JumpOtherPlugin(callPath);
            }
            return;
        }
        else if(callPath.contains("showProgress")){//显示loading
            // Page-driven loading indicator; see showProgress and closeProgress below.
            showProgress();
            return;
        }
        else if(callPath.contains("closeProgress")){//隐藏loading
            closeProgress();
            return;
        }
        //小米手环插件
        else if(callPath.contains("MiScan"))
        {
            //将获取到的为安装手环的上报外部控制层打开扫描手环插件
            if (jumpListener != null) {
                LogUtils.i(TAG1, "TO_XIAOMI_WRISTBAND " + "WebView" + webView.hashCode());
                // The jump string is the marker followed by the device id, e.g. "MiScan" plus
                // "1234" gives "MiScan1234"; the MiLogin branch below builds its string the same
                // way.
                jumpListener.JumpOtherPlugin("MiScan" + deviceId);
            }
            return;
        }
        else if(callPath.contains("MiLogin"))
        {
            //将获取到的已安装手环的上报外部控制层打开手环管理插件
            if (jumpListener != null) {
                LogUtils.i(TAG1, "TO_XIAOMI_WRISTBAND " + "WebView" + webView.hashCode());
                jumpListener.JumpOtherPlugin("MiLogin" + deviceId);
            }
            return;
        }
        else if(callPath.contains("stopService"))
        {
            // A stop request from the page runs the full teardown, including the "stopService"
            // notice to the jump listener.
            onDestroyView();
            return;
        }
    }
    @Override
    public void callPageFinish() {
        // Reports that the page has finished as "pagefinish" followed by the device id.
        if (jumpListener != null) {
            jumpListener.JumpOtherPlugin("pagefinish" + deviceId);
        }
    }

    public boolean checkCommandIds(int commandId) {
        // Returns false when the list is null or empty, and otherwise matches the id as a string.
        boolean contains = this.commandIds != null && this.commandIds.size() != 0
                ? this.commandIds.contains(String.valueOf(commandId)): false;
        return contains;
    }
    public void closeProgress() {
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
    }
    public String getDeviceName() {
        if (device != null)
            return "\"" + String.valueOf(device.getName()).replace("\\", "\\\\\\\\").replace("\"", "\\\\\"").replace("'", "\\'") + "\"";
        else
            return "";
    }
    public String getDeviceSn() {
        if (device != null) {
            LogUtils.i("'" + device.getSN() + "'");
            // The SN is wrapped in single quotes, so TO_DEVICESN receives a JS string literal.
            return "'" + device.getSN() + "'";
        }
        LogUtils.i("m data device is null ( ⊙o⊙ )哇");
        return "";
    }
    public String getSubType() {
        // The subtype is concatenated with "" to turn it into a string.
        if (device != null)
            return device.getSubType() + "";
        return "";
    }

    public String getmCurDviceId() {
        return curDeviceId;
    }
    public void initTransportManager(Context context, MSmartJumpOtherPluginListener jumpListener) {
        // Each call registers a new listener object; onDestroyView unregisters only the one held
        // in dataListener.
        transportManager = MSmartSDK.getInstance().getTransportManager();
        if (transportManager != null) {
            dataListener = new ServiceTransportListener(this, jumpListener);
            transportManager.registerDataResponseListener(dataListener);
        }
    }

    public void onDestroyView() {
        // Teardown order: unregister so no more device responses arrive, drop pending timeout
        // messages and close the dialog. Then destroy the web view and null it so later callData
        // calls do nothing. Finally clear the ids and send "stopService" plus the device id.
        if (transportManager != null)
            transportManager.unregisterDataResponseListener(dataListener);
        // A null token makes Handler remove every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        closeProgress();
        if (webView != null){
            webView.onPause();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if(commandIds != null)
            commandIds.clear();
        if (jumpListener != null){
            LogUtils.i(TAG1, "onDestroyView");
            jumpListener.JumpOtherPlugin("stopService" + deviceId);
        }
    }
    public void onRefresh() {
        // See TO_REFRESH: the page reloads but pending ids are kept.
        callData(TO_REFRESH, "refresh", 0);
    }
    /**
     * @param name　发送数据或者命令的人标志
     * @param str   需要发送的数据或者命令
     */
    public void onSendDataPluginVie(String name, String str) {
        // Receives text from outside the page; the part after the marker is forwarded to the page.
        // String.split drops trailing empty strings, so a bare "MiScan" gives one element and is
        // ignored.
        if (str.contains("MiScan")) {
            //控制面板打开扫描手环插件,返回扫描结果
            String[] arrays = str.split("MiScan");
            if (arrays.length > 1) {
                callData(TO_XIAOMI_WRISTBAND_SCAN, arrays[1], 0);
            }
        }
        else if (str.contains("MiLogin")) {
            //控制面板打开手环管理插件，获取上次绑定的数据
            String[] arrays = str.split("MiLogin");
            if (arrays.length > 1) {
                callData(TO_XIAOMI_WRISTBAND_LOGIN, arrays[1], 0);
            }
        }

        else if (str.equals("goBackWeb")) {
            callData(TO_ANDROID_GOBACK, str, 0);
        }
        else if(str.contains("phoneNumber")){
            String[] arrays = str.split("phoneNumber");
            if (arrays.length > 1) {
                callData(TO_PHONENUMBER, arrays[1], 0);
            }
        }
    }

    /**
     * 执行js（跳转卡片）
     *
     * @param js
     */
    public void postJSToWebview(String js) {
        // Loads the given javascript: or page URL into the web view as it is, without going
        // through callData.
        webView.loadUrl(js);
    }

    public void removeCommandIds(String aCommandId) {
        // Removes the id by string value; an id that is not in the list leaves it unchanged.
        if (this.commandIds != null && this.commandIds.size() != 0)
            commandIds.remove(aCommandId);
    }

    public void setEventCallback(CardFragmentEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * Order matters here. Fields are set first, then the web view is created. eventCallback is
     * notified only if it was set before this call, and through newInstance it is still null at
     * this point. The device is looked up only when none is held yet, and BuildConfig.isFamilyType
     * picks which query is used.
     */
    public void setValue(MyCardFragmentService parentService, Context context, String deviceId, String basePath, String pageFile, int backgroundColor, boolean enabled, String deviceType, MSmartJumpOtherPluginListener jumpListener) {
        this.parentService = parentService;
        this.deviceId = deviceId;
        this.basePath = basePath;
        this.pageFile = pageFile;
        this.backgroundColor = backgroundColor;
        this.enabled = enabled;
        this.dataType = deviceType;
        this.jumpListener = jumpListener;
        this.context = context;
        webView = new CardWebView(this.context);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        if(eventCallback!=null){
            eventCallback.onViewCreated(webView);
        }

        if(device == null) {
            deviceApi = new DeviceAPI();

            if (BuildConfig.isFamilyType)
                device = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceId(this.deviceId);
            else
                device = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceIdBySingle(this.deviceId);
            if (device == null)
                LogUtils.e("query device by id:"+ this.deviceId+ " return null!-----------------------------------------");

        }


        // The callback is registered before the page loads, so the page's first requests reach
        // callFunction.
        webView.setCallBackInterface(this);
        if (this.backgroundColor != -1)
            webView.setBackgroundColor(this.backgroundColor);

        // The page is loaded before the transport listener is registered.
        loadLocalPage(this.basePath, this.pageFile);

        transportManager = MSmartSDK.getInstance().getTransportManager();
        initTransportManager(this.context,this.jumpListener);
    }
    public void setmCurDviceId(String curDeviceId) {
        this.curDeviceId = curDeviceId;
    }
    public void showProgress() {
        // Any existing dialog is dismissed first, so only one stays open. Nothing is shown without
        // a context, and the dialog is cancelable.
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
        if (this.context != null) {
            this.progressDialog = ProgressDialog.show(this.context, null, null);
            this.progressDialog.setCancelable(true);
        }
    }
    public void switchTransparent(String deviceId, short commandId, byte[] bytes) {
        LogUtils.i(TAG1, "switchTransparent(),"+ "deviceId------------------------:" +deviceId + " commandId " + commandId);
        // Without a transport manager the command is dropped silently, though its timeout message
        // is still pending.
        if (transportManager != null)
            transportManager.sendDataMessage(deviceId, commandId, bytes, false);
    }

    public void updateDeviceId(String paramString)
    {
        // Changes the id used for commands and jump strings, but the device record loaded in
        // setValue stays the same.
        deviceId = paramString;
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test. A separator is appended to
     * the folder path, so "/a/config2/x" is not counted as inside "/a/config". An IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An inner class, so parentService is the enclosing instance that built the request.
     */
    public final class CommandInfo {
        public final int commandId;
        /**
         * Package-private; it is read when the data-transmit request body is built.
         */
        final String type;
        /** The card service that sent the command; its reply goes back to it. */
        public final MyCardFragmentService parentService = MyCardFragmentService.this;
        public CommandInfo(int commandId, String type) {
            this.commandId = commandId;
            this.type = type;
        }
    }
}

package com.branoro.msmartsdk.middleware.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AirCommandNetTask;
import unnamed.AirFragmentHandler;

/**
 * Registers itself as the web view's CallBackInterface, so navigation from the page arrives in
 * callFunction and callPageFinish.
 */
public class AirFragment extends Fragment implements CardWebView.CallBackInterface {

    public static final String PATH = "path";
    public static final String FILENAME = "filename";

    public static final int TIMEOUT = 0;
    public static final int CALL_BACK_FUNCTION = 1;
    public static final int CALL_RECEIVE = 2;
    /**
     * TO_REFRESH and TO_GOBACK double as case labels in callData, next to the literal codes 546 to
     * 555.
     */
    public static final int TO_REFRESH = 4;
    public static final int TO_GOBACK = 5;
    private boolean init = false;
    /**
     * Only the most recent request is kept, because each requestDataTransmit replaces it;
     * onDestroy cancels only that one.
     */
    private NetTask netTask = null;
    private DeviceAPI deviceApi;
    private CardWebView webView;
    private String dirPath;
    private String fileName;
    private List<String> dataList;
    /**
     * Holds 0 to 99 after onActivityCreated and 500 to 599 after a requestDataTransmit; the page
     * reads it through retObjcValue.
     */
    private int randomId;
    /**
     * Taken from the page's "cammandId" key in the last requestDataTransmit.
     */
    private String commandId;
    /**
     * Counts getLangCode calls since controlPanel.html was last seen in a URL.
     */
    private int index;
    private MSmartJumpOtherPluginListener pluginListener;
    private Handler mHandler = new AirFragmentHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every onCreateView makes a new web view; onActivityCreated dereferences it, so the view
        // must exist first.
        webView = new CardWebView(getActivity());

        return webView;
    }

    /**
     * Works on any receiver and leaves the receiver's own fields untouched; only the returned
     * fragment is configured.
     */
    public AirFragment newInstance(String path, String filename,MSmartJumpOtherPluginListener plistener) {
        AirFragment airFragment = new AirFragment();
        airFragment.setValue(path, filename, plistener);
        return airFragment;
    }

    public void setValue(String path, String filename, MSmartJumpOtherPluginListener plistener) {
        dirPath = path;
        fileName = filename;
        pluginListener = plistener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh DeviceAPI is made on each activity creation; getDeviceApi returns null before
        // this point.
        deviceApi = new DeviceAPI();
        // Registered before loadUrl so the first URL the page intercepts already reaches
        // callFunction.
        webView.setCallBackInterface(this);
        String path = dirPath;
        String name = fileName;
        init = true;
        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }
        // nextInt(100) gives 0 to 99.
        randomId = new Random().nextInt(100);
        path = String.format("file://%s%s%s", path, File.separator, name);
        webView.loadUrl(path);
    }

    @Override
    public void callFunction(String path) {
        try {
            // Turns %XX escapes into characters and '+' into spaces; a malformed escape is only
            // logged, and the raw URL is matched instead.
            path = URLDecoder.decode(path);
        } catch (IllegalArgumentException e) {
            LogUtils.e("AirFragment","decode callPath failed : "+e.getMessage());
        }
        LogUtils.i("AirFragment","callPath:"+path);
        // Each test is a substring check on the whole URL and the first match wins, so a URL
        // containing both "controlPanel.html" and "getLangCode" only resets index.
        if (path.contains("iosbridge://goBack")) {
            callData(TO_GOBACK, path, "");
        } else if (path.contains("controlPanel.html")) {
            index = 0;
        } else if (path.contains("requestDataTransmit")) {
            String[] split = path.split("requestDataTransmit");
            if (split.length > 1) {
                String json = split[1];
                LogUtils.i("AirFragment","json:"+json);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json.replace("?", ""));
                    // A missing cmdParamers, cammandId, queryStrings, serviceUrl or transmitData
                    // throws JSONException, which is printed; no NetTask starts, but a new
                    // randomId is still sent below.
                    JSONObject cmdParamers = jsonObject.getJSONObject("cmdParamers");
                    commandId = jsonObject.getString("cammandId");
                    String serviceUrl = cmdParamers.getJSONObject("queryStrings").getString("serviceUrl");
                    String transmitData = cmdParamers.getString("transmitData");
                    LogUtils.i("AirFragment","serviceUrl:"+serviceUrl);
                    LogUtils.i("AirFragment","transmitData:"+transmitData);
                    netTask = new NetTask(getActivity(), commandId, new AirCommandNetTask(this, serviceUrl, transmitData));
                    netTask.go(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Gives 500 to 599 and is returned at once as retObjcValue, whether or not the
                // request above started.
                randomId = new Random().nextInt(100) + 500;
                callData(546, randomId + "", "");
            }
        } else if (path.contains("getUserInfo")) {
            // Codes 551 to 553 wrap the PluginUtil string as {"messageBody":{...}}, so it must be
            // JSON members without outer braces.
            callData(551, PluginUtil.getUserDB(), "");
        } else if (path.contains("getUserApplianceList")) {
            callData(552, PluginUtil.queryAllDevice(), "");
        } else if (path.contains("getUserHomeInfo")) {
            callData(553, PluginUtil.getHomeDB(), "");
        } else if (path.contains("getGPSInfo")) {
            // An empty result gives {"messageBody":[]}.
            callData(555, "", "");

        } else if (path.contains("qrCodeScan")) {
            // recognised, nothing to do
        } else if (path.contains("jumpOtherPlugin")) {
            if (pluginListener != null) {
                // jumpOtherPlugin, showAlert and openWeb pass the whole decoded URL on; UMengshare
                // passes only the keyword.
                pluginListener.JumpOtherPlugin(path);
            }

        } else if (path.contains("getCommunicationMethod")) {
            // recognised, nothing to do
        } else if (path.contains("getCurrentFamilyCreaterID")) {
            // Answers with whatever randomId currently holds.
            callData(546, randomId + "", "");
        } else if (path.contains("UMengshare")) {
            if (pluginListener != null) {
                pluginListener.JumpOtherPlugin("UMengshare");
            }
        } else if (path.contains("showAlert")) {
            if (pluginListener != null) {
                pluginListener.JumpOtherPlugin(path);
            }
        } else if (path.contains("showProgress")) {

        } else if (path.contains("closeProgress")) {

        } else if (path.contains("getPlugVersion")) {

        } else if (path.contains("startVoice") || path.contains("stopVoice") || path.contains("cancelVoice")) {

        } else if (path.contains("getLangCode")) {
            // Example: after controlPanel.html resets index to 0, the first getLangCode sends only
            // the language; the second also sends randomId; a third sends only the language again.
            index++;
            LogUtils.i("AirFragment", "index---> " + index);
            // quote makes the code a JavaScript string literal, for example en becomes "en", so
            // retObjcValue holds text.
            callData(546, JSONObject.quote(Locale.getDefault().getLanguage()), "");
            if (index == 2) {
                callData(546, randomId + "", "");
            }
        } else if (path.contains("openWeb")) {
            if (pluginListener != null) {
                pluginListener.JumpOtherPlugin(path);
            }
        } else if (path.contains("setterVal")) {
            // Each top-level key is stored with getString, so a nested object is stored as its
            // JSON text; saveValue skips empty keys or values, and a JSONException silently drops
            // only the keys not yet saved.
            String[] split = path.split("setterVal");
            if (split.length > 1) {
                String json = split[1];
                try {
                    JSONObject jsonObject = new JSONObject(json.replace("?", ""));
                    Iterator i = jsonObject.keys();

                    while (i.hasNext()) {
                        String keyName = (String) i.next();
                        String value = jsonObject.getString(keyName);
                        webView.getJsCallInterface().saveValue(keyName, value);
                    }
                } catch (JSONException e) {
                }
            }
        }else if (path.contains("getterVal")) {
            String[] split = path.split("getterVal");
            if (split.length > 1) {
                String json = split[1];
                try {
                    JSONObject jsonObject = new JSONObject(json.replace("?", ""));
                    String keyName = jsonObject.getString("keyName");

                    // With cammandId the page gets a reply by id through callbackFunction or
                    // callFailure; without it, a value is pushed to page storage only when
                    // non-empty.
                    if(jsonObject.has("cammandId")) {

                        int cammandId = jsonObject.getInt("cammandId");
                        String value = webView.getJsCallInterface().getValue(keyName,"");
                        if (TextUtils.isEmpty(value)) {
                            LogUtils.i(String.format("%s(%s,%s,%s)", "javascript:mdSmartios.bridge.callFailure", cammandId, -1, "Empty value for key!"));
                            // Arguments are single-quoted here, unlike the log line above.
                            webView.loadUrl(String.format("%s('%d','%d','%s')", "javascript:mdSmartios.bridge.callFailure", cammandId, -1, "Empty value for key!"));
                        } else {
                            LogUtils.i(String.format("%s(%s,%s)", "javascript:mdSmartios.bridge.callbackFunction", cammandId, "{\"messageBody\":\""+value+"\"}"));
                            JSONObject messageBody = new JSONObject();
                            messageBody.put("messageBody", value);
                            // Example: id 7 and value on load
                            // callbackFunction(7,"{\"messageBody\":\"on\"}").
                            webView.loadUrl(String.format("%s(%s,%s)", "javascript:mdSmartios.bridge.callbackFunction", cammandId, JSONObject.quote(messageBody.toString())));
                        }
                    }else{

                        String value = webView.getJsCallInterface().getValue(keyName,"");
                        if (!TextUtils.isEmpty(value)) {
                            LogUtils.i(String.format("%s(%s,%s)", "javascript:mdSmartios.bridge.putValueToStorage", keyName, value));
                            webView.loadUrl(String.format("%s(%s,%s)", "javascript:mdSmartios.bridge.putValueToStorage", JSONObject.quote(keyName), JSONObject.quote(value)));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            } else {
                // With nothing after getterVal, every web_cache entry is sent in one
                // setValueToStorageValues call; nothing is sent when the store is empty.
                Map<String, String> localKeyMap = webView.getJsCallInterface().getAll2();
                if (localKeyMap.size() > 0) {
                    try {
                        JSONObject jsObj = new JSONObject(localKeyMap);
                        LogUtils.i(String.format("%s(%s)", "javascript:mdSmartios.bridge.setValueToStorageValues", jsObj.toString()));
                        webView.loadUrl(String.format("%s(%s)", "javascript:mdSmartios.bridge.setValueToStorageValues", JSONObject.quote(jsObj.toString())));
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling webView afterwards turns any later callData into a no-op.
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (netTask != null) {
            netTask.cancelNetTask();
        }
    }

    @Override
    public void callPageFinish() {

    }

    /**
     * Static accessor; returns null until onActivityCreated has run on that fragment.
     */
    public static DeviceAPI getDeviceApi(AirFragment airFragment) {
        return airFragment.deviceApi;
    }

    /**
     * index is a reply code, not a position; the commandId parameter hides the field and is read
     * only by case 554.
     */
    public void callData(final int index, final String result, String commandId) {
        if (null != webView) {
            switch (index) {
                case TO_REFRESH:
                    LogUtils.i("AirFragment", "TO_REFRESH");
                    // Example: result {"a":1} loads mdSmartios.bridge.updateCard("{\"a\":1}").
                    String refreshResult = "javascript:mdSmartios.bridge.updateCard(" + JSONObject.quote(result) + ")";
                    webView.loadUrl(refreshResult);
                    break;
                case TO_GOBACK:
                    LogUtils.i("AirFragment","to_goback:"+result);
                    // Steps back in web history when possible, otherwise finishes the hosting
                    // activity if it is still attached.
                    if (webView.canGoBack()) {
                    	LogUtils.i("AirFragment","canGoBack");
                        webView.goBack();
                    } else {
                        if(getActivity() != null)
                            getActivity().finish();
                    }
                    break;
                case 546:
                    // result is inserted unquoted, so it must already be a JavaScript expression,
                    // such as the randomId number or a quoted string.
                    String callbackResult = "javascript:mdSmartios.bridge.retObjcValue = " + result;
                    LogUtils.i("AirFragment",callbackResult);
                    webView.loadUrl(callbackResult);
                    break;
                case 551:
                    // Example: result "name":"x" loads
                    // setUserInfo("{\"messageBody\":{\"name\":\"x\"}}").
                    callbackResult = "javascript:mdSmartios.bridge.setUserInfo(" + JSONObject.quote("{\"messageBody\":{" + result + "}}") + ")";
                    LogUtils.i("AirFragment",callbackResult);
                    webView.loadUrl(callbackResult);
                    break;
                case 552:
                    callbackResult = "javascript:mdSmartios.bridge.setUserApplianceList(" + JSONObject.quote("{\"messageBody\":{" + result + "}}") + ")";
                    webView.loadUrl(callbackResult);
                    break;
                case 553:
                    callbackResult = "javascript:mdSmartios.bridge.setUserHomeInfo(" + JSONObject.quote("{\"messageBody\":{" + result + "}}") + ")";
                    LogUtils.i("AirFragment",callbackResult);
                    webView.loadUrl(callbackResult);
                    break;
                case 555:
                    callbackResult = "javascript:mdSmartios.bridge.setGPSInfo(" + JSONObject.quote("{\"messageBody\":[" + result + "]}") + ")";
                    webView.loadUrl(callbackResult);
                    break;
                case 554:
                    // "\\n" is a backslash followed by n, so replace removes those two-character
                    // escapes, not real newlines; result is inserted unquoted as returnData and
                    // must be valid JSON.
                    LogUtils.i("AirFragment","javascript:mdSmartios.bridge.setDataTransmit(" + commandId + ",'{\"messageBody\":{\"result\":{\"returnData\":" + result.replace("\\n", "") + "},\"errorCode\":\"0\"}}')");
                    webView.loadUrl("javascript:mdSmartios.bridge.setDataTransmit(" + JSONObject.quote(commandId) + "," + JSONObject.quote("{\"messageBody\":{\"result\":{\"returnData\":" + result.replace("\\n", "") + "},\"errorCode\":\"0\"}}") + ")");
                    break;
                default:
                    break;
            }
        }

    }

}

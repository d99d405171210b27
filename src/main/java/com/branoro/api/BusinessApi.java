/*
 * Runs two kinds of work through TransportManager: cloud service calls and device commands. A
 * cloud call wraps a serviceUrl in one JSON object and its parameters in another, sends both with
 * executeRequest, and gets its answer on an MSmartMapListener that turns a result or an error into
 * a JSON string for the caller's handler. A device command sends a byte frame with executeCmd, and
 * its UICallback forwards the decoded DeviceBean to one of the Command*Response interfaces. Static
 * fields hold fallback state for air conditioners, dehumidifiers and humidifiers, and failed
 * commands report that state. Capability (B5) results are cached per appliance id in a
 * SharePerferenceHandle: queryDeviceInfo chains a status query into a B5 query through that cache,
 * and setFunctions rewrites the cached entry.
 */
package com.branoro.api;

import android.util.Log;

import com.branoro.api.command.B0Status;
import com.branoro.api.command.B1Status;
import com.branoro.api.command.DeHumiFunctions;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.HumiFunctions;
import com.branoro.api.command.dehumidificator.DeHumidification;
import com.branoro.api.command.humidificator.Humidification;
import com.branoro.api.handler.DateZoomTransformer;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.interfaces.CommandB0Response;
import com.branoro.api.interfaces.CommandB1Response;
import com.branoro.api.interfaces.CommandB5DeHumiResponse;
import com.branoro.api.interfaces.CommandB5HumiResponse;
import com.branoro.api.interfaces.CommandB5Response;
import com.branoro.api.interfaces.CommandC0Response;
import com.branoro.api.interfaces.QueryDeviceInfoResponse;
import com.example.mideaoem.api.handler.SharePerferenceHandle;
import com.branoro.api.logic.CmdB5Logic;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.api.response.QueryElecResponse;
import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;
import com.branoro.bean.command.CmdB5;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared through getInstance. The device-state fields are static, so they are shared by every
 * instance. B5Timeout is per instance, so setFunctions only sees B5 failures that happened on the
 * same object.
 */
public class BusinessApi implements BaseAirInterface {
    private static final String TAG = "BusinessApi";

    /**
     * Last known air-conditioner status. getDeviceStatus never hands out this field itself, only a
     * new DeviceStatus built from it, and setDeviceStatus stores a newly built one.
     * queryDeviceInfo's error path passes the field directly.
     */
    private static DeviceStatus status;
    private static BusinessApi instance;
    /**
     * Public B5 capability object, assigned only through setCmdB5, which stores the reference it
     * is given.
     */
    public static CmdB5 tcmdB5;

    /**
     * Dehumidifier fallback state. getDeHumidification returns this object itself, so changes a
     * caller makes to it stay until setDeHumidification replaces it.
     */
    private static DeHumidification dehumi_status;
    /**
     * Humidifier fallback state, handled the same way as the dehumidifier field: the getter
     * returns the stored object, and the setter replaces it with a newly built one.
     */
    private static Humidification humi_status;

    /**
     * Set to true when transportCmdB5 fails and to false when it succeeds. setFunctions reads it
     * only when the factory protocol is 3, to clear powerCal.
     */
    private boolean B5Timeout = false;

    /**
     * Fills the dehumidifier state with defaults on first use: powerMode 1, windSpeed 40,
     * humidity_set 50. transportCmd40/41 report this state on failure for device type 0xA1.
     */
    public static DeHumidification getDeHumidification() {
        if (null == dehumi_status) {
            dehumi_status = new DeHumidification();
            dehumi_status.powerMode = 1;
            dehumi_status.windSpeed = 40;
            dehumi_status.humidity_set = 50;
        }

        return dehumi_status;
    }

    /**
     * On first use, fills the status with setTemperature 26, powerStatus 1, fanSpeed 102 and mode
     * 2. Each call returns a new DeviceStatus built from the stored one. The failure paths of
     * transportCmd40, transportCmd41 and transportCmd41ForKW use this call, so the field is
     * non-null from then on.
     */
    public static DeviceStatus getDeviceStatus() {
        if (null == status) {
            status = new DeviceStatus();
            status.setTemperature = 26;
            status.powerStatus = 1;
            status.fanSpeed = 102;
            status.mode = 2;
        }

        // Returning a new object keeps callers from changing the stored status through the value
        // they receive.
        return new DeviceStatus(status);
    }

    /**
     * Fills the humidifier state with defaults on first use: powerMode 1, windSpeed 102, humidity
     * 0, humidity_set 50. The device type 0xFD branches use it when a command fails.
     */
    public static Humidification getHumidification() {
        if (null == humi_status) {
            humi_status = new Humidification();
            humi_status.powerMode = 1;
            humi_status.windSpeed = 102;
            humi_status.humidity = 0;
            humi_status.humidity_set = 50;
        }

        return humi_status;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BusinessApi getInstance() {
        if (null == instance) {
            instance = new BusinessApi();
        }

        return instance;
    }

    /**
     * Creates an appointment through the appointment service. JsonParser builds the body from the
     * DeviceAppoint, using DateZoomTransformer for its time fields. The service's raw answer, or a
     * built error object, goes to responseHandler.DataReceive.
     */
    public void addDeviceAppoint(DeviceAppoint deviceAppoint, final ResponseHandler responseHandler) {

        JSONObject jsonUrl = new JSONObject();
        try {
            // The service path travels as the serviceUrl field of a small JSON object, not as a
            // bare string. If put throws, the catch only logs it and the url sent is the empty
            // object's text.
            jsonUrl.put("serviceUrl", "/applianceappoint/addApplianceAppoint");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String request = JsonParser.getInstance().addApplianceAppointRequest(deviceAppoint, DateZoomTransformer.getInstance());
        String url = jsonUrl.toString();

        // Every cloud call in this class passes the same first argument, "0x01", to
        // executeRequest. Only the url JSON and the body differ between them.
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                // Expects the result map to hold "appToBaseReturn". Its string form is forwarded
                // unchanged, so the caller parses the service's own JSON.
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "addDeviceAppoint onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Turns a transport failure into the JSON shape a handler expects. For example,
                // code 5 with message "timeout" gives {"errCode":5,"errMsg":"timeout",...}. Of the
                // error objects in this class, only this one also carries an applianceAppointId
                // key.
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                    errResult.put("applianceAppointId", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "addDeviceAppoint onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Starts a device check for one appliance. The body holds only applianceId. The answer is
     * forwarded as raw text, and a transport error becomes an errCode/errMsg object.
     */
    public void checkDevice(String deviceId, final ResponseHandler responseHandler) {

        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/acCheck/startACCheck");
            jsonParam.put("applianceId", deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {

            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "checkDevice onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Same error shape as the other cloud calls: the integer code and the message,
                // with no result key.
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "checkDevice onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Stops the electricity limit for an appliance. On completion the answer is parsed so that its
     * errCode can choose between the error log and the success log. Either way the handler
     * receives the answer: the re-serialized object when errCode is not "0", and the raw text
     * otherwise.
     */
    public void energyLimitClose(String deviceId, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            // Start, stop and query of the limit share the /electricityLimit prefix and differ
            // only in the last path segment and the body fields.
            jsonUrl.put("serviceUrl", "/electricityLimit/stopLimit");
            jsonParam.put("applianceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        Log.i(TAG, "energyClose url : " + url + "rquest : " + request);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    JSONObject errResult = new JSONObject();
                    // getString turns a numeric errCode into text, so 0 and "0" both take the
                    // success branch. If errCode is missing, the JSONException is caught below and
                    // the raw text is forwarded.
                    String errCode = resultObj.getString("errCode");
                    if (!errCode.equals("0")) {
                        errResult.put("result", new JSONArray());
                        errResult.put("errCode", errCode);

                        // A non-zero errCode without an errMsg key throws here. The catch then
                        // forwards the unparsed result, so the handler still gets an answer.
                        String errorMsg = resultObj.getString("errMsg");
                        errResult.put("errMsg", errorMsg);
                        Log.i(TAG, "energyClose error:" + resultObj.toString());
                        // The error branch forwards resultObj.toString(), which carries the
                        // service's own fields, possibly in a different key order or spacing than
                        // the raw text.
                        responseHandler.DataReceive(resultObj.toString());
                    } else {
                        Log.i(TAG, "energyClose onComplete:" + result);
                        responseHandler.DataReceive(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseHandler.DataReceive(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "energyClose onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Starts an electricity limit with a value and a time. The answer handling matches
     * energyLimitClose: both the error and success branches forward the service text, and a parse
     * failure forwards the raw text.
     */
    public void energyLimitOpen(String deviceId, float limitValue, int time, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/electricityLimit/startLimit");
            jsonParam.put("applianceId", deviceId);
            // The float widens to double for JSONObject.put, so 1.5f is sent as 1.5. A NaN or
            // infinite value makes put throw. "time" is then never added, and the body holds only
            // applianceId.
            jsonParam.put("limitValue", limitValue);
            // time is sent as a plain integer. No range check is made here.
            jsonParam.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        // Logs the exact url and body before sending, which is the only place the outgoing limit
        // request can be seen.
        Log.i(TAG, "energyOpen url : " + url + "rquest : " + request);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    JSONObject errResult = new JSONObject();
                    // errCode decides only which log line is written. The handler receives the
                    // service answer in both branches.
                    String errCode = resultObj.getString("errCode");
                    if (!errCode.equals("0")) {
                        errResult.put("result", new JSONArray());
                        errResult.put("errCode", errCode);

                        String errorMsg = resultObj.getString("errMsg");
                        errResult.put("errMsg", errorMsg);
                        Log.i(TAG, "energyOpen error:" + resultObj.toString());
                        responseHandler.DataReceive(resultObj.toString());
                    } else {
                        Log.i(TAG, "energyOpen onComplete:" + result);
                        responseHandler.DataReceive(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseHandler.DataReceive(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "energyOpen onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Reads the current electricity limit of an appliance. The body and the answer handling match
     * energyLimitClose, with only the service path and the log label different.
     */
    public void energyLimitQuery(String deviceId, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/electricityLimit/queryLimit");
            jsonParam.put("applianceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        Log.i(TAG, "energyLimitQuery url : " + url + "rquest : " + request);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    JSONObject errResult = new JSONObject();
                    // A missing errCode or errMsg throws, and the catch below forwards the raw
                    // answer unchanged.
                    String errCode = resultObj.getString("errCode");
                    if (!errCode.equals("0")) {
                        errResult.put("result", new JSONArray());
                        errResult.put("errCode", errCode);

                        String errorMsg = resultObj.getString("errMsg");
                        errResult.put("errMsg", errorMsg);
                        Log.i(TAG, "energyLimitQuery error:" + resultObj.toString());
                        responseHandler.DataReceive(resultObj.toString());
                    } else {
                        Log.i(TAG, "energyLimitQuery onComplete:" + result);
                        responseHandler.DataReceive(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseHandler.DataReceive(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "energyLimitQuery onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Queries electricity use for an appliance by type and date. Every DataReceive call also
     * carries the requested type, so one QueryElecResponse shared by several queries can match
     * each answer to its request.
     */
    public void energyQuery(String deviceId, int type, String date, final QueryElecResponse responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/electricity/queryElec");
            jsonParam.put("applianceId", deviceId);
            jsonParam.put("type", type);
            // date is sent exactly as the caller formatted it. This method neither checks nor
            // converts it.
            jsonParam.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        Log.i(TAG, "energyQuery url : " + url + "rquest : " + request);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                // The type captured from the method argument is passed back with the success,
                // error and parse-failure answers.
                String result = resultMap.get("appToBaseReturn").toString();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    JSONObject errResult = new JSONObject();
                    String errCode = resultObj.getString("errCode");
                    // As in the limit calls, the branch only picks the log line. The handler
                    // receives the service answer either way.
                    if (!errCode.equals("0")) {
                        errResult.put("result", new JSONArray());
                        errResult.put("errCode", errCode);

                        String errorMsg = resultObj.getString("errMsg");
                        errResult.put("errMsg", errorMsg);
                        Log.i(TAG, "energyQuery error:" + resultObj.toString());
                        responseHandler.DataReceive(resultObj.toString(), type);
                    } else {
                        Log.i(TAG, "energyQuery onComplete:" + result);
                        responseHandler.DataReceive(result, type);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseHandler.DataReceive(result, type);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "energyQuery onError:" + errResult.toString());
                // Transport failures also report the original type, so the caller can fail the
                // right query.
                responseHandler.DataReceive(errResult.toString(), type);
            }
        });
    }

    /**
     * Fetches the appointment list of an appliance. A parsed answer with a non-zero errCode is
     * forwarded re-serialized, and one with "0" is forwarded raw.
     */
    public void getAppointList(String deviceId, final ResponseHandler responseHandler) {

        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/applianceappoint/getApplianceAppointList");
            jsonParam.put("applianceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    JSONObject errResult = new JSONObject();
                    // Both the success and the error branch log under the "getAppointList
                    // onComplete" label. Only the content tells them apart.
                    String errCode = resultObj.getString("errCode");
                    if (!errCode.equals("0")) {
                        errResult.put("result", new JSONArray());
                        errResult.put("errCode", errCode);

                        String errorMsg = resultObj.getString("errMsg");
                        errResult.put("errMsg", errorMsg);
                        Log.i(TAG, "getAppointList onComplete:" + resultObj.toString());
                        responseHandler.DataReceive(resultObj.toString());
                    } else {
                        Log.i(TAG, "getAppointList onComplete:" + result);
                        responseHandler.DataReceive(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                    // The transport error object here carries an empty result array. A handler
                    // that reads "result" therefore finds an empty list instead of a missing key.
                    errResult.put("result", new JSONArray());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "getAppointList onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Reads the details of a device check for one appliance. The body holds only applianceId, and
     * the answer is forwarded as raw text.
     */
    public void getCheckDetails(String deviceId, final ResponseHandler responseHandler) {

        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/acCheck/acCheckDetails");
            jsonParam.put("applianceId", deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {

            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "checkDetails onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "checkDetails onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Reads the sleep curve status. JsonParser builds the body from deviceId and type, and the url
     * wrapper follows the same pattern as the other cloud calls.
     */
    public void getSleepCurveStatus(String deviceId, int type, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/sleepcurve/getSleepCurveStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = JsonParser.getInstance().getSleepCurveStatusRequest(deviceId, type);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "getSleepCurveStatus onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "getSleepCurveStatus onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Collects status and capability data for an air conditioner. It first runs transportCmd41
     * with type 0xAC. On success or failure it then takes B5 capabilities from the SN table, from
     * the handler cache keyed by appliance id, or from a new B5 query. The results go to
     * responseHandler.notifyData with a status of 0.
     */
    @Override
    public void queryDeviceInfo(ApplianceInfo info, final SharePerferenceHandle handler, final QueryDeviceInfoResponse responseHandler) {

        // Used only when the appliance id is empty. Its base functions are then stored under that
        // empty key.
        CmdB5 cmdB5 = new CmdB5();
        // 0xAC picks the air-conditioner cases in transportCmd41's callbacks, so a failure reports
        // getDeviceStatus' fallback status.
        final byte deviceType = (byte) 0xac;


        //首先通过C0的回调响应来判断，接着去读取B5命令
        transportCmd41(info, new CommandC0Response() {

            @Override
            public void notifyData(DeviceBean c0Data) {
                // An empty appliance id skips both the cache lookup and the B5 query. In that
                // branch the B5 data is only stored.
                if (info.getApplianceId().isEmpty() || info.getApplianceId().equals("")) {
                    cmdB5.setBaseFunc();
                    handler.updateObject(info.getApplianceId(),cmdB5);
                } else {
                    // A cache miss triggers a B5 query. A hit reuses the stored capabilities and
                    // sends no second command.
                    if (handler.getObject(info.getApplianceId()) == null) {
                        transportCmdB5(info, new CommandB5Response() {

                            @Override
                            public void notifyData(DeviceBean b5Data) {
                                if (b5Data instanceof CmdB5) {
                                       // Only successful B5 results are cached. transportCmdB5's
                                       // failure path goes through notifyErrorData and stores
                                       // nothing, so the next call queries again.
                                       handler.updateObject(info.getApplianceId(), b5Data);
                                }
                                // The cast requires the status answer to be a DeviceStatus; any
                                // other DeviceBean would throw ClassCastException here.
                                responseHandler.notifyData(0, (DeviceStatus) c0Data, b5Data);
                            }

                            @Override
                            public void notifyErrorData(
                                    BaseMessage baseMessage, DeviceBean b5Data) {
                                // A failed B5 query still reports the status that was read,
                                // together with the base-function CmdB5 from transportCmdB5's
                                // failure path.
                                responseHandler.notifyErrorData(baseMessage, (DeviceStatus) c0Data, b5Data);
                            }
                        });
                    } else {

                        // The cached entry must be a CmdB5. setFunctions and the success paths
                        // above only store CmdB5 objects under this id.
                        CmdB5 tmp = (CmdB5) handler.getObject(info.getApplianceId());
                        responseHandler.notifyData(0, (DeviceStatus) c0Data, tmp);
                    }
                }


            }


            @Override
            public void notifyErrorData(BaseMessage baseMessage, DeviceBean c0Data) {
                // When the status query fails, capabilities known by serial number take priority
                // over both the cache and a B5 query.
                if (CmdB5Logic.hasTargetSN(info.getApplianceSN())) {
                    CmdB5 tmp = CmdB5Logic.getFuncsViaSN(info.getApplianceSN());
                    // By this point the static status is at least its default, because
                    // transportCmd41's 0xAC failure path called getDeviceStatus before invoking
                    // this callback. Here the field itself is passed, not a new object built from
                    // it.
                    responseHandler.notifyData(0, status, tmp);
                } else {
                    if (handler.getObject(info.getApplianceId()) == null) {
                        transportCmdB5(info, new CommandB5Response() {

                            @Override
                            public void notifyData(DeviceBean b5Data) {
                                if (b5Data instanceof CmdB5) {
                                    handler.updateObject(info.getApplianceId(), b5Data);
                                }
                                // The same static status accompanies the B5 result, since the
                                // status query failed and gave nothing newer.
                                responseHandler.notifyData(0, status, b5Data);
                            }

                            @Override
                            public void notifyErrorData(
                                    BaseMessage baseMessage, DeviceBean b5Data) {
                                responseHandler.notifyErrorData(baseMessage, status, b5Data);

                            }
                        });
                    } else {
                        try {

                            CmdB5 tmp = (CmdB5) handler.getObject(info.getApplianceId());
                            // With a cached entry after a failed status query, the handler gets a
                            // null status and only the cached capabilities.
                            responseHandler.notifyData(0, null, tmp);
                        } catch (Exception e) {
                            responseHandler.notifyData(0, null, null);
                        }
                    }
                }
            }
        }, deviceType);
    }

    /**
     * Builds the capability set for a hot/cold model type and protocol. It starts from the cached
     * CmdB5 for the appliance or a new one, applies protocol rules, then a preset chosen by
     * hotCold, and stores the result back. For example, protocol 0 with hotCold 0 resets to base
     * functions, applies toOnlyCool, and turns both fan flags off.
     */
    public CmdB5 setFunctions(ApplianceInfo info, int hotCold, SharePerferenceHandle handler) {


        // The cached entry for this id must be a CmdB5 or absent. Any other stored type makes this
        // cast throw.
        CmdB5 f = (CmdB5) handler.getObject(info.getApplianceId());
        CmdB5 tmp = f == null ? new CmdB5() : f;

        // These three flags are set before the preset calls below. If a preset also assigns any of
        // them, the preset's value is the one kept.
        tmp.nestCheck = true;
        tmp.hotcold = hotCold;
        tmp.unitChangeable = true;


        // Under protocol 0 the object is reset to base functions before the hotCold preset is
        // applied on top.
        if (FactoryDataBody.getProtocol() == 0) {
            tmp.setBaseFunc();
        }


        // A failed B5 query on this instance, for any appliance, clears powerCal under protocol 3.
        // A later successful query resets B5Timeout but does not restore a cached false powerCal.
        if (FactoryDataBody.getProtocol() == 3 && B5Timeout) {
            tmp.powerCal = false;
        }


        // Cases 0, 1 and 2 turn both fan flags off under protocol 0. Any other protocol gets
        // updownFan on and leftrightFan off.
        switch (hotCold) {
            case 0://正常制冷
                tmp.toOnlyCool();
                if (FactoryDataBody.getProtocol() == 0) {
                    tmp.leftrightFan = false;
                    tmp.updownFan = false;
                } else {
                    tmp.leftrightFan = false;
                    tmp.updownFan = true;
                }
                break;
            case 1://全功能版
                tmp.toAllEnable();
                if (FactoryDataBody.getProtocol() == 0) {
                    tmp.leftrightFan = false;
                    tmp.updownFan = false;
                } else {
                    tmp.leftrightFan = false;
                    tmp.updownFan = true;
                }
                break;
            case 2://纯热型号
                tmp.toOnlyHot();
                if (FactoryDataBody.getProtocol() == 0) {
                    tmp.leftrightFan = false;
                    tmp.updownFan = false;
                } else {
                    tmp.leftrightFan = false;
                    tmp.updownFan = true;
                }
                break;
            // hotCold 3 changes fan flags only under protocol 3 (with strongHot off) or protocol
            // 0. With protocol 1, for example, the flags keep whatever toSubCool or the cached
            // object left.
            case 3:
                tmp.toSubCool();
                if (FactoryDataBody.getProtocol() == 3) {
                    tmp.leftrightFan = false;
                    tmp.updownFan = true;
                    tmp.strongHot = false;
                }
                if (FactoryDataBody.getProtocol() == 0) {
                    tmp.leftrightFan = false;
                    tmp.updownFan = false;
                }
                break;
            // Any other hotCold, say 7, enables everything and leaves the fan flags untouched.
            // hotcold still records 7.
            default:
                tmp.toAllEnable();
                break;
        }

        // Storing and then reading back means the caller gets whatever the handler now holds for
        // this id.
        handler.updateObject(info.getApplianceId(), tmp);
        CmdB5 local = (CmdB5) handler.getObject(info.getApplianceId());
        // hotcold is set again on the object read back, so the returned value carries the
        // requested hotCold whether or not getObject returns the same instance that was stored.
        local.hotcold = hotCold;

        // The log checks status for null because the static field stays null until something fills
        // it.
        Log.d("rawData", (status != null ? String.valueOf(status.protocol) : "null") + "  --------------  \n" + tmp.toString());
        return local;
    }

    /**
     * Starts an existing appointment by its id. The body holds only applianceAppointId, and the
     * answer or a built error object goes to the handler as text.
     */
    public void startAppoint(String appointId, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/applianceappoint/startApplianceAppoint");
            jsonParam.put("applianceAppointId", appointId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {

            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "startAppoint onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "startAppoint onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Starts a sleep curve. JsonParser builds the body from deviceId and the CurveSleep, and the
     * service text is forwarded unchanged.
     */
    public void startSleepCurve(String deviceId, CurveSleep curveSleep, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/sleepcurve/startSleepCurve");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = JsonParser.getInstance().StartSleepCurveRequest(deviceId, curveSleep);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "startSleepCurve onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "startSleepCurve onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Closes an appointment by its id. It follows the same request and answer pattern as
     * startAppoint, with only the service path different.
     */
    public void stopAppoint(String appointId, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/applianceappoint/closeApplianceAppoint");
            jsonParam.put("applianceAppointId", appointId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = jsonParam.toString();
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {

            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "stopAppoint onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "stopAppoint onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Closes the sleep curve of a device. JsonParser builds the body from deviceId alone, and its
     * log lines carry the startSleepCurve label.
     */
    public void stopSleepCurve(String deviceId, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/sleepcurve/closeSleepCurve");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = JsonParser.getInstance().CloseSleepCurveRequest(deviceId);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "startSleepCurve onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "startSleepCurve onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Sends the caller's 0x40 frame to the appliance, with 0x02 as the byte argument to
     * executeCmd. deviceType selects the fallback state sent on failure. On success the decoded
     * object is forwarded for the three known types, and a callback fires only for those types.
     */
    @Override
    public void transportCmd40(byte[] cmd0x40, final ApplianceInfo info, final CommandC0Response responseHandler, final byte deviceType) {

        Log.i("yun", "info.getApplianceId() == " + info.getApplianceId());
        TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X02), cmd0x40, new UICallback() {
            @Override
            public void onUIFailure(Map<String, Object> errorMsg) {
                BaseMessage baseMessage = new BaseMessage();
                // The map's errorCode must be an Integer and errorMsg a String. Anything else
                // makes these casts throw before the handler is told.
                baseMessage.setCode((int) errorMsg.get("errorCode"));
                baseMessage.setMessage((String) errorMsg.get("errorMsg"));

                // On failure, 0xAC reports a new status built from the stored one, while 0xA1 and
                // 0xFD report the shared dehumidifier and humidifier objects.
                switch (deviceType) {
                    case (byte) 0XAC:
                        DeviceStatus ctDeviceBusiness = getDeviceStatus();
                        responseHandler.notifyErrorData(baseMessage, ctDeviceBusiness);
                        break;
                    case (byte) 0XA1:
                        DeHumidification dehumiStatus = getDeHumidification();
                        responseHandler.notifyErrorData(baseMessage, dehumiStatus);
                        break;
                    case (byte) 0XFD:
                        Humidification humiStatus = getHumidification();
                        responseHandler.notifyErrorData(baseMessage, humiStatus);
                        break;
                    // For a device type other than the three listed, neither notifyErrorData nor
                    // notifyData is called.
                    default:
                        break;
                }
            }

            @Override
            public void onUISuccess(Object object) {
                // All three known types forward the same object cast to DeviceBean and differ only
                // in logging.
                switch (deviceType) {
                    case (byte) 0XAC:
                        responseHandler.notifyData((DeviceBean) object);
                        break;
                    case (byte) 0XA1:
                        responseHandler.notifyData((DeviceBean) object);
                        Log.i("yun", "DeHumidification = " + object.toString());
                        break;
                    case (byte) 0XFD:
                        responseHandler.notifyData((DeviceBean) object);
                        Log.i("yun", "Humidification = " + object.toString());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Queries device status with the frame from FactoryDataBody.queryRequest(deviceType), with
     * 0x03 as the byte argument to executeCmd. The failure and success handling match
     * transportCmd40, including the silence for unknown device types.
     */
    @Override
    public void transportCmd41(ApplianceInfo info, final CommandC0Response responseHandler, final byte deviceType) {
        // deviceType is used twice: once to build the query frame, and again in the callbacks to
        // choose the fallback state.
        TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X03), FactoryDataBody.queryRequest(deviceType).toBytes(), new UICallback() {

            @Override
            public void onUIFailure(Map<String, Object> errorMsg) {
                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setCode((int) errorMsg.get("errorCode"));
                baseMessage.setMessage((String) errorMsg.get("errorMsg"));

                switch (deviceType) {
                    case (byte) 0XAC:
                        DeviceStatus ctDeviceBusiness = getDeviceStatus();
                        responseHandler.notifyErrorData(baseMessage, ctDeviceBusiness);
                        break;
                    case (byte) 0XA1:
                        DeHumidification dehumiStatus = getDeHumidification();
                        responseHandler.notifyErrorData(baseMessage, dehumiStatus);
                        break;
                    case (byte) 0XFD:
                        Humidification humiStatus = getHumidification();
                        responseHandler.notifyErrorData(baseMessage, humiStatus);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUISuccess(Object object) {
                switch (deviceType) {
                    case (byte) 0XAC:
                        responseHandler.notifyData((DeviceBean) object);
                        break;
                    case (byte) 0XA1:
                        responseHandler.notifyData((DeviceBean) object);
                        Log.i("yun", "DeHumidification = " + object.toString());
                        break;
                    case (byte) 0XFD:
                        responseHandler.notifyData((DeviceBean) object);
                        Log.i("yun", "Humidification = " + object.toString());
                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * Sends the query frame from FactoryDataBody.queryKWRequest. There is no device-type switch: a
     * failure always reports getDeviceStatus' fallback, and a success always forwards the object.
     */
    @Override
    public void transportCmd41ForKW(ApplianceInfo info, final CommandC0Response responseHandler) {
        TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X03), FactoryDataBody.queryKWRequest().toBytes(), new UICallback() {

            @Override
            public void onUIFailure(Map<String, Object> errorMsg) {
                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setCode((int) errorMsg.get("errorCode"));
                baseMessage.setMessage((String) errorMsg.get("errorMsg"));

                DeviceStatus ctDeviceBusiness = getDeviceStatus();
                responseHandler.notifyErrorData(baseMessage, ctDeviceBusiness);
            }

            @Override
            public void onUISuccess(Object object) {
                responseHandler.notifyData((DeviceBean) object);
            }
        });


    }

    /**
     * Stores the given reference as it is, unlike the setters below, which store newly built
     * objects.
     */
    public static void setCmdB5(CmdB5 cmdb) {
        tcmdB5 = cmdb;
    }

    /**
     * Replaces the dehumidifier state with a new object built from the argument. Objects handed
     * out earlier by getDeHumidification no longer reflect the stored state.
     */
    public static void setDeHumidification(DeHumidification dehumi) {
        dehumi_status = new DeHumidification(dehumi);
    }

    /**
     * Replaces the stored status with a new DeviceStatus built from the argument. Later
     * getDeviceStatus calls and transportCmd41 failures report it.
     */
    public static void setDeviceStatus(DeviceStatus deviceStatus) {
        status = new DeviceStatus(deviceStatus);
    }

    /**
     * Replaces the humidifier state with a new object built from the argument, just as the
     * dehumidifier setter does.
     */
    public static void setHumidification(Humidification hd) {
        humi_status = new Humidification(hd);
    }

    /**
     * Sends a B0 query built from queryType. A failure reports a new B0Status with hasNoWindFeel
     * false instead of any shared state.
     */
    @Override
    public void transportCmdB0(ApplianceInfo info, final CommandB0Response responseHandler, int queryType) {

        TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X02), FactoryDataBody.createQueryB0Request(queryType).toBytes(), new UICallback() {

            @Override
            public void onUIFailure(Map<String, Object> errorMsg) {
                B0Status ctDeviceBusiness = new B0Status();
                ctDeviceBusiness.hasNoWindFeel = false;
                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setCode((int) errorMsg.get("errorCode"));
                baseMessage.setMessage((String) errorMsg.get("errorMsg"));
                responseHandler.notifyErrorData(baseMessage, ctDeviceBusiness);
            }

            @Override
            public void onUISuccess(Object object) {
                responseHandler.notifyData((DeviceBean) object);
            }
        });
    }

    /**
     * Sends a B1 query with 0x03 as the byte argument. A failure reports a new B1Status with
     * hasNoWindFeel off, and a success forwards the decoded object.
     */
    @Override
    public void transportCmdB1(ApplianceInfo info, final CommandB1Response responseHandler) {


        TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X03), FactoryDataBody.createQueryB1Request().toBytes(), new UICallback() {

            @Override
            public void onUIFailure(Map<String, Object> errorMsg) {
                B1Status ctDeviceBusiness = new B1Status();
                ctDeviceBusiness.hasNoWindFeel = false;
                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setCode((int) errorMsg.get("errorCode"));
                baseMessage.setMessage((String) errorMsg.get("errorMsg"));
                responseHandler.notifyErrorData(baseMessage, ctDeviceBusiness);
            }

            @Override
            public void onUISuccess(Object object) {
                responseHandler.notifyData((DeviceBean) object);
            }
        });
    }

    /**
     * Queries air-conditioner capabilities, always building the frame for type 0xAC. The outcome
     * sets B5Timeout, which setFunctions later reads.
     */
    @Override
    public void transportCmdB5(ApplianceInfo info, final CommandB5Response responseHandler) {

        TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X04), FactoryDataBody.createQueryB5Request((byte) 0Xac).toBytes(), new UICallback() {

            @Override
            public void onUIFailure(Map<String, Object> errorMsg) {
                // Marks the failure before notifying the handler, so setFunctions called from the
                // callback already sees it.
                B5Timeout = true;
                CmdB5 cmdb5 = new CmdB5();
                // A failed query still gives the handler usable capabilities: a CmdB5 holding base
                // functions only.
                cmdb5.setBaseFunc();

                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setCode((int) errorMsg.get("errorCode"));
                baseMessage.setMessage((String) errorMsg.get("errorMsg"));

                responseHandler.notifyErrorData(baseMessage, cmdb5);
            }

            @Override
            public void onUISuccess(Object object) {
                // A success clears the flag that any earlier failure on this instance had set.
                B5Timeout = false;
                responseHandler.notifyData((DeviceBean) object);
            }

        });
    }

    //B5指令-除湿机
    @Override
    public void transportCmdB5ForDeHumi(ApplianceInfo info, final SharePerferenceHandle handler, final CommandB5DeHumiResponse responseHandler) {
        // Returns dehumidifier capabilities, preferring the handler cache. The cache counts as a
        // hit when handler.get(id) is non-empty. A hit reports the stored DeHumiFunctions, or
        // defaults if it is null or of another type, without contacting the device. A miss sends a
        // B5 query with type 0xA1.
        final String id = info.getApplianceId();
        if (!handler.get(info.getApplianceId()).isEmpty()) {
            BaseMessage baseMessage = new BaseMessage();
            baseMessage.setCode(0);
            try {
                // A stored object of another type throws ClassCastException, and the catch below
                // answers with defaults.
                DeHumiFunctions tmp = (DeHumiFunctions) handler.getObject(id);

                if (tmp == null) {
                    tmp = new DeHumiFunctions();
                    tmp.setAsDefault();
                }
                Log.d("rawData", "B5  " + tmp.toString());
                responseHandler.notifyData(tmp);

            } catch (Exception e) {
                DeHumiFunctions tmp = new DeHumiFunctions();
                tmp.setAsDefault();
                responseHandler.notifyData(tmp);
            }

        } else {

            // Only successful answers are stored, so after a failure the next call queries the
            // device again.
            TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X04), FactoryDataBody.createQueryB5Request((byte) 0xA1).toBytes(), new UICallback() {

                @Override
                public void onUIFailure(Map<String, Object> errorMsg) {

                    // On failure the handler receives default dehumidifier functions along with
                    // the error code and message.
                    DeHumiFunctions deHumiFunctions = new DeHumiFunctions();
                    deHumiFunctions.setAsDefault();
                    BaseMessage baseMessage = new BaseMessage();
                    baseMessage.setCode((int) errorMsg.get("errorCode"));
                    baseMessage.setMessage((String) errorMsg.get("errorMsg"));

                    responseHandler.notifyErrorData(baseMessage, deHumiFunctions);
                }

                @Override
                public void onUISuccess(Object object) {
                    DeHumiFunctions tmp = (DeHumiFunctions) object;
                    Log.d("rawData", "B5  " + tmp.toString());
                    // Caching under the same id makes later calls take the non-empty branch above
                    // and skip the device query.
                    handler.updateObject(id, (DeHumiFunctions) object);
                    responseHandler.notifyData((DeviceBean) object);
                }

            });

        }
    }

    //B5指令-加湿器
    @Override
    public void transportCmdB5ForHumi(ApplianceInfo info, final SharePerferenceHandle handler, final CommandB5HumiResponse responseHandler) {
        // The humidifier version checks the cache with getObject being null, not a non-empty
        // handler.get. A miss queries the device with type 0xFD, and a hit answers from the cache.
        final String id = info.getApplianceId();
        if (null == handler.getObject(info.getApplianceId())) {
            TransportManager.getInstance().executeCmd(info.getApplianceId(), 0, false, (byte) (0X04), FactoryDataBody.createQueryB5Request((byte) 0xFD).toBytes(), new UICallback() {

                @Override
                public void onUIFailure(Map<String, Object> errorMsg) {

                    // On failure the handler receives default humidifier functions, and nothing is
                    // cached, so the next call retries.
                    HumiFunctions humiFunctions = new HumiFunctions();
                    humiFunctions.setAsDefault();
                    BaseMessage baseMessage = new BaseMessage();
                    baseMessage.setCode((int) errorMsg.get("errorCode"));
                    baseMessage.setMessage((String) errorMsg.get("errorMsg"));

                    responseHandler.notifyErrorData(baseMessage, humiFunctions);
                }

                @Override
                public void onUISuccess(Object object) {
                    HumiFunctions tmp = (HumiFunctions) object;
                    Log.d("rawData", "B5  " + tmp.toString());
                    // A successful answer is cached before notifying, so repeated calls go to the
                    // else branch below.
                    handler.updateObject(id, (HumiFunctions) object);
                    responseHandler.notifyData((DeviceBean) object);
                }

            });
        } else {
            BaseMessage baseMessage = new BaseMessage();
            baseMessage.setCode(0);
            try {
                // A stored object that is not a HumiFunctions fails this cast, and the catch
                // replies with defaults instead.
                HumiFunctions tmp = (HumiFunctions) handler.getObject(id);

                if (tmp == null) {
                    tmp = new HumiFunctions();
                    tmp.setAsDefault();
                }
                Log.d("rawData", "B5  " + tmp.toString());
                responseHandler.notifyData(tmp);

            } catch (Exception e) {
                HumiFunctions tmp = new HumiFunctions();
                tmp.setAsDefault();
                responseHandler.notifyData(tmp);
            }
        }
    }

    /**
     * Updates an appointment. JsonParser builds the body with DateZoomTransformer, as in
     * addDeviceAppoint. Its error object carries only errCode and errMsg.
     */
    public void updateDeviceAppoint(DeviceAppoint deviceAppoint, final ResponseHandler responseHandler) {

        JSONObject jsonUrl = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/applianceappoint/updateApplianceAppoint");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String request = JsonParser.getInstance().updateApplianceAppointRequest(deviceAppoint, DateZoomTransformer.getInstance());
        String url = jsonUrl.toString();

        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "updateDeviceAppoint onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "updateDeviceAppoint onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }

    /**
     * Updates a sleep curve. JsonParser builds the body from deviceId and CurveSleep, and the
     * service answer or a built error object is forwarded as text.
     */
    public void updateSleepCurve(String deviceId, CurveSleep curveSleep, final ResponseHandler responseHandler) {
        JSONObject jsonUrl = new JSONObject();
        try {
            jsonUrl.put("serviceUrl", "/sleepcurve/updateSleepCurve");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = jsonUrl.toString();
        String request = JsonParser.getInstance().UpdateSleepCurveRequest(deviceId, curveSleep);
        TransportManager.getInstance().executeRequest("0x01", url, request, new MSmartMapListener() {
            @Override
            public void onComplete(Map<String, Object> resultMap) {
                String result = resultMap.get("appToBaseReturn").toString();
                Log.i(TAG, "updateSleepCurve onComplete:" + result);
                responseHandler.DataReceive(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JSONObject errResult = new JSONObject();
                try {
                    errResult.put("errCode", errorCode);
                    errResult.put("errMsg", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i(TAG, "updateSleepCurve onError:" + errResult.toString());
                responseHandler.DataReceive(errResult.toString());
            }
        });
    }
}

/*
 * Most methods here turn an app request into an HTTP post on a new background thread and hand the
 * raw response string to the caller's ResponseHandler on that thread. The URL comes from
 * getTargetURL, which looks an integer code up in the inherited map. The form body comes from
 * FormGenerator, bound to the SecurityHandle given to the first getInstance call. Appliance
 * commands go through transparentCmd, which re-posts while the reply code is 3138. QueryDeviceInfo
 * chains transparentCmd calls to resolve a capability set from a serial-number table, a
 * SharePerferenceHandle cache or a B5 query. The QueryB5For* methods send a B5 query through the
 * MSmartSDK transport and wait on a self-removing listener, while static getters and setters keep
 * the last known appliance statuses for the whole process.
 */
package com.example.mideaoem.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.mideaoem.api.funcs.AirConditionerFuncSN;
import com.example.mideaoem.api.funcs.AirConditionerFuncs;
import com.branoro.api.handler.DateZoomTransformer;
import com.example.mideaoem.api.handler.IHandler;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.example.mideaoem.api.handler.SharePerferenceHandle;
import com.example.mideaoem.api.messagemanager.MsgManager;
import com.example.mideaoem.api.response.B5Response;
import com.example.mideaoem.api.response.QueryDeviceInfoResponse;
import com.example.mideaoem.api.response.TransparentCmdResponse;
import com.example.mideaoem.api.response.dehumidification.DeHumiB5ResponseHandler;
import com.example.mideaoem.api.response.humidification.HumiB5ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.dehumidificator.DeHumidification;
import com.branoro.api.command.humidificator.Humidification;
import com.example.mideaoem.interfaces.CommandC0Response;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.bean.command.CmdB5;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.command.DeHumiFunctions;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.api.command.HumiFunctions;
import com.example.mideaoem.utils.DataUtils;
import com.branoro.util.DateUtil;
import com.example.mideaoem.utils.HttpUtil;
import com.google.gson.Gson;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.io.File;
import java.util.Map;

/**
 * One process-wide instance serves every caller, so the fields below (B5Timeout, the static
 * statuses, elecTotalDay) are shared by all screens and by every worker thread these methods
 * start.
 */
public class XPGApplianceApi extends BaseAPI implements BaseAirInterface {

	//debug
	public static boolean DEBUG = false;
	//release
	public static boolean RELEASE = true;
	/**
	 * mode takes RELEASE's value once, at class initialisation, so later assignments to RELEASE or
	 * DEBUG do not change it.
	 */
	public static boolean mode = RELEASE;
	
	/* 指令长度如*/
	public static int cmdLength = 24;
	
	public static byte[] testData;
	
	/* ~指令长度如 */
	
	private static XPGApplianceApi instance;
	
	/**
	 * Read only by TestPost, which puts this base in front of a map entry that does not already
	 * contain "http".
	 */
	private String ServerURL  = "https://api.server.example:10050/v1";
	
	/**
	 * Private, so the only way to build an instance is through the getInstance methods, which keep
	 * the handle for all later form building.
	 */
	private XPGApplianceApi(SecurityHandle securityBuilder){
		this.securityBuilder = securityBuilder;
	}
	
	/**
	 * Passed to every FormGenerator.getInstance call, so all request forms in this class are built
	 * with this one handle.
	 */
	private SecurityHandle securityBuilder;
	
	/**
	 * The handle only counts on the first call; once instance exists, later calls return it and
	 * ignore their argument.
	 */
	public static XPGApplianceApi getInstance(SecurityHandle xpg_security){
		if (instance == null)
			instance = new XPGApplianceApi(xpg_security);
		return instance;
	}
	
	/**
	 * pushType is stored only when this call creates the instance; if either getInstance already
	 * ran, both arguments are ignored and needPush keeps its earlier value.
	 */
	public static XPGApplianceApi getInstance(boolean pushType, SecurityHandle xpg_security){
		if (instance == null){
			instance = new XPGApplianceApi(xpg_security);
			instance.needPush = pushType;
		}
		return instance;
	}
	
	
	/**
	 * Passed as the transmit flag to getTargetURL by the function-service requests (check,
	 * appointments, sleep curve, electricity, T1), so those URLs always take the relay form with a
	 * serviceUrl parameter.
	 */
	private final boolean isFunc = true;
	
	/**
	 * Written only by the two-argument getInstance at creation time; otherwise it stays false.
	 */
	private boolean needPush = false;
	
	
	/**
	 * Posts to the address mapped under code 4 on a new thread; the handler receives the unparsed
	 * server reply on that worker thread, not on the caller's thread.
	 */
	@Override
	public void CheckEmailAvailability(final String email, final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 4;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).CheckEmailAvailableRequest(email, 4));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	/**
	 * Sends the appliance id, session and new name, with an empty fourth field, to the code 47
	 * address; no argument is checked before the thread starts.
	 */
	@Override
	public void DeviceModifyInfo(
			final String applianceId, final String sessionId, final String applianceName,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 47;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).deviceModifyInfo(applianceId, sessionId, applianceName, "", 47));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	@Override
	public void ClearPowerCal(String sessionId, final String accessToken,
			String applianceId, final ResponseHandler responseHandler) {
		// The false flag selects the clear variant of the power query frame; the frame goes out as
		// function "1000" through transparentCmd, so it gets the same 3138 retry rule, and the
		// wrapper only forwards the final reply.
		final byte[] order = FactoryDataBody.createQueryPowerRequest(false).toBytes();
		transparentCmd(sessionId, accessToken, applianceId, "1000", order, new ResponseHandler() {

			@Override
			public void DataReceive(String result) {
				responseHandler.DataReceive(result);
			}
		});
	}

	@Override
	public void QueryB5(String sessionId, final String accessToken,
			String applianceId, final ResponseHandler responseHandler) {
		// Same path as ClearPowerCal but with the B5 query frame; the caller gets the raw
		// transparentCmd reply rather than a parsed capability set, unlike the B5Response
		// callbacks in QueryDeviceInfo.
		final byte[] order = FactoryDataBody.createQueryB5Request().toBytes();
		transparentCmd(sessionId, accessToken, applianceId, "1000", order, new ResponseHandler() {

			@Override
			public void DataReceive(String result) {
				responseHandler.DataReceive(result);
			}
		});
	}
	
	/**
	 * Set by the B5 callbacks inside QueryDeviceInfo (true when the B5 reply code is not 0) and
	 * read by setFunctions, which drops powerCal when the protocol is 3; it is written on a worker
	 * thread.
	 */
	boolean B5Timeout = false;
	/**
	 * Sends a status query, then picks the capability source from the result. On success with a
	 * non-empty id, the order is: cached string, then a protocol 0 refusal, then the serial-number
	 * table, then a live B5 query. On failure the order is: table, then cache, then B5. Each route
	 * ends in exactly one response.notifyData call.
	 */
	@Override
	public void QueryDeviceInfo(String sessionId, final String accessToken,
			final ApplianceInfo applianceInfo, final SharePerferenceHandle sharedPerferenceHandle,
			final QueryDeviceInfoResponse response) {
		// A fresh set used only when the id is empty (filled with base functions) and in the
		// protocol 0 refusal (passed unfilled).
		final AirConditionerFuncs func = new AirConditionerFuncs();
		final byte[] order = FactoryDataBody.createQueryRequest().toBytes();
		transparentCmd(sessionId, accessToken, applianceInfo.getApplianceId(), "1000", order, new TransparentCmdResponse(accessToken) {
			
			@Override
			public void getControlResponse(final BaseMessage message,
					String responseRawData, final DeviceStatus status) {

                // 此处将初始化设备变更至内部
				DeviceStatus tempStatus = new DeviceStatus();
				// The stored shared status is reset to these defaults every time the query
				// answers, before its code is checked, so a failed query also overwrites the
				// previous status.
				tempStatus.setTemperature = 26;
				tempStatus.mode = 2;
				tempStatus.fanSpeed = 102;
				tempStatus.powerStatus = 1;
				setDeviceStatus(tempStatus);

				// A code of 0 means the status query itself succeeded; any other code goes to the
				// fallback branch, which can still produce a capability set from the table, the
				// cache or B5.
				if (message.getCode() == 0) {
					// With an empty id, base functions are cached under the empty key and reported
					// with the query's own message, so no B5 or table lookup happens.
					if (applianceInfo.getApplianceId().isEmpty() || applianceInfo.getApplianceId().equals("")) {
						// 设备DEVICEID无法获取
						func.setBaseFunc();
						sharedPerferenceHandle.update(applianceInfo.getApplianceId(), func.toString());
						response.notifyData(message, status, func);
					} else {
						// An empty cached string counts as a cache miss; any non-empty value is
						// parsed back into AirConditionerFuncs in the else branch instead of
						// querying the device.
						if (sharedPerferenceHandle.get(applianceInfo.getApplianceId()).isEmpty() ) {
							// 本地缓存为空
							if (status.protocol == 0) {
								// 根据查询结果，并未识别出设备能力集
                                message.setCode(-99);
                                message.setMessage("Failed to recognize");
                                response.notifyData(message, status, func);
							} else {
								// The serial-number table wins over a B5 query, and its result is
								// not written to the cache, so the table is consulted again on
								// every call.
								if (AirConditionerFuncSN.hasTargetSN(applianceInfo.getApplianceSN())) {
                                    // 查询表
									AirConditionerFuncs airConditionerFuncs = getFuncsViaSN(applianceInfo.getApplianceSN());
									response.notifyData(message, status, airConditionerFuncs);
								} else {
                                    // 查询B5指令
									final byte[] b5Order = FactoryDataBody.createQueryB5Request().toBytes();
									// A second transparentCmd on another new thread; its
									// B5Response reply supplies the parsed capability set, and
									// status is the one captured from the first query.
									transparentCmd(sessionId, accessToken, applianceInfo.getApplianceId(), "1000", b5Order, new B5Response(accessToken) {

										@Override
										public void getAirFuncs(final BaseMessage b5Message,
												AirConditionerFuncs airConditionerFuncs) {
											// Only a successful B5 is cached; on failure the code
											// is forced to -99 and nothing is stored, so the next
											// QueryDeviceInfo tries B5 again.
											if (b5Message.getCode() == 0) {

											    // B5 查询正常
                                                B5Timeout = false;
												sharedPerferenceHandle.update(applianceInfo.getApplianceId(), airConditionerFuncs.toString());
												response.notifyData(b5Message, status, airConditionerFuncs);
											} else {
                                                //B5指令查询失败
                                                B5Timeout = true;
                                                b5Message.setCode(-99);
                                                b5Message.setMessage("Failed to recognize");
                                                response.notifyData(b5Message, status, airConditionerFuncs);
											}
										}
									});
								}
							}
						} else {
                            // B5有本地缓存
							AirConditionerFuncs airConditionerFuncs2 = new AirConditionerFuncs(sharedPerferenceHandle.get(applianceInfo.getApplianceId()));
							// The cached string is rebuilt through the AirConditionerFuncs string
							// constructor, which is why the B5 branches store
							// airConditionerFuncs.toString() rather than the object.
							Log.d("rawData", "applianceId = " + applianceInfo.getApplianceId()
									+ "  fun = " + airConditionerFuncs2.toString());
							response.notifyData(message, status, airConditionerFuncs2);
						}

					}
				}else{
					// In the failure branch the table is checked before the cache, the reverse of
					// the success branch, so a serial found in the table ignores any cached B5
					// result.
					if (AirConditionerFuncSN.hasTargetSN(applianceInfo.getApplianceSN())) {
						// 查询表直接进行
						AirConditionerFuncs airConditionerFuncs = getFuncsViaSN(applianceInfo.getApplianceSN());
						response.notifyData(message, status, airConditionerFuncs);
					} else {
						if (sharedPerferenceHandle.get(applianceInfo.getApplianceId()).isEmpty()) {
							// 本地缓存为空
							// 查询B5指令
							final byte[] b5Order = FactoryDataBody.createQueryB5Request().toBytes();
							transparentCmd(sessionId, accessToken, applianceInfo.getApplianceId(), "1000", b5Order,
									new B5Response(accessToken) {
										
										@Override
										public void getAirFuncs(final BaseMessage b5Message,
												AirConditionerFuncs airConditionerFuncs) {
											if (b5Message.getCode() == 0) {
												// Both outcomes set the captured status's protocol
												// to 3 before notifying, so a caller that fell back
												// to B5 always sees protocol 3 whatever the first
												// query reported.
												status.protocol = 3;
												// B5 查询正常
                                                B5Timeout = false;
												sharedPerferenceHandle.update(applianceInfo.getApplianceId(), airConditionerFuncs.toString());
												response.notifyData(b5Message, status, airConditionerFuncs);
											} else {
												B5Timeout = true;
												status.protocol = 3;
												b5Message.setCode(-99);
												b5Message.setMessage("Failed to recognize");
												response.notifyData(b5Message, status, airConditionerFuncs);
											}
										}
									});
						} else {
							// The cache hit in the failure branch reports the original non-zero
							// message with the cached functions, so callers must not treat a
							// non-zero code as "no capabilities".
							AirConditionerFuncs airConditionerFuncs2 = new AirConditionerFuncs(
									sharedPerferenceHandle.get(applianceInfo.getApplianceId()));
							Log.d("rawData", "applianceId = " + applianceInfo.getApplianceId()
									+ "  fun = " + airConditionerFuncs2.toString());
							response.notifyData(message, status, airConditionerFuncs2);
						}
					}
				}
			}
		});
	}
		

	/**
	 * The cached CmdB5 object is returned at once if present; otherwise a listener is registered
	 * before the frame is sent, so a fast reply cannot be missed. The gateway id is deviceId minus
	 * its last two characters, for example "ABCDEF12" gives "ABCDEF"; a deviceId shorter than two
	 * characters makes substring throw before anything is sent.
	 */
	public void QueryB5ForAc(String deviceId, final SharePerferenceHandle handle, final CommandC0Response responseHandler){
        // 网关注册监听器
        if (handle.getObject(deviceId) == null) { //缓存中不存在才去请求
            MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(new MSmartTransportDataListener() {
                @Override
                public void onFailure(Map<String, Object> rmap) {
                    // Another appliance's answer is left to its own listener.
                    if (!deviceId.substring(0, deviceId.length() - 2).equals(rmap.get("deviceID"))) {
                        return;
                    }
                    Log.v("","");
                    // The listener removes itself before notifying, so each query gets at most one
                    // answer and a retry needs a new call.
                    MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
                    // A null CmdB5 is the only failure signal this method gives; the errorCode and
                    // errorMsg fields do not reach the caller.
                    responseHandler.notifyData(null);
                    if (rmap.containsKey("errorCode")) {
                        int errorCode = (Integer) rmap.get("errorCode");
                        String errorMsg = (String) rmap.get("errorMsg");
                    }
                }

                @Override
                public void onSuccess(Map<String, Object> rmap) {
                    Log.v("","");
                    // There is no containsKey check here, unlike the dehumidifier and humidifier
                    // variants, so this path relies on every success map carrying a byte array
                    // under "data".
                    byte[] data = (byte[]) rmap.get("data");
                    // Byte 10 must equal 0xb5 and the gateway must match; any other frame leaves
                    // the listener registered and still waiting, with no timeout in this code.
                    if (data[10] == (byte) 0xb5 && deviceId.substring(0, deviceId.length() - 2).equals(rmap.get("deviceID"))) {
                        Log.i("","");
                        MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
                        CmdB5 temp = new CmdB5();
                        // getDeviceBean parses the whole frame into a bean; the cast requires
                        // CmdB5's implementation to return a CmdB5.
                        CmdB5 result = (CmdB5) temp.getDeviceBean(data);
                        // Stored as an object under the full deviceId, the same key getObject
                        // checks on entry, so the next call takes the else branch.
                        handle.updateObject(deviceId, result);
                        responseHandler.notifyData(result);
                        Log.i("","");
                    }
                }
            });

            //调用发送方法
            byte supportFunc = (byte) 0xac;
            // The B5 frame is built with selector byte 0xac; the dehumidifier and humidifier
            // variants build the same request with 0xA1 and 0xFD instead.
            byte[] cmdB5 = FactoryDataBody.createQueryB5Request(supportFunc).toBytes();
            String s = DataUtils.getByteArrayToHexString(cmdB5);
            Log.i("more", "新查询：" + s);
            String gatewayId = deviceId.toString().substring(0, deviceId.length() - 2);
            // The frame goes to the trimmed gateway id, not to deviceId, matching the deviceID
            // comparison in the listener.
            MSmartSDK.getInstance().getTransportManager().sendDataMessage(gatewayId, (short) 0x0000, cmdB5, false);
        } else {
            // A cache hit notifies synchronously on the caller's thread, while a miss notifies
            // later from the SDK callback thread.
            responseHandler.notifyData((CmdB5)handle.getObject(deviceId));
        }
	}

    /**
     * Same flow as QueryB5ForAc, except the cache holds a JSON string (handle.get and update)
     * rather than an object. Results arrive through getDeHumiFuncs with a null message and "" on a
     * live reply, or a code 0 message and "success" from the cache, so handlers must accept a null
     * message.
     */
    public void QueryB5ForDehumi(final String deviceId, final SharePerferenceHandle handle, final DeHumiB5ResponseHandler responseHandler){
        // 网关注册监听器
        if(handle.get(deviceId).isEmpty()) {
            MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(new MSmartTransportDataListener() {
                @Override
                public void onFailure(Map<String, Object> rmap) {
                    // Another appliance's answer is left to its own listener.
                    if (!deviceId.substring(0, deviceId.length() - 2).equals(rmap.get("deviceID"))) {
                        return;
                    }
                    Log.i("", "");
                    MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
                    // If the failure map has no errorCode, the listener is still removed but the
                    // handler is never called, so the caller gets no answer at all.
                    if (rmap.containsKey("errorCode")) {
                        int errorCode = (Integer) rmap.get("errorCode");
                        String errorMsg = (String) rmap.get("errorMsg");
                        responseHandler.mSmartError( errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(Map<String, Object> rmap) {

                    // Maps without a data key are skipped and the listener stays registered.
                    if (rmap.containsKey("data")) {
                        byte[] data = (byte[]) rmap.get("data");
                        if (data[10] == (byte) 0xb5 && deviceId.substring(0, deviceId.length() - 2).equals(rmap.get("deviceID"))) {
                            Log.i("", "");
                            MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);

                            DeHumiFunctions temp = new DeHumiFunctions();
                            DeHumiFunctions result = (DeHumiFunctions) temp.getDeviceBean(data);
                            // The stored text must be JSON that Gson can read back as
                            // DeHumiFunctions, because the cache-hit branch parses it with
                            // fromJson.
                            handle.update(deviceId, result.toString());
                            Log.d("rawData", "B5  " + result.toString());
                            responseHandler.getDeHumiFuncs(null, result, "");
                        }
                    }
                    Log.i("", "");
                }
            });

            //调用发送方法

            byte[] cmdB5 = FactoryDataBody.createQueryB5Request((byte) 0xA1).toBytes();
            String s = DataUtils.getByteArrayToHexString(cmdB5);
            Log.i("more", "新查询：" + s);
            // Sent to the same trimmed gateway id that the listener compares against rmap's
            // deviceID.
            MSmartSDK.getInstance().getTransportManager().sendDataMessage(deviceId.toString().substring(0, deviceId.length() - 2), (short) 0x0000, cmdB5, false);

        }else {
            BaseMessage message = new BaseMessage();
            message.setCode(0);
            // Gson fills a DeHumiFunctions from the cached text; a string that is not valid JSON
            // throws here on the caller's thread.
            DeHumiFunctions b5 = new Gson().fromJson(handle.get(deviceId), DeHumiFunctions.class);
            Log.d("rawData", "B5  " + b5.toString());
            responseHandler.getDeHumiFuncs(message, b5, "success");
        }
    }

    /**
     * Humidifier twin of QueryB5ForDehumi with HumiFunctions, selector 0xFD and getHumiFuncs; the
     * null message on a live reply, the missing callback when errorCode is absent and the JSON
     * string cache all work the same way.
     */
    public void QueryB5ForHumi(final String deviceId, final SharePerferenceHandle handle, final HumiB5ResponseHandler responseHandler){
        // 网关注册监听器
        if(handle.get(deviceId).isEmpty()) {
            MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(new MSmartTransportDataListener() {
                @Override
                public void onFailure(Map<String, Object> rmap) {
                    // Another appliance's answer is left to its own listener.
                    if (!deviceId.substring(0, deviceId.length() - 2).equals(rmap.get("deviceID"))) {
                        return;
                    }
                    Log.i("", "");
                    MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
                    if (rmap.containsKey("errorCode")) {
                        int errorCode = (Integer) rmap.get("errorCode");
                        String errorMsg = (String) rmap.get("errorMsg");
                        responseHandler.mSmartError( errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(Map<String, Object> rmap) {
                    if (rmap.containsKey("data")) {
                        byte[] data = (byte[]) rmap.get("data");
                        if (data[10] == (byte) 0xb5 && deviceId.substring(0, deviceId.length() - 2).equals(rmap.get("deviceID"))) {
                            Log.i("", "");
                            MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
                            HumiFunctions b5 = new HumiFunctions();
                            b5 = (HumiFunctions) b5.getDeviceBean(data);
                            // Written with toString so that the Gson parse in the else branch can
                            // rebuild it; both sides must agree on the field layout of
                            // HumiFunctions.
                            handle.update(deviceId, b5.toString());
                            Log.d("rawData", "B5  " + b5.toString());
                            responseHandler.getHumiFuncs(null, b5, "");
                        }
                    }
                    Log.i("", "");
                }
            });

            //调用发送方法

            byte[] cmdB5 = FactoryDataBody.createQueryB5Request((byte) 0xFD).toBytes();
            String s = DataUtils.getByteArrayToHexString(cmdB5);
            Log.i("more", "新查询：" + s);
            MSmartSDK.getInstance().getTransportManager().sendDataMessage(deviceId.toString().substring(0, deviceId.length() - 2), (short) 0x0000, cmdB5, false);

        }else {
            BaseMessage message = new BaseMessage();
            message.setCode(0);
            // The cache-hit path builds its own code 0 BaseMessage, so only this path gives the
            // handler a non-null message.
            HumiFunctions b5 = new Gson().fromJson(handle.get(deviceId), HumiFunctions.class);
            Log.d("rawData", "B5  " + b5.toString());
            responseHandler.getHumiFuncs(message, b5, "success");
        }
    }

    /**
     *
     * 用以清理能力集缓存数据
     *
     * */
    public void clearFunctionsRecord(ApplianceInfo applianceInfo, SharePerferenceHandle sharedPerferenceHandle) {
		// Removes the entry keyed by appliance id, so the next QueryDeviceInfo finds an empty
		// cache and resolves capabilities again.
		sharedPerferenceHandle.delete(applianceInfo.getApplianceId());
	}
	
	/**
	 * 用以获取B5。前提，B5指令查询正常
	 * */
	@Override
	public CmdB5 getFunctions(ApplianceInfo applianceInfo, SharePerferenceHandle sharedPerferenceHandle) {
		// Reads the object stored under the appliance id by setFunctions or by QueryB5ForAc, when
		// those ids are the same key.
		return (CmdB5)sharedPerferenceHandle.getObject((applianceInfo.getApplianceId()));
	}
	
	/**
	 * 用以设置按钮
	 * 0制冷
	 * 1制冷加热
	 * 2制热
	 * 3辅助电热
	 * */
	@Override
	public CmdB5 setFunctions(ApplianceInfo applianceInfo, int position, SharePerferenceHandle sharedPerferenceHandle) {
		// The value read here is discarded; the set below is built from scratch, not from the
		// cache.
		sharedPerferenceHandle.get(applianceInfo.getApplianceId());
		// Start from the base functions, then force nestCheck and unitChangeable on and record the
		// chosen mode position in hotcold.
		CmdB5 airplayUtils = new CmdB5();
		// 基础兼容
		airplayUtils.setBaseFunc();
		airplayUtils.nestCheck = true;
		airplayUtils.hotcold = position;
        airplayUtils.unitChangeable = true;
		
	  	// For protocol 0 setBaseFunc runs a second time, after nestCheck, hotcold and
	  	// unitChangeable were set, so whatever it resets wins for protocol 0.
	  	if (FactoryDataBody.getProtocol() == 0) {
	  		airplayUtils.setBaseFunc();
		}
    	if (FactoryDataBody.getProtocol() == 3) {
    		// B5Timeout only matters under protocol 3, which the QueryDeviceInfo fallback branch
    		// sets; then power calculation is hidden.
    		if (B5Timeout) {
				airplayUtils.powerCal = false;
			}
		}
		// Each position picks a mode preset. Protocol 0 turns both fan swings off, and other
		// protocols keep up-down swing on and left-right off. For example, position 2 under
		// protocol 3 gives toOnlyHot with updownFan true and leftrightFan false.
		switch (position) {
		case 0:
			airplayUtils.toOnlyCool();
			if (FactoryDataBody.getProtocol() == 0) {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = false;
			}else {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = true;
			}
			break;
		case 1:
			airplayUtils.toAllEnable();
			if (FactoryDataBody.getProtocol() == 0) {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = false;
			}else {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = true;
			}
			
		    break;
		case 2:
			airplayUtils.toOnlyHot();
			if (FactoryDataBody.getProtocol() == 0) {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = false;
			}else {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = true;
			}
			break;
		case 3:
			// Position 3 adjusts fans only for protocols 0 and 3; under any other protocol the
			// swing flags stay as toSubCool left them, and only protocol 3 also turns strongHot
			// off.
			airplayUtils.toSubCool();
			if (FactoryDataBody.getProtocol() == 3) {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = true;
				airplayUtils.strongHot = false;
			}
			if (FactoryDataBody.getProtocol() == 0) {
				airplayUtils.leftrightFan = false;
				airplayUtils.updownFan = false;
			}
			break;
		default:
			// Positions outside 0 to 3 enable everything and skip the fan adjustments, yet hotcold
			// still records the out-of-range position.
			airplayUtils.toAllEnable();
			break;
		}
		// The set is stored and then read back, so the caller gets whatever object the cache
		// returns, with hotcold set again on that object.
		sharedPerferenceHandle.updateObject(applianceInfo.getApplianceId(), airplayUtils);
		CmdB5 result = (CmdB5)sharedPerferenceHandle.getObject((applianceInfo.getApplianceId()));
		result.hotcold = position;
		return  result;
	}
	
	private String getErrResult(String errMsg){
		// Builds the error reply that the early-return checks hand to DataReceive, for example
		// errMsg "x" gives {"errorCode":"-2","msg":"x"}; the text is inserted between quotes as it
		// is.
		return "{\"errorCode\":\"-2\",\"msg\":\"" + errMsg +"\"}";
	}

	protected String getTargetURL(int urlCode) {
		// Defaults to the direct form, used by the account, family, appliance and
		// transparent-command requests.
		return getTargetURL(urlCode, false);
	}

	/* 透传接口经 map 中 40 号地址转发，目标地址放在 serviceUrl 参数中 */
	protected String getTargetURL(int urlCode, boolean transmit) {
		// For example, with transmit set and code 31 the result is server_url, a slash, the map
		// entry for 40, then "?serviceUrl=" and the map entry for 31; a code missing from the map
		// shows up as the text "null".
		String url;
		if (transmit) {
			url = server_url + "/" + map.get(Integer.valueOf(40)) + "?serviceUrl=" + map.get(Integer.valueOf(urlCode));
		} else {
			url = server_url + "/" + map.get(Integer.valueOf(urlCode));
		}
		return url;
	}
	
	@Override
	public void UserRegister(final String username, final String password,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Code 3 is the registration address; username and password go to FormGenerator
				// unchecked, and any validation happens on the server side.
				int urlCode = 3;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).UserRegisterRequest(username, password, 3));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	
	@Override
	public void forgetPasswd(final String email, final ResponseHandler responseHandler) {
		// A null or empty email fails synchronously on the caller's thread with the -2 JSON, and
		// no thread starts.
		if (email == null || email.equals("")){
			responseHandler.DataReceive(this.getErrResult("请输入emial地址"));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int urlCode = 10;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).resetPassword(email, 10));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	@Override
	public void getLoginId(final String username, final ResponseHandler responseHandler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The reply is expected to carry the login id that both userLogin overloads
				// require.
				int urlCode = 5;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode),
						FormGenerator.getInstance(securityBuilder).getLoginIDRequest(username, 5));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	@Override
	public void userLogin(final String username, final String password,
			final String loginId, final ResponseHandler responseHandler) {
		// Only null is rejected, so an empty loginId is still posted; this overload sends an empty
		// device token.
		if (loginId == null){
			responseHandler.DataReceive(this.getErrResult("请获取登陆ID"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 6;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).userLoginRequest(username, password, loginId, 6, ""));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	@Override
	public void userLogin(final String username, final String password,
						  final String loginId, final String deviceToken,final ResponseHandler responseHandler) {
		// Same as the overload above but forwards deviceToken, the only difference in the request.
		if (loginId == null){
			responseHandler.DataReceive(this.getErrResult("请获取登陆ID"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 6;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).userLoginRequest(username, password, loginId, 6, deviceToken));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	
	@Override
	public void userLogout(final String sessionId, final ResponseHandler responseHandler) {
		// Only a null session is refused; an empty string is still posted to code 7.
		if (sessionId == null){
			responseHandler.DataReceive(this.getErrResult("请登录"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 7;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).userLogoutRequest(sessionId, 7));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	
	@Override
	public void getUserInfo(final String sessionId, final ResponseHandler responseHandler) {
		// Both null and empty sessions fail synchronously, a stricter check than userLogout and
		// createFamily.
		if (sessionId == null || sessionId.equals("")){
			responseHandler.DataReceive(this.getErrResult("请登陆"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 8;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).getUserInfoRequest(sessionId, 8));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	@Override
	public void updatePasswd(final String oldPasswd,final String newPasswd, final String sessionId, final String acessToken,
			final ResponseHandler responseHandler) {
		// No argument checks; both passwords and the access token go straight to FormGenerator for
		// the code 9 address.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 9;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).modufyPassword(sessionId, acessToken, oldPasswd, newPasswd, 9));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	
	@Override
	public void createFamily(final String sessionId, final String name, final String des, final String address,
			final ResponseHandler responseHandler) {
		// Only the session is checked; name, description and address may be null or empty.
		if (sessionId == null){
			responseHandler.DataReceive(this.getErrResult("请登陆"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 12;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).createFamilyRequest(sessionId, name, des, address, 12));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	
	@Override
	public void getHomeList(final String sessionId, final ResponseHandler responseHandler) {
		if (sessionId == null){
			responseHandler.DataReceive(this.getErrResult("请登陆"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 11;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).getHomeListRequest(sessionId, 11));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	@Override
	public void getDeviceList(final String sessionId, final String homegoupId, final ResponseHandler responseHandler) {
		// Checks run in order, so a null session reports the login message even when homegoupId is
		// also missing.
		if (sessionId == null){
			responseHandler.DataReceive(this.getErrResult("请登陆"));
			return;
		} else if (homegoupId == null || homegoupId.equals("")){
			responseHandler.DataReceive(this.getErrResult("请获取家庭列表"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 14;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).getApplianceListRequest(sessionId, homegoupId, 14));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	@Override
	public void getDeviceInfo(final String sessionId, final String handlerId, final String applianceId, final ResponseHandler responseHandler) {
	}

	
	@Override
	public void activeDevice(final String sessionId, final String accessToken, final String applianceSn, 
			final String referSn, final String homegroupId, final String applianceName, 
			final String applianceType, final ResponseHandler responseHandler) {
		// Seven identifiers are posted to code 15 unchecked; whether activation succeeded is known
		// only from the server reply passed to the handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 15;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).activeApplianceRequest(sessionId, accessToken, applianceSn, referSn, homegroupId, applianceName, applianceType, 15));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	
	@Override
	public void deleteDevice(final String sessionId, final String applianceId,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 16;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).deleteAppianceRequest(sessionId, applianceId, 16));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	@Override
	public void transparentCmd(final String sessionId, final String accessToken, final String applianceId,
			final String funcId, final byte[] order,
			final ResponseHandler responseHandler) {
		if (applianceId == null){
			responseHandler.DataReceive(this.getErrResult("请获取设备"));
			return;
		}
		new Thread(new Runnable() {
			
			private String request() {
				int urlCode = 17;
				return HttpUtil.getInstance().post(getTargetURL(urlCode), 
				FormGenerator.getInstance(securityBuilder).applianceSendRequest(sessionId, accessToken, applianceId, funcId, order, 17, new MsgManager()));				
			}
			@Override
			public void run() {
				String response = request();
				/* 返回码为 3138 时重发，最多 RepeatTimes 次 */
				int retryCount = 0;
				while (true) {
					// Each response is parsed only to read its code; the handler still receives
					// the raw string, not the BaseMessage.
					BaseMessage baseMessage = JsonParser.getInstance().IsSuccess(response);
					Log.d("oemresult", "basemessage = " + baseMessage.toString());
					if (baseMessage.getCode() != 3138)
						break;
					Log.e("oemresult", "重发  basemessage = " + baseMessage.toString());
					if (XPGApplianceApi.RepeatTimes <= retryCount)
						break;
					retryCount += 1;
					response = request();
				}
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	/**
	 * Codes 3106, 3204 and 3205 open cls and finish the current activity; the non-short-circuit |
	 * evaluates all three comparisons but gives the same result as ||; any other code does
	 * nothing.
	 */
	public void sessionInvalid(int code, final Activity activity, final Class cls) {
		if (code == 3106 | code == 3204 | code == 3205){
			Intent intent = new Intent(activity,cls);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
	@Override
	public void refreshSession(final String sessionId,
			final ResponseHandler responseHandler) {
		// A null session fails synchronously; the refreshed session is only in the raw reply, and
		// this class does not store it.
		if (sessionId == null){
			responseHandler.DataReceive(this.getErrResult("请登陆"));
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				int urlCode = 22;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode),
						FormGenerator.getInstance(securityBuilder).refreshSession(sessionId, 22));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	@Override
	public void sendActivEmail(final String email, final ResponseHandler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Asks the server, at code 48, to send the activation mail to this address; the
				// address is not checked locally.
				int urlCode = 48;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode),
						FormGenerator.getInstance(securityBuilder).sendActiveEmail(email, 48));
				handler.DataReceive(response);
			}
		}).start();
	}

	/**
	 * 用以检查更新
	 * */
	@Override
	public void checkForUpdate(final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The update-check form carries only the code 41 and no app data.
				int urlCode = 41;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).app_checkforupdate(41));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	/**
	 * 用以版本更新
	 * */
	@Override
	public void getLastestAppInfo(final String versionCode, final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Passes the caller's versionCode to code 42; comparing it against the reply is
				// left to the handler.
				int urlCode = 42;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode), 
						FormGenerator.getInstance(securityBuilder).app_update(versionCode, 42));
				responseHandler.DataReceive(response);
			}
		}).start();
	}
	
	@Override
	public void UserIcon(final Context context, final String sessionId,
			final String filePath, final ResponseHandler responseHandler) {
		// Runs on the caller's thread and leaves threading and delivery to HttpUtil.userIcon. The
		// logged size is whole megabytes by integer division, so a 1.5 MB file logs 1 and a
		// missing file logs 0.
		File file = new File(filePath);
		Log.d("usericon", "file size = " + file.length() / 1024 / 1024);
		int urlCode = 43;
		HttpUtil.getInstance().userIcon(context, getTargetURL(urlCode), file, 
				FormGenerator.getInstance(securityBuilder).user_icon(sessionId, 43), responseHandler);
		
	}
	
	/** 本地上传图片接口 **/
	public void uploadIcon(String iconName, byte[] data) {
		
	}

	@Override
	public void getACCheckDetails(final String sessionId,final String accessToken, final String applianceId, 
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 31;
				// The function-service pattern: a JsonParser body is wrapped by app2baseTranmit
				// together with session and token, then posted through the relay URL, with code 31
				// as serviceUrl.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().AcCheckDetailsRequest(applianceId), 31));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	@Override
	public void startACCheck(final String sessionId,final String accessToken, final String applianceId,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 30;
				// Same relay path with code 30; it only starts the check, and its details come
				// later from getACCheckDetails.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().StartACCheckRequest(applianceId), 30));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	@Override
	public void getAppointList(final String sessionId,
			final String accessToken, final String applianceId,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 34;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().getApplianceAppointDetailRequest(applianceId), 34));
				responseHandler.DataReceive(response);
			}
		}).start();
	}

	@Override
	public void updateDeviceAppoint(final String sessionId,
			final String accessToken, final DeviceAppoint deviceAppoint,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 33;
				// The appointment JSON is built with the shared DateZoomTransformer instance, the
				// same one addDeviceAppoint and the T1 schedule calls pass.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
							JsonParser.getInstance().updateApplianceAppointRequest(deviceAppoint, DateZoomTransformer.getInstance()), 33));
				responseHandler.DataReceive(response);
			}
		}).start();
		
	}

	@Override
	public void addDeviceAppoint(final String sessionId,
			final String accessToken, final DeviceAppoint deviceAppoint,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 32;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().addApplianceAppointRequest(deviceAppoint, DateZoomTransformer.getInstance()), 32));
				responseHandler.DataReceive(response);
			}
		}).start();
		
	}

	@Override
	public void stopAppoint(final String sessionId, final String accessToken,
			final String appointId, final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 36;
				// Takes an appointment id rather than an appliance id; startAppoint, at code 35,
				// is its counterpart.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().closeApplianceAppointRequest(appointId), 36));
				responseHandler.DataReceive(response);
			}
		}).start();
		}

	@Override
	public void startAppoint(final String sessionId,
			final String accessToken, final String appointId,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 35;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().startApplianceAppointRequest(appointId), 35));
				responseHandler.DataReceive(response);
			}
		}).start();

	}

	@Override
	public void startCurveSleep(final String sessionId,
			final String accessToken, final String applianceId,
			final CurveSleep curveSleep, final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 26;
				// Start and update both send the CurveSleep content, at codes 26 and 25, while
				// stop at code 27 sends only the appliance id.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().StartSleepCurveRequest(applianceId, curveSleep), 26));
				responseHandler.DataReceive(response);
			}
		}).start();

	}

	@Override
	public void stopCurveSleep(final String sessionId,
			final String accessToken, final String applianceId,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 27;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().CloseSleepCurveRequest(applianceId), 27));
				responseHandler.DataReceive(response);
			}
		}).start();

	}

	@Override
	public void updateSleepCurve(final String sessionId,
			final String accessToken, final String applianceId,
			final CurveSleep curveSleep, final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 25;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().UpdateSleepCurveRequest(applianceId, curveSleep), 25));
				responseHandler.DataReceive(response);
			}
		}).start();

	}

	/**
	 * 每次设置月份数据都要改一下total day
	 * */
	public static int elecTotalDay = 30;
	@Override
	public void queryElec(final String sessionId,
			final String accessToken, final String applianceId, final int type, final int year,
			final int month, final int day, final ResponseHandler responseHandler) {
		/* get total day */
		elecTotalDay = DateUtil.getDayOfMonth(year + "-" + month + "-" + day);
		// The request always asks from the first of the month, with month zero-padded: month 3
		// gives year + "-03-01" and month 11 gives year + "-11-01"; day only affects elecTotalDay.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(year);
		stringBuilder.append("-");
		if (month < 10){
			stringBuilder.append("0");
		}
		stringBuilder.append(month);
		stringBuilder.append("-");
		stringBuilder.append("01");
		final String time = stringBuilder.toString();

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 23;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().queryElecRequest(applianceId, type, time), 23));
				responseHandler.DataReceive(response);
			}
		}).start();

	}
	
	@Override
	public void queryT1Temperature(final String sessionId,
			final String accessToken, final String applianceId,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 37;
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().queryT1Schedule(Long.parseLong(applianceId)), 37));
				responseHandler.DataReceive(response);
			}
		}).start();

	}

	@Override
	public void addT1Temperature(final String sessionId,
			final String accessToken, final String applianceId,
			final String time, final String week, final int repeat,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 38;
				// The schedule JSON comes from addT1Schedule; updateT1Temperature builds the same
				// body and differs only in using code 39 instead of 38.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().addT1Schedule(applianceId, time, week, repeat, DateZoomTransformer.getInstance()), 38));
				responseHandler.DataReceive(response);
			}
		}).start();

	}

	@Override
	public void getSleepCurveStatus(final String sessionId,
			final String accessToken, final String applianceId, final int type,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 24;
				// type is forwarded to the sleep-curve status JSON unchanged; its meaning is
				// decided by the JsonParser and the server.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().getSleepCurveStatusRequest(applianceId, type), 24));
				responseHandler.DataReceive(response);
			}
		}).start();

	}

	@Override
	public void updateT1Temperature(final String sessionId,
			final String accessToken, final String applianceId,
			final String time, final String week, final int repeat,
			final ResponseHandler responseHandler) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 39;
				// Same body as addT1Temperature; only the code 39 address tells the server this is
				// an update.
				String response = HttpUtil.getInstance().post(getTargetURL(urlCode, isFunc), 
						FormGenerator.getInstance(securityBuilder).app2baseTranmit(sessionId, accessToken, 
								JsonParser.getInstance().addT1Schedule(applianceId, time, week, repeat, DateZoomTransformer.getInstance()), 39));
				responseHandler.DataReceive(response);
			}
		}).start();

	}
	

	
	private AirConditionerFuncs getFuncsViaSN(String applianceSN) {
		// Used only after AirConditionerFuncSN.hasTargetSN returned true for the same serial.
		AirConditionerFuncs funcs = new AirConditionerFuncSN(applianceSN).getFuncs();
		return funcs;
	}
	
	
	/***
	     * 发送json格式的字符串
	     */
        public void TestPost(final String phoneNumber, final String password, final IHandler ih, final ResponseHandler responsehandler) {
		// Uses map entry 1 directly, not server_url, and prefixes ServerURL only when the entry
		// lacks "http"; the post goes through the caller's IHandler, and the reply is forwarded
		// through ResponseCallback. A missing entry makes url null and throws on contains.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int urlCode = 1;
				String url = map.get(urlCode);
				String url2 = url;
				if (!url.contains("http"))
					url2 = ServerURL + url;
				ih.post(url2, JsonParser.getInstance().TestPostRequest(phoneNumber, password), new ResponseCallback() {
					
					@Override
					public void receiveMessage(String json) {
						responsehandler.DataReceive(json);
					}
				});
			}
		}).start();
	}
	
	private static Humidification humi_status;

	/**
	 * Defaults are applied once, on first access; the stored object itself is returned, so changes
	 * a caller makes to it change the shared status.
	 */
	public static Humidification getHumidification() {
		if (humi_status == null) {
			humi_status = new Humidification();
			humi_status.powerMode = 1;
			humi_status.windSpeed = 0x66;
			humi_status.humidity = 0x00;
			humi_status.humidity_set = 0x32;
		}
		return humi_status;
	}
	public static void setHumidification(Humidification new_status) {
		// Stores a new Humidification built from the argument instead of keeping the caller's
		// reference.
		humi_status = new Humidification(new_status);
	}
	
	private static DeHumidification dehumi_status;

    /**
     * Same lazy-default pattern as getHumidification, with no initial humidity reading set, and it
     * also returns the stored object itself.
     */
    public static DeHumidification getDeHumidification() {
        if ( dehumi_status == null) {
            dehumi_status = new DeHumidification();
            dehumi_status.powerMode = 1;
            dehumi_status.windSpeed = 0x28;
            dehumi_status.humidity_set = 0x32;
        }
        return dehumi_status;
    }

    public static void setDeHumidification( DeHumidification new_status) {
        dehumi_status = new DeHumidification(new_status);
    }
	
	private static DeviceStatus status;

    /**
     * Unlike the humidity getters, this returns a new DeviceStatus built from the stored one, and
     * QueryDeviceInfo replaces the stored status through setDeviceStatus on every reply.
     */
    public static DeviceStatus getDeviceStatus() {
        if (status == null) {
            status = new DeviceStatus();
			status.setTemperature = 26;
			status.powerStatus = 1;
			status.fanSpeed = 0x66;
			status.mode = 2;
        }
		return  new DeviceStatus(status);
    }	
	public static void setDeviceStatus(DeviceStatus new_status) {
		status = new DeviceStatus(new_status);
    }

	/**
	 * Maximum number of re-posts in transparentCmd after a 3138 reply, so a command is posted at
	 * most RepeatTimes + 1 times.
	 */
	public static int RepeatTimes = 2;
}

/*
 * Shows and changes a device's on timer, off timer, sleep curve and heating switch. In onResume it
 * fetches the appointment list and sleep curves through BusinessApi, and device status frames
 * arrive through an MSmartSDK transport listener. Every callback posts its result to UIHandler
 * with a message code, and the handler updates the views and the static Content fields that the
 * timer and sleep-curve screens also read. Clicks either toggle a feature with a start or stop API
 * call, whose confirmation comes back as another handler message, or move to another screen. Some
 * of those moves load data first and navigate from the handler.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.api.handler.DateZoomTransformer;
import com.branoro.api.command.DataBodyDevOld;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;
import com.example.mideaoem.utils.DataUtils;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.api.BusinessApi;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A single onClick switch serves every row and switch image that initView registers.
 */
public class FunctionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled from the first on and off appointments: times go in tv_on_time and tv_off_time, and
	 * weekday labels in tv_on_week and tv_off_week.
	 */
	private TextView tv_on_time, tv_off_time, tv_on_week, tv_off_week, tv_time22,
			tv_timer11;
	/**
	 * Local copies of whether the on appointment, off appointment and sleep curve are active.
	 * onClick reads them to choose between the stop and start calls, and only a successful
	 * response flips them.
	 */
	private boolean is_on_time, is_off_time, is_sleep;

	private ImageView iv_on_time, iv_off_time, iv_sleep, iv_heat, iv_heat_8;

	/**
	 * Created in onCreate on the main thread, so handleMessage runs there. Network and SDK
	 * callbacks reach the views only through it.
	 */
	private Handler UIHandler;

	/**
	 * Localized day strings loaded in initView. weekToString output is compared with
	 * MonTuesWedThurFriSatSun to detect a timer set for all seven days.
	 */
	String MonTuesWedThurFriSatSun;
	private String Mon, Tues, Wed, Thur, Fri, Sat, Sun,
			Everyday;
	/**
	 * The last parsed appointment list. When it is non-null, clicks on the timer rows open their
	 * screens without fetching again.
	 */
	List<DeviceAppoint> currappointlist;
	/**
	 * isclose1 is set when the appointment response arrives and isclose2 when the sleep response
	 * arrives, or at once in getSleep for modes it does not fetch. Handler cases 1 and 2 hide the
	 * loader only when both are true.
	 */
	boolean isclose1, isclose2;

	/**
	 * Holds the same reference as Content.currstatus, so fields written through it in setEightHeat
	 * and dianfure change the shared status object. Cases 0 and 18 re-point it.
	 */
	DeviceStatus set_DeviceStatus = Content.currstatus;
	private boolean isHeatOn;
	/**
	 * Kept in a field so onDestroy can unregister the exact instance that was registered.
	 */
	private MSmartTransportDataListener dataListener;
	/**
	 * These flags are only ever set to true. After the first on or off appointment is shown, later
	 * lists in this activity instance cannot replace it.
	 */
	boolean isget_on_time, isget_off_time;

	/**
	 * Builds the screen, registers the transport listener, creates UIHandler and wires the views.
	 * The data fetches start later, in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function);

		initTopLeft(true, R.drawable.icon_back);
		initTitle(R.string.function);
		initTopRight(true, 0, R.drawable.icon_set);

		// Receives device responses from the SDK transport. onSuccess decodes status frames into a
		// DeviceStatus, and onFailure reports the error code.
		MSmartSDK.getInstance().getTransportManager()
				.registerDataResponseListener(dataListener = new MSmartTransportDataListener() {
					@Override
					public void onSuccess(Map<String, Object> result) {
						hideLoad();
						if (result.containsKey("data")) {
							byte[] dataBytes = (byte[]) result.get("data");
							// Byte 10 of the raw frame is checked, so frames must be at least 11
							// bytes long. 0xc0 and 0xC0 are the same byte value, as are 0xa0 and
							// 0xA0. Only the first value is decoded below; the second passes this
							// test and then does nothing.
							if (dataBytes[10] == (byte) 0xc0
									|| dataBytes[10] == (byte) 0xC0
									|| dataBytes[10] == (byte) 0xa0
									|| dataBytes[10] == (byte) 0xA0) {
								Log.i("", "");
								if (dataBytes[10] == (byte) 0xc0
										|| dataBytes[10] == (byte) 0xC0) {
									// The frame is parsed into a DeviceStatus and posted as
									// message 18, where it is stored in Content on the UI thread.
									FactoryDataBody body = (FactoryDataBody) FactoryDataBody
											.cmdResponse(0);
									DeviceStatus status = (DeviceStatus) body
											.toObject(dataBytes);
									Log.i("", "");
									UIHandler
											.obtainMessage(18, status)
											.sendToTarget();
								}
							}
						}
						Log.i("", "");
					}

					@Override
					public void onFailure(Map<String, Object> result) {
						Log.i("", "");
						hideLoad();
						if (result.containsKey("errorCode")) {
							int errorCode = (Integer) result.get("errorCode");
							String errorMsg = (String) result.get("errorMsg");
							UIHandler.obtainMessage(0,
									StringUtils.errorCodeToString(errorCode))
									.sendToTarget();
							api.sessionInvalid(errorCode, FunctionActivity.this,
									SignInActivity.class);
						}
					}
				});

		// Message codes: 0 is an error toast. 1, 101 and 102 carry appointment lists, and 101 and
		// 102 then open the on or off timer screen. 2, 201 and 205 carry sleep-curve arrays, and
		// 201 then opens the curve screen. 11 to 16 confirm toggles, and 18 carries a decoded
		// device status.
		UIHandler = new Handler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				// Error path. msg.obj is already a display string, mapped by StringUtils or taken
				// from the server.
				case 0:
					hideLoad();
					set_DeviceStatus = Content.currstatus;
					Toast.makeText(getApplicationContext(), (String) msg.obj,
							Toast.LENGTH_LONG).show();
					break;
				// The first switcher appointment becomes the on timer and the first non-switcher
				// one the off timer. Example: for the list [off A, on B, on C], B and A are shown,
				// and C is skipped because isget_on_time is already true.
				case 1:
					currappointlist = (List<DeviceAppoint>) msg.obj;
					Log.d("tag", "currappointlist=" + currappointlist.toString());

					if (currappointlist != null) {

						for (DeviceAppoint d : currappointlist) {
							if (!isget_on_time && d.isSwitcher()) {
								String on = d.getWeek();
								Log.d("tag", "on=" + on);
								// The chained assignment puts the same label in both
								// Content.on_week and Content.set_on_week.
								Content.set_on_week = Content.on_week = weekToString(on);
								tv_on_time.setText(d.getTime());
								tv_on_week.setText("");
								// A week label appears only for repeating appointments, and a full
								// seven-day set collapses to Everyday. Example: week "1234567"
								// yields the seven day strings joined, which equals
								// MonTuesWedThurFriSatSun only if that resource is exactly that
								// concatenation.
								if (Content.on_week
										.equals(MonTuesWedThurFriSatSun)) {
									if (d.isRepeat())
										tv_on_week.setText(Everyday);
								} else {
									if (d.isRepeat())
										tv_on_week.setText(Content.on_week);
								}

								// isStatus drives both the switch image and is_on_time, which the
								// imageView1 click uses to choose between stop and start.
								is_on_time = d.isStatus();
								if (is_on_time) {
									iv_on_time
											.setImageResource(R.drawable.switch_on);
								} else {
									iv_on_time
											.setImageResource(R.drawable.switch_off);
								}

								// Saved so the imageView1 click can send this appointment's id.
								Content.on_appoint = d;
								Content.set_on_week_is_repeat = d.isRepeat();

								isget_on_time = true;
							}
							// The switcher flag alone decides the branch, so one appointment fills
							// either the on slot or the off slot, never both.
							if (!isget_off_time && !d.isSwitcher()) {
								String off = d.getWeek();
								Content.set_off_week = Content.off_week = weekToString(off);
								tv_off_time.setText(d.getTime());
								tv_off_week.setText("");
								if (Content.off_week
										.equals(MonTuesWedThurFriSatSun)) {
									if (d.isRepeat())
										tv_off_week.setText(Everyday);
								} else {
									if (d.isRepeat())
										tv_off_week.setText(Content.off_week);
								}

								is_off_time = d.isStatus();
								if (is_off_time) {
									iv_off_time
											.setImageResource(R.drawable.switch_on);
								} else {
									iv_off_time
											.setImageResource(R.drawable.switch_off);
								}

								Content.off_appoint = d;
								Content.set_off_week_is_repeat = d.isRepeat();

								isget_off_time = true;
							}
						}
					}
					// Hides the loader only when the sleep fetch has also reported, whichever of
					// the two finishes last.
					if (isclose1 && isclose2) {
						hideLoad();
					}
					break;
				// The first curve with status 2 becomes active. Until one is found, every other
				// curve sets curves[3] as a fallback, so a non-empty array needs at least four
				// entries. Example: statuses [1,1,2,1] set curves[3] twice, then pick curves[2]
				// and stop. An empty array leaves the previous Content curve in place.
				case 2:
					Content.curves = (CurveSleep[]) msg.obj;
					for (CurveSleep d : Content.curves) {

						if (d.getCurveStatus() == 2) {
							// After the chained assignment, set_currCurve and currCurve name the
							// same object, which is tagged with the device's current mode.
							Content.set_currCurve = Content.currCurve = d;
							Content.currCurve.setCurveMode(Content.currstatus.mode);
							Content.set_currCurve
									.setCurveMode(Content.currstatus.mode);
							is_sleep = true;
							iv_sleep.setImageResource(R.drawable.switch_on);
							break;
						} else {
							// Fallback curve. The sleep switch shows off unless a later entry has
							// status 2.
							Content.set_currCurve = Content.currCurve = Content.curves[3];
							Content.currCurve.setCurveMode(Content.currstatus.mode);
							Content.set_currCurve
									.setCurveMode(Content.currstatus.mode);

							is_sleep = false;
							iv_sleep.setImageResource(R.drawable.switch_off);
						}
					}

					Log.d("tag", "sleep_i=" + Content.set_currCurve.getCurveType());
					if (isclose1 && isclose2) {
						hideLoad();
					}
					break;
				// Confirmations of the toggles sent from onClick. 11 and 13 switch the on or off
				// timer image off, and 12 and 14 switch it on.
				case 11:
					hideLoad();
					iv_on_time.setImageResource(R.drawable.switch_off);
					break;
				case 12:
					hideLoad();
					iv_on_time.setImageResource(R.drawable.switch_on);
					break;
				case 13:
					hideLoad();
					iv_off_time.setImageResource(R.drawable.switch_off);
					break;
				case 14:
					hideLoad();
					iv_off_time.setImageResource(R.drawable.switch_on);
					break;
				// 15 and 16 also write curve status 1 or 2 into Content.currCurve, matching the
				// value that case 2 treats as active.
				case 15:
					hideLoad();
					Content.currCurve.setCurveStatus(1);
					iv_sleep.setImageResource(R.drawable.switch_off);
					break;
				case 16:
					hideLoad();
					Content.currCurve.setCurveStatus(2);
					iv_sleep.setImageResource(R.drawable.switch_on);
					break;

				// A decoded status from the transport listener. The heat switch shows on only in
				// mode 4 with Eight_Hot equal to 1.
				case 18:
					Content.currstatus = (DeviceStatus) msg.obj;
					set_DeviceStatus = Content.currstatus;
					if (Content.currstatus != null
							&& Content.currstatus.mode == 4
							&& Content.currstatus.Eight_Hot == 1) {
						isHeatOn = true;
						iv_heat.setImageResource(R.drawable.switch_on);
						// With heat on and no known curve, a curve fetch is started with code 205,
						// and its handler hides the loader. Otherwise the sleep image is set from
						// the known curve's status.
						if (Content.currCurve == null) {
							getSleep(205);
						} else {
							if (Content.currCurve.getCurveStatus() == 2) {
								iv_sleep.setImageResource(R.drawable.switch_on);
							} else {
								iv_sleep.setImageResource(R.drawable.switch_off);
							}
							hideLoad();
						}
					} else {
						isHeatOn = false;
						iv_heat.setImageResource(R.drawable.switch_off);
						hideLoad();
					}
					break;
				// The same parsing as case 1, then TimerActivity opens and this screen finishes.
				// It is requested by the relativeLayout1 click when no list was loaded yet.
				case 101:
					currappointlist = (List<DeviceAppoint>) msg.obj;
					if (currappointlist != null) {

						for (DeviceAppoint d : currappointlist) {
							if (!isget_on_time && d.isSwitcher()) {
								String on = d.getWeek();
								Log.d("tag", "on=" + on);
								Content.set_on_week = Content.on_week = weekToString(on);
								tv_on_time.setText(d.getTime());
								tv_on_week.setText("");
								if (Content.on_week
										.equals(MonTuesWedThurFriSatSun)) {
									if (d.isRepeat())
										tv_on_week.setText(Everyday);
								} else {
									if (d.isRepeat())
										tv_on_week.setText(Content.on_week);
								}

								is_on_time = d.isStatus();
								if (is_on_time) {
									iv_on_time
											.setImageResource(R.drawable.switch_on);
								} else {
									iv_on_time
											.setImageResource(R.drawable.switch_off);
								}

								Content.on_appoint = d;
								Content.set_on_week_is_repeat = d.isRepeat();

								isget_on_time = true;
							}
							if (!isget_off_time && !d.isSwitcher()) {
								String off = d.getWeek();
								Log.d("tag", "off=" + off);
								Content.set_off_week = Content.off_week = weekToString(off);
								tv_off_time.setText(d.getTime());
								tv_off_week.setText("");
								if (Content.off_week
										.equals(MonTuesWedThurFriSatSun)) {
									if (d.isRepeat())
										tv_off_week.setText(Everyday);
								} else {
									if (d.isRepeat())
										tv_off_week.setText(Content.off_week);
								}

								is_off_time = d.isStatus();
								if (is_off_time) {
									iv_off_time
											.setImageResource(R.drawable.switch_on);
								} else {
									iv_off_time
											.setImageResource(R.drawable.switch_off);
								}

								Content.off_appoint = d;
								Content.set_off_week_is_repeat = d.isRepeat();

								isget_off_time = true;
							}
						}
					}
					Intent intent = new Intent(FunctionActivity.this,
							TimerActivity.class);
					startActivity(intent);
					finish();
					break;
				// The same parsing as case 1, then TimerOffActivity opens. It is requested by the
				// relativeLayout2 click when no list was loaded yet.
				case 102:
					hideLoad();
					currappointlist = (List<DeviceAppoint>) msg.obj;
					if (currappointlist != null) {

						for (DeviceAppoint d : currappointlist) {
							if (!isget_on_time && d.isSwitcher()) {
								String on = d.getWeek();
								Log.d("tag", "on=" + on);
								Content.set_on_week = Content.on_week = weekToString(on);
								tv_on_time.setText(d.getTime());
								tv_on_week.setText("");
								if (Content.on_week
										.equals(MonTuesWedThurFriSatSun)) {
									if (d.isRepeat())
										tv_on_week.setText(Everyday);
								} else {
									if (d.isRepeat())
										tv_on_week.setText(Content.on_week);
								}

								is_on_time = d.isStatus();
								if (is_on_time) {
									iv_on_time
											.setImageResource(R.drawable.switch_on);
								} else {
									iv_on_time
											.setImageResource(R.drawable.switch_off);
								}

								Content.on_appoint = d;
								Content.set_on_week_is_repeat = d.isRepeat();

								isget_on_time = true;
							}
							if (!isget_off_time && !d.isSwitcher()) {
								String off = d.getWeek();
								Log.d("tag", "off=" + off);
								Content.set_off_week = Content.off_week = weekToString(off);
								tv_off_time.setText(d.getTime());
								tv_off_week.setText("");
								if (Content.off_week
										.equals(MonTuesWedThurFriSatSun)) {
									if (d.isRepeat())
										tv_off_week.setText(Everyday);
								} else {
									if (d.isRepeat())
										tv_off_week.setText(Content.off_week);
								}

								is_off_time = d.isStatus();
								if (is_off_time) {
									iv_off_time
											.setImageResource(R.drawable.switch_on);
								} else {
									iv_off_time
											.setImageResource(R.drawable.switch_off);
								}

								Content.off_appoint = d;
								Content.set_off_week_is_repeat = d.isRepeat();

								isget_off_time = true;
							}
						}
					}
					Intent intent1 = new Intent(FunctionActivity.this,
							TimerOffActivity.class);
					startActivity(intent1);
					finish();
					hideLoad();
					break;

				// The same curve selection as case 2, then navigation to SleepCurveActivity. It is
				// requested by the sleep clicks when no curve was known.
				case 201:
					Content.curves = (CurveSleep[]) msg.obj;
					for (CurveSleep d : Content.curves) {

						if (d.getCurveStatus() == 2) {
							Content.set_currCurve = Content.currCurve = d;
							Content.currCurve.setCurveMode(Content.currstatus.mode);
							Content.set_currCurve
									.setCurveMode(Content.currstatus.mode);

							is_sleep = true;
							iv_sleep.setImageResource(R.drawable.switch_on);
							break;
						} else {
							Content.set_currCurve = Content.currCurve = Content.curves[3];
							Content.currCurve.setCurveMode(Content.currstatus.mode);
							Content.set_currCurve
									.setCurveMode(Content.currstatus.mode);

							is_sleep = false;
							iv_sleep.setImageResource(R.drawable.switch_off);
						}
					}

					Log.d("tag", "sleep_i=" + Content.set_currCurve.getCurveType());
					// Navigates only in modes 2 and 4, the same modes for which getSleep sends a
					// request.
					if (Content.currstatus.mode == 2) {

						Intent intent3 = new Intent(FunctionActivity.this,
								SleepCurveActivity.class);
						startActivity(intent3);
						finish();
					} else if (Content.currstatus.mode == 4) {

						Intent intent3 = new Intent(FunctionActivity.this,
								SleepCurveActivity.class);
						startActivity(intent3);
						finish();
					}
					hideLoad();
					break;
				// The curve selection only, without navigation. It follows the fetch started by
				// case 18.
				case 205:
					Content.curves = (CurveSleep[]) msg.obj;
					for (CurveSleep d : Content.curves) {

						if (d.getCurveStatus() == 2) {
							Content.set_currCurve = Content.currCurve = d;
							Content.currCurve.setCurveMode(Content.currstatus.mode);
							Content.set_currCurve
									.setCurveMode(Content.currstatus.mode);
							is_sleep = true;
							iv_sleep.setImageResource(R.drawable.switch_on);
							break;
						} else {
							Content.set_currCurve = Content.currCurve = Content.curves[3];
							Content.currCurve.setCurveMode(Content.currstatus.mode);
							Content.set_currCurve
									.setCurveMode(Content.currstatus.mode);

							is_sleep = false;
							iv_sleep.setImageResource(R.drawable.switch_off);
						}
					}

					hideLoad();
					break;
				}
			}

		};

		// Runs after UIHandler is assigned, and fills the view fields that the handler cases write
		// to.
		initView();
	}

	/**
	 * Fetches the device's appointments, builds a DeviceAppoint for each JSON entry and posts the
	 * list with the caller's code. The same request therefore serves the plain refresh (1) and the
	 * navigate-after-load paths (101 and 102).
	 */
	private void getAppoint(final int what) {
		showLoad();
		BusinessApi.getInstance().getAppointList(
				Content.currDevice.getApplianceId(), new ResponseHandler() {
					@Override
					public void DataReceive(String result) {
						Log.v("", "");
						JSONObject rsObj = (JSONObject) JSONObject
								.parse(result);
						// A response without errCode posts nothing, so the loader shown above
						// stays up.
						if (rsObj.containsKey("errCode")) {
							int errCode = rsObj.getInteger("errCode");
							String errMsg = rsObj.getString("errMsg");
							// Set for both success and error codes, so a failed fetch still lets
							// the combined loader check pass.
							isclose1 = true;

							if (errCode == 0) {
								List<DeviceAppoint> appointlist = new ArrayList<DeviceAppoint>();
								JSONArray array = null;
								JSONObject object = null;

								// With no result key, an empty list is still posted.
								// currappointlist then becomes non-null, and the row clicks
								// navigate without fetching.
								if (rsObj.containsKey("result")) {
									array = rsObj.getJSONArray("result");
									DeviceAppoint appoint = null;
									for (int i = 0; i < array.size(); i++) {
										object = array.getJSONObject(i);
										appoint = new DeviceAppoint();
										appoint.setApplianceAppointId(object
												.get("id").toString());
										appoint.setApplianceId(object.get(
												"applianceid").toString());
										// These integer flags mean true only when they equal 2;
										// any other value, such as 1, means false. The casts
										// expect JSON integers.
										appoint.setSwitcher((Integer) (object
												.get("switcher")) == 2 ? true
												: false);
										// The time string goes through DateZoomTransformer.toLocal
										// before it is stored and displayed.
										appoint.setTime(DateZoomTransformer
												.getInstance().toLocal(
														object.get("time")
																.toString()));
										appoint.setWeek(object.get("week")
												.toString());
										appoint.setRepeat((Integer) object
												.get("repeat") == 2 ? true
												: false);
										appoint.setStatus((Integer) object
												.get("status") == 2 ? true
												: false);
										appointlist.add(appoint);
									}
								}
								UIHandler.obtainMessage(what, appointlist)
										.sendToTarget();
							} else {
								// The mapped error text is shown, and the three listed codes also
								// send the user to SignInActivity and finish this screen.
								UIHandler.obtainMessage(0,
										StringUtils.errorCodeToString(errCode))
										.sendToTarget();
								if (errCode == 3106
										|| errCode == 3204
										|| errCode == 3205) {
									Intent intent = new Intent(
											FunctionActivity.this,
											SignInActivity.class);
									startActivity(intent);
									finish();
								}
							}
						}
					}
				});
	}

	/**
	 * Fetches sleep curves only when Content.currstatus.mode is 2 or 4, passing the mode to the
	 * request. Content.currstatus must be non-null. The parsed array is posted with the caller's
	 * code: 2 to refresh, 201 to refresh and open the curve screen, and 205 to refresh after a
	 * status update.
	 */
	private void getSleep(final int code) {
		if (Content.currstatus.mode == 2) {
			showLoad();
			BusinessApi.getInstance().getSleepCurveStatus(
					Content.currDevice.getApplianceId(),
					Content.currstatus.mode, new ResponseHandler() {
						@Override
						public void DataReceive(String result) {
							JSONObject rsObj = (JSONObject) JSONObject
									.parse(result);
							if (rsObj.containsKey("errCode")) {
								int errCode = (Integer) rsObj.get("errCode");
								String errMsg = rsObj.getString("errMsg");
								isclose2 = true;

								if (errCode == 0) {
									List<CurveSleep> list = new ArrayList<CurveSleep>();
									JSONArray array = null;
									JSONObject object = null;

									if (rsObj.containsKey("result")) {
										array = rsObj.getJSONArray("result");
										CurveSleep appointAuto = null;
										for (int i = 0; i < array.size(); i++) {
											object = array.getJSONObject(i);
											appointAuto = new CurveSleep();
											// Each entry supplies an integer status, its type
											// stored as text, and value0 to value9 packed in order
											// into a ten-element array.
											appointAuto.setCurveStatus(object
													.getInteger("status"));
											appointAuto.setCurveType(object
													.getInteger("type")
													.toString());
											appointAuto.setValues(new float[] {
													object.getFloat("value0"),
													object.getFloat("value1"),
													object.getFloat("value2"),
													object.getFloat("value3"),
													object.getFloat("value4"),
													object.getFloat("value5"),
													object.getFloat("value6"),
													object.getFloat("value7"),
													object.getFloat("value8"),
													object.getFloat("value9") });
											list.add(appointAuto);
										}
									}
									// Copied into an array because every curve handler case casts
									// msg.obj to CurveSleep[].
									CurveSleep[] sleepcurve = new CurveSleep[list
											.size()];
									for (int i = 0; i < sleepcurve.length; i++)
										sleepcurve[i] = list.get(i);

									UIHandler.obtainMessage(code, sleepcurve)
											.sendToTarget();
								} else {
									UIHandler.obtainMessage(
											0,
											StringUtils.errorCodeToString(errCode))
											.sendToTarget();
									if (errCode == 3106
											|| errCode == 3204
											|| errCode == 3205) {
										Intent intent = new Intent(
												FunctionActivity.this,
												SignInActivity.class);
										startActivity(intent);
										finish();
									}
								}
							}
						}
					});
		} else if (Content.currstatus.mode == 4) {
			// The mode 4 path sends the same request and parses it the same way, with mode 4 as
			// the parameter.
			showLoad();
			BusinessApi.getInstance().getSleepCurveStatus(
					Content.currDevice.getApplianceId(),
					Content.currstatus.mode, new ResponseHandler() {
						@Override
						public void DataReceive(String result) {
							JSONObject rsObj = (JSONObject) JSONObject
									.parse(result);
							if (rsObj.containsKey("errCode")) {
								int errCode = (Integer) rsObj.get("errCode");
								String errMsg = rsObj.getString("errMsg");
								isclose2 = true;

								if (errCode == 0) {
									List<CurveSleep> list = new ArrayList<CurveSleep>();
									JSONArray array = null;
									JSONObject object = null;

									if (rsObj.containsKey("result")) {
										array = rsObj.getJSONArray("result");
										CurveSleep appointAuto = null;
										for (int i = 0; i < array.size(); i++) {
											object = array.getJSONObject(i);
											appointAuto = new CurveSleep();
											appointAuto.setCurveStatus(object
													.getInteger("status"));
											appointAuto.setCurveType(object
													.getInteger("type")
													.toString());
											appointAuto.setValues(new float[] {
													object.getFloat("value0"),
													object.getFloat("value1"),
													object.getFloat("value2"),
													object.getFloat("value3"),
													object.getFloat("value4"),
													object.getFloat("value5"),
													object.getFloat("value6"),
													object.getFloat("value7"),
													object.getFloat("value8"),
													object.getFloat("value9") });
											list.add(appointAuto);
										}
									}
									CurveSleep[] sleepcurve = new CurveSleep[list
											.size()];
									for (int i = 0; i < sleepcurve.length; i++)
										sleepcurve[i] = list.get(i);

									UIHandler.obtainMessage(code, sleepcurve)
											.sendToTarget();
								} else {
									UIHandler.obtainMessage(
											0,
											StringUtils.errorCodeToString(errCode))
											.sendToTarget();
									if (errCode == 3106
											|| errCode == 3204
											|| errCode == 3205) {
										Intent intent = new Intent(
												FunctionActivity.this,
												SignInActivity.class);
										startActivity(intent);
										finish();
									}
								}
							}
						}
					});
		} else {
			// No request in other modes. isclose2 is marked at once so the appointment handler can
			// still hide the loader.
			isclose2 = true;
		}
	}

	/**
	 * Loads the localized strings, hides the rows for features the device record lacks, registers
	 * click listeners and sets the heat image from the current status.
	 */
	private void initView() {
		MonTuesWedThurFriSatSun = this.getResources().getString(
				R.string.MonTuesWedThurFriSatSun);
		Mon = this.getResources().getString(R.string.Mon);
		Tues = this.getResources().getString(R.string.Tues);
		Wed = this.getResources().getString(R.string.Wed);
		Thur = this.getResources().getString(R.string.Thur);
		Fri = this.getResources().getString(R.string.Fri);
		Sat = this.getResources().getString(R.string.Sat);
		Sun = this.getResources().getString(R.string.Sun);
		Everyday = this.getResources().getString(R.string.Everyday);
		// && binds tighter than ||, so this means (record present and not hot) or (record present
		// and not eightHot). The heat row is hidden when a capability record exists and lacks
		// either flag; with no record it stays visible.
		if (Content.acCmdB5 != null && !Content.acCmdB5.hot || Content.acCmdB5 != null && !Content.acCmdB5.eightHot) {
			RelativeLayout heat_layout = (RelativeLayout) this
					.findViewById(R.id.heat_layout);
			heat_layout.setVisibility(View.GONE);
		}

		RelativeLayout relativeLayout4 = (RelativeLayout) this
				.findViewById(R.id.relativeLayout4);
		relativeLayout4.setOnClickListener(this);
		// The self-check row is hidden only when a record exists and reports no selfcheck.
		if (Content.acCmdB5 != null && !Content.acCmdB5.selfcheck) {
			relativeLayout4.setVisibility(View.GONE);
		} else {
			relativeLayout4.setVisibility(View.VISIBLE);
		}

		RelativeLayout relativeLayout1 = (RelativeLayout) this
				.findViewById(R.id.relativeLayout1);
		RelativeLayout relativeLayout2 = (RelativeLayout) this
				.findViewById(R.id.relativeLayout2);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);

		ImageView iv_auto_setting = (ImageView) this
				.findViewById(R.id.imageView33);
		iv_auto_setting.setOnClickListener(this);

		// Fields are mapped to layout ids, for example tv_on_time to R.id.timer11 and tv_off_time
		// to R.id.time22.
		tv_on_time = (TextView) this.findViewById(R.id.timer11);
		tv_off_time = (TextView) this.findViewById(R.id.time22);
		tv_on_week = (TextView) this.findViewById(R.id.textView1);
		tv_off_week = (TextView) this.findViewById(R.id.textView2);

		iv_on_time = (ImageView) this.findViewById(R.id.imageView1);
		iv_off_time = (ImageView) this.findViewById(R.id.imageView2);
		iv_sleep = (ImageView) this.findViewById(R.id.imageView3);
		iv_sleep.setOnClickListener(this);

		iv_on_time.setOnClickListener(this);
		iv_off_time.setOnClickListener(this);

		iv_heat = (ImageView) findViewById(R.id.iv_heat);
		iv_heat.setOnClickListener(this);
		// The same heat rule as handler case 18: on only in mode 4 with Eight_Hot equal to 1.
		if (Content.currstatus != null && Content.currstatus.mode == 4
				&& Content.currstatus.Eight_Hot == 1) {
			isHeatOn = true;
			iv_heat.setImageResource(R.drawable.switch_on);
		} else {
			isHeatOn = false;
			iv_heat.setImageResource(R.drawable.switch_off);
		}
	}

	@SuppressWarnings("static-access")
	private void setEightHeat(byte on) {
		if (Content.currUser == null || Content.currDevice == null) {
			Toast.makeText(this, R.string.Deviceisnotconnected,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (Content.currstatus != null) {
			showLoad();
			set_DeviceStatus.Eight_Hot = on;
			set_DeviceStatus.eco = 0;
			set_DeviceStatus.mode = 4;
			set_DeviceStatus.powerStatus = 1;
			FactoryDataBody body = FactoryDataBody
					.createFactoryDataBody(64);
			body.updateProtocol((byte) 3);
			body.setDataBodyStatus(set_DeviceStatus);
			// The DataBodyDevOld toBytes(false) output is the payload that is sent. The hex string
			// of toBytes() is only logged.
			byte[] data = ((DataBodyDevOld) body).toBytes(false);
			String dataString = DataUtils.getByteArrayToHexString(body
					.toBytes());
			Log.i("more", "新查询：" + dataString);
			// Sent through the SDK transport, so any reply arrives at dataListener.
			MSmartSDK.getInstance().getTransportManager()
					.sendDataMessage(Content.currDevice.getApplianceId().toString(), (short) 0, data, false);
		}
	}

	/**
	 * Copies the acCmdB5 dianfure capability into set_DeviceStatus.ptcAssis as 1 or 0, and 0 when
	 * there is no record. It runs before setEightHeat so the flag travels in the same frame.
	 */
	private void dianfure() {
		if (Content.acCmdB5 != null && Content.acCmdB5.dianfure) {
			set_DeviceStatus.ptcAssis = 1;
		} else {
			set_DeviceStatus.ptcAssis = 0;
		}
	}

	/**
	 * Refreshes both lists each time the screen comes to the front. Without a user or device
	 * nothing is fetched, and only the toast shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (Content.currUser == null || Content.currDevice == null) {
			Toast.makeText(this, "Device is'not connected.", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The two requests run at the same time. Whichever of codes 1 and 2 is handled last hides
		// the loader.
		getAppoint(1);
		getSleep(2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(dataListener);
	}

	/**
	 * Instead of the default back behaviour, this starts DeviceControlActivity and finishes this
	 * screen, the same as the top-left button.
	 */
	@Override
	public void onBackPressed() {
		Intent startMain = new Intent(FunctionActivity.this,
				DeviceControlActivity.class);
		startActivity(startMain);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_left:
			Intent startMain = new Intent(FunctionActivity.this,
					DeviceControlActivity.class);
			startActivity(startMain);
			finish();
			break;
		case R.id.layout_top_right_icon:
			Intent startActivity = new Intent(FunctionActivity.this,
					InformationActivity.class);
			startActivity(startActivity);
			break;

		// With a loaded list, this opens TimerActivity directly. Otherwise it fetches with code
		// 101, whose handler opens the screen.
		case R.id.relativeLayout1:

			if (currappointlist != null) {
				Intent intent = new Intent(FunctionActivity.this,
						TimerActivity.class);
				startActivity(intent);
				finish();
			} else {

				getAppoint(101);
			}

			break;
		// Toggles the on timer. It needs an appointment already shown, then calls stopAppoint or
		// startAppoint depending on is_on_time. Success posts 11 (off) or 12 (on).
		case R.id.imageView1:

			/**
			 * on open
			 */
			if (!isget_on_time) {
				Toast.makeText(this, "Please set timer time",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Without a user or saved appointment, the list is refetched with code 1 instead of
			// toggling.
			if (Content.currUser == null || Content.on_appoint == null) {
				getAppoint(1);
				return;
			}
			showLoad();
			// is_on_time flips only inside the success callback, so a failed request leaves both
			// it and the image unchanged.
			if (is_on_time) {
				BusinessApi.getInstance().stopAppoint(
						Content.on_appoint.getApplianceAppointId(),
						new ResponseHandler() {
							@Override
							public void DataReceive(String result) {
								JSONObject rsObj = (JSONObject) JSONObject
										.parse(result);
								if (rsObj.containsKey("errCode")) {
									int errCode = rsObj.getInteger("errCode");
									String errMsg = rsObj.getString("errMsg");

									if (errCode == 0) {

										UIHandler.sendEmptyMessage(11);
										is_on_time = false;
									} else {
										UIHandler.obtainMessage(
												0,
												StringUtils.errorCodeToString(errCode))
												.sendToTarget();
										if (errCode == 3106
												|| errCode == 3204
												|| errCode == 3205) {
											Intent intent = new Intent(
													FunctionActivity.this,
													SignInActivity.class);
											startActivity(intent);
											finish();
										}
									}
								}
							}
						});
			} else {
				BusinessApi.getInstance().startAppoint(
						Content.on_appoint.getApplianceAppointId(),
						new ResponseHandler() {
							@Override
							public void DataReceive(String result) {
								JSONObject rsObj = (JSONObject) JSONObject
										.parse(result);
								if (rsObj.containsKey("errCode")) {
									int errCode = rsObj.getInteger("errCode");
									String errMsg = rsObj.getString("errMsg");
									if (errCode == 0) {

										UIHandler.sendEmptyMessage(12);
										is_on_time = true;
									} else {
										UIHandler.obtainMessage(0,
												errMsg.toString())
												.sendToTarget();
										if (errCode == 3106
												|| errCode == 3204
												|| errCode == 3205) {
											Intent intent = new Intent(
													FunctionActivity.this,
													SignInActivity.class);
											startActivity(intent);
											finish();
										}
									}
								}
							}
						});
			}
			break;

		// Mirror of relativeLayout1 for TimerOffActivity, using code 102.
		case R.id.relativeLayout2:

			if (currappointlist != null) {
				Intent intent1 = new Intent(FunctionActivity.this,
						TimerOffActivity.class);
				startActivity(intent1);
				finish();
			} else {

				getAppoint(102);

			}

			break;

		// Toggles the off timer the same way, posting 13 (off) or 14 (on) and flipping is_off_time
		// on success.
		case R.id.imageView2:

			if (!isget_off_time) {
				Toast.makeText(this, "Please set timer time",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (Content.currUser == null || Content.off_appoint == null) {
				getAppoint(1);
				return;
			}
			showLoad();
			if (is_off_time) {
				BusinessApi.getInstance().stopAppoint(
						Content.off_appoint.getApplianceAppointId(),
						new ResponseHandler() {
							@Override
							public void DataReceive(String result) {
								JSONObject rsObj = (JSONObject) JSONObject
										.parse(result);
								if (rsObj.containsKey("errCode")) {
									int errCode = rsObj.getInteger("errCode");
									String errMsg = rsObj.getString("errMsg");
									if (errCode == 0) {

										UIHandler.sendEmptyMessage(13);
										is_off_time = false;
									} else {
										UIHandler.obtainMessage(
												0,
												StringUtils.errorCodeToString(errCode))
												.sendToTarget();
										if (errCode == 3106
												|| errCode == 3204
												|| errCode == 3205) {
											Intent intent = new Intent(
													FunctionActivity.this,
													SignInActivity.class);
											startActivity(intent);
											finish();
										}
									}
								}
							}
						});
			} else {
				BusinessApi.getInstance().startAppoint(
						Content.off_appoint.getApplianceAppointId(),
						new ResponseHandler() {
							@Override
							public void DataReceive(String result) {
								JSONObject rsObj = (JSONObject) JSONObject
										.parse(result);
								if (rsObj.containsKey("errCode")) {
									int errCode = rsObj.getInteger("errCode");
									String errMsg = rsObj.getString("errMsg");
									if (errCode == 0) {
										UIHandler.sendEmptyMessage(14);
										is_off_time = true;
									} else {
										UIHandler.obtainMessage(0,
												StringUtils.errorCodeToString(errCode))
												.sendToTarget();
										if (errCode == 3106
												|| errCode == 3204
												|| errCode == 3205) {
											Intent intent = new Intent(
													FunctionActivity.this,
													SignInActivity.class);
											startActivity(intent);
											finish();
										}
									}
								}
							}
						});
			}

			break;

		// Toggles the sleep curve. Sleep needs a known status in mode 2 or 4 and is refused in
		// mode 4 while Eight_Hot is 1.
		case R.id.imageView3:

			if (Content.currstatus == null) {
				Toast.makeText(this, R.string.Deviceisnotconnected,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!(Content.currstatus.mode == 2 || Content.currstatus.mode == 4)) {
				Toast.makeText(
						getApplicationContext(),
						R.string.Sleepfunctioncanbeusedonlyundercoolandheatmode,
						Toast.LENGTH_LONG).show();
				return;
			}
			if (Content.currstatus.mode == 4 && Content.currstatus.Eight_Hot == 1) {
				Toast.makeText(
						getApplicationContext(),
						R.string.Sleepfunctioncantbeusedunder8Heat,
						Toast.LENGTH_LONG).show();
				return;
			}
			// Without a known curve, this fetches with code 201, which opens the curve screen
			// instead of toggling.
			if (Content.currUser == null || Content.currDevice == null
					|| Content.currstatus == null || Content.currCurve == null) {
				getSleep(201);
				return;
			}

			if (!(Content.currstatus.mode == 2 || Content.currstatus.mode == 4)) {
				return;
			}

			showLoad();
			if (is_sleep) {
				// Stopping sends only the appliance id, and success posts 15, which writes curve
				// status 1.
				BusinessApi.getInstance().stopSleepCurve(
						Content.currDevice.getApplianceId(),
						new ResponseHandler() {
							@Override
							public void DataReceive(String result) {
								JSONObject rsObj = (JSONObject) JSONObject
										.parse(result);
								if (rsObj.containsKey("errCode")) {
									int errCode = rsObj.getInteger("errCode");
									String errMsg = rsObj.getString("errMsg");
									if (errCode == 0) {

										UIHandler.sendEmptyMessage(15);
										is_sleep = false;
									} else {
										UIHandler.obtainMessage(
												0,
												StringUtils.errorCodeToString(errCode))
												.sendToTarget();
										if (errCode == 3106
												|| errCode == 3204
												|| errCode == 3205) {
											Intent intent = new Intent(
													FunctionActivity.this,
													SignInActivity.class);
											startActivity(intent);
											finish();
										}
									}
								}
							}
						});
			} else {
				Log.d("tag",
						"Content.currCurve.getCurveType()="
								+ Content.currCurve.getCurveType());
				// Starting sends Content.currCurve, which the curve handler chose as the active
				// curve or the curves[3] fallback. Success posts 16, which writes curve status 2.
				BusinessApi.getInstance().startSleepCurve(
						Content.currDevice.getApplianceId(),
						Content.currCurve, new ResponseHandler() {
							@Override
							public void DataReceive(String result) {
								JSONObject rsObj = (JSONObject) JSONObject
										.parse(result);
								if (rsObj.containsKey("errCode")) {
									int errCode = rsObj.getInteger("errCode");
									String errMsg = rsObj.getString("errMsg");
									if (errCode == 0) {

										UIHandler.sendEmptyMessage(16);
										is_sleep = true;
									} else {
										UIHandler.obtainMessage(
												0,
												StringUtils.errorCodeToString(errCode))
												.sendToTarget();
										if (errCode == 3106
												|| errCode == 3204
												|| errCode == 3205) {
											Intent intent = new Intent(
													FunctionActivity.this,
													SignInActivity.class);
											startActivity(intent);
											finish();
										}
									}
								}
							}
						});
			}
			break;
		// Opens the curve settings screen under the same mode and heat checks as the sleep switch.
		// With no known curve, it fetches with code 201 and lets that handler navigate.
		case R.id.imageView33:
			if (Content.currstatus == null) {
				Toast.makeText(this, R.string.Deviceisnotconnected,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!(Content.currstatus.mode == 2 || Content.currstatus.mode == 4)) {
				Toast.makeText(
						getApplicationContext(),
						R.string.Sleepfunctioncanbeusedonlyundercoolandheatmode,
						Toast.LENGTH_LONG).show();
				return;
			}
			if (Content.currstatus.mode == 4 && Content.currstatus.Eight_Hot == 1) {
				Toast.makeText(
						getApplicationContext(),
						R.string.Sleepfunctioncantbeusedunder8Heat,
						Toast.LENGTH_LONG).show();
				return;
			}

			if (Content.currCurve == null) {
				getSleep(201);
				return;
			}

			if (!(Content.currstatus.mode == 2 || Content.currstatus.mode == 4)) {
				return;
			}

			Intent intent3 = new Intent(FunctionActivity.this,
					SleepCurveActivity.class);
			startActivity(intent3);
			finish();
			break;

		// The energy screen opens when there is no capability record or the record reports
		// powerCal. A record without powerCal shows a toast instead.
		case R.id.relativeLayout5:
			if (Content.acCmdB5 == null) {
				Intent intent4 = new Intent(FunctionActivity.this,
						EnergyActivity.class);
				startActivity(intent4);
			} else if (!Content.acCmdB5.powerCal) {
				Toast.makeText(getApplicationContext(),
						R.string.Energyisnotsupportedatthisdevice,
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent5 = new Intent(FunctionActivity.this,
						EnergyActivity.class);
				startActivity(intent5);
			}
			break;
		// Opens the self-check screen. initView hides this row when the record reports no
		// selfcheck.
		case R.id.relativeLayout4:
			Intent intent6 = new Intent(FunctionActivity.this,
					DeviceCheckActivity.class);
			startActivity(intent6);
			break;
		case R.id.iv_heat:
			// The same capability rule that hides the heat row in initView.
			if (Content.acCmdB5 != null && !Content.acCmdB5.hot || Content.acCmdB5 != null && !Content.acCmdB5.eightHot) {
				Toast.makeText(this, R.string.EightHeatisnotsupportinthisdevice,
						Toast.LENGTH_LONG).show();
			} else {
				if (isHeatOn) {
					// Turning off sends Eight_Hot 0. The switch image waits for the status reply
					// in message 18.
					setEightHeat((byte) 0);
				} else {
					// ptcAssis is set only when switching into heat from another mode, because
					// setEightHeat forces mode 4.
					if (Content.currstatus != null && Content.currstatus.mode != 4) {
						dianfure();
					}
					setEightHeat((byte) 1);
				}
			}
			break;
		}
	}

	/**
	 * Turns a week string into a day label. Each digit 1 to 7 found anywhere in it appends the
	 * matching Mon to Sun string, always in Monday-to-Sunday order, whatever the input order or
	 * repeats. Other characters are ignored. Example: "531" yields Mon+Wed+Fri, and "" yields an
	 * empty string.
	 */
	private String weekToString(String week) {
		StringBuilder sb = new StringBuilder();
		sb.append("");
		if (week.indexOf("1") != -1) {
			sb.append(Mon);
		}
		if (week.indexOf("2") != -1) {
			sb.append(Tues);
		}
		if (week.indexOf("3") != -1) {
			sb.append(Wed);
		}
		if (week.indexOf("4") != -1) {
			sb.append(Thur);
		}
		if (week.indexOf("5") != -1) {
			sb.append(Fri);
		}
		if (week.indexOf("6") != -1) {
			sb.append(Sat);
		}
		if (week.indexOf("7") != -1) {
			sb.append(Sun);
		}
		return sb.toString();
	}
}

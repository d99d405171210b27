/*
 * Lists the router Wi-Fi networks the SDK reports, lets the user pick one and enter its password,
 * then provisions the device whose hotspot SSID is held in Content.currDeviceScanResult onto that
 * router. On confirm, onClick shows a loading view, arms a 120-second timeout and calls preConnet.
 * On Android M and later, preConnet scans Wi-Fi for the device hotspot and calls
 * configureSoftApDevice; on older versions, connect configures the device and then binds it to the
 * user. Every outcome ends in mHandler, which hides the loading view and shows a toast; success
 * also opens HomeActivity. Success and error callbacks cancel the shared timer, and the
 * isDevScaned and isScanDevice flags stop repeated scan results from starting a second
 * configuration.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.utils.ComUtils;
import com.example.mideaoem.utils.DeviceConnectUtil;
import com.example.mideatest.network.Content;
import com.branoro.ai.airconditon.adapter.MyWifiScanResult;
import com.branoro.ai.airconditon.adapter.WifiAdatper;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WifiActivity extends BaseActivity{
	private EditText et_pass;
	ListView listView;
	/**
	 * Filled by the getWifiList callback with one entry per distinct SSID that is not a device
	 * hotspot; it stays null until that callback runs, which onClick checks.
	 */
	List<MyWifiScanResult> scanResults;
	/**
	 * SSID of the row the user last tapped; while null, onClick finds no match and asks the user
	 * to choose a network.
	 */
	private String ssid;
	private WifiManager wifiManager;
	/** wifix信号列表 */
	WifiAdatper wifiadapter;
	/**
	 * Message code that mHandler treats as success; code 0 carries a string resource id to toast.
	 */
	private static final int SUCCEED = 1;
	/**
	 * Timeout for the current configuration run; onClick replaces it on each confirm, and
	 * onDestroy plus the success and error callbacks cancel it.
	 */
	private Timer timer;

	/**
	 * Set once preConnet's Wi-Fi scan finds the device hotspot, so later scan batches cannot start
	 * configureSoftApDevice again and later scan errors are not reported.
	 */
	boolean isDevScaned = false;
	/**
	 * Same guard for scanDevice: only the first matching device starts addDeviceBySSID, and scan
	 * errors after a match are not shown.
	 */
	boolean isScanDevice = false;
	/**
	 * Runs parallel to scanResults, one flag per row, with true marking the selected row;
	 * WifiAdatper reads it to draw the selection.
	 */
	private ArrayList<Boolean> ispresslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);

	   	initTopLeft(true, R.drawable.icon_back);
		initTitle(R.string.network);
		initTopRight(true, 1, R.string.ok);
		et_pass = (EditText) findViewById(R.id.password_edit);
		listView = (ListView)findViewById(R.id.wifi_listview);
		MSmartSDK.getInstance().getDeviceManager().getWifiList(new MSmartListListener() {
			@Override
			public void onComplete(List<Map<String, Object>> listMap) {
				// ssidMap keeps, for each SSID, the raw entry with the strongest level seen so
				// far, while wifiList holds the display rows in first-seen order.
				Map<String, Map<String, Object>> ssidMap = new HashMap<String, Map<String, Object>>();
				List<MyWifiScanResult> wifiList = new ArrayList<>();
				for (Map<String, Object> x : listMap) {
					String _ssid = (String) x.get( "SSID");
					// Hotspots the SDK identifies as device APs are dropped so the appliance
					// cannot be picked as the router.
					if (!MSmartSDK.getInstance().getDeviceManager().isDeviceAP(_ssid)) {
						if (ssidMap.keySet().contains(_ssid)) {
							Map<String, Object> s = ssidMap.get(_ssid);
							// For example, "Home" at level -70 followed by "Home" at -50: the
							// first entry creates the row, and the second passes -70 < -50, so the
							// row takes the second entry's BSSID, capabilities, level and
							// frequency. A third entry at -80 is ignored.
							if ((Integer) s.get("level") < (Integer)x.get("level")) {
								ssidMap.put(_ssid, x);
								// The existing row is updated in place, so each SSID keeps one row
								// at its original position.
								for (MyWifiScanResult r : wifiList) {
									if (TextUtils.equals(r.SSID, _ssid)) {
										r.BSSID = (String) x.get( "BSSID");
										r.capabilities = (String) x.get( "capabilities");
										r.level = (Integer) x.get( "level");
										r.frequency = (Integer) x.get( "frequency");
									}
								}
							}
						} else {
							ssidMap.put(_ssid, x);
							MyWifiScanResult myWifiScanResult = new MyWifiScanResult();
							myWifiScanResult.SSID = (String) x.get( "SSID");
							myWifiScanResult.BSSID = (String) x.get( "BSSID");
							myWifiScanResult.capabilities = (String) x.get( "capabilities");
							myWifiScanResult.level = (Integer) x.get( "level");
							myWifiScanResult.frequency = (Integer) x.get( "frequency");
							wifiList.add(myWifiScanResult);
						}
						Log.i("WIFI", "获取路由器热点列表 成功： key= " + _ssid);
					}
				}
				scanResults = wifiList;
				// A fresh all-false list sized to the new results, so no row starts out selected.
				ispresslist = new ArrayList<Boolean>();
				for (int i = 0; i < scanResults.size(); i++) {
					ispresslist.add(false);
				}
				wifiadapter = new WifiAdatper(WifiActivity.this, scanResults,ispresslist);

				if (scanResults != null) {
					listView.setAdapter(wifiadapter);
				}
			}

			@Override
			public void onError(int i, String s) {
				Log.e("WIFI", "获取路由器热点列表 失败："+s);
				// The SDK error code goes to showerrcode, which posts the matching toast through
				// mHandler.
				showerrcode(i,s != null?s.toString():null);

			}
		});

		/**
		 * WIFI扫描列表 ListView item 点击，选中该WIFI
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen SSID is taken from the selected row's scan result. onClick later matches
				// it against scanResults SSIDs.
				ssid = scanResults.get(position).SSID;
				// The list is rebuilt and only the tapped position is set true, so exactly one row
				// shows as selected after the adapter redraws.
				ispresslist.clear();
				for (int i = 0; i < scanResults.size(); i++) {
					ispresslist.add(false);
				}
				ispresslist.set(position, true);
				wifiadapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * 连接wifi
	 * @param routerSsid
	 * @param pwd
	 * @param deviceSsid
	 */
	private void connect(final String routerSsid,final String pwd,final String deviceSsid){
		// Pre-M path: the SDK configures the device through its hotspot and returns a map holding
		// "deviceID". Success is reported only after bindUserDevice on that id also completes.
		MSmartSDK.getInstance().getDeviceManager().startConfigureDeviceToDirectAP(routerSsid,
				pwd,
				deviceSsid, new MSmartMapListener() {
			@Override
			public void onComplete(Map<String, Object> map) {
				Log.i("","");
				String deviceId = (String) map.get("deviceID");
				MSmartSDK.getInstance().getDeviceManager().bindUserDevice(deviceId, new MSmartListener() {
					@Override
					public void onComplete() {
						Log.i("","");
						// The timeout is cancelled before reporting, so the timeout toast cannot
						// appear after the result.
						timer.cancel();
						mHandler.sendEmptyMessage(SUCCEED);
					}

					@Override
					public void onError(int i, String s) {
						Log.i("","");
						timer.cancel();
						showerrcode(i,s != null?s.toString():null);
						Log.i("WifiSetting", "errCode: " + i +" Msg: "+s);
					}
				});

			}

			@Override
			public void onError(int i, String s) {
				Log.i("","");
				timer.cancel();
				showerrcode(i,s != null?s.toString():null);
				Log.i("WifiSetting", "errCode: " + i +" Msg: "+s);

			}
		},new MSmartStatusNotifyListener(){

			@Override
			public void onNotify(int stge, Map<String, Object> map) {
				Log.i("","");
			}

		});
	}

	/**
	 * android 6.0连接wifi
	 * @param routerSsid
	 * @param pwd
	 * @param deviceSsid
	 */
	private void connect6(final String routerSsid,final String pwd,final String deviceSsid, String capabilities){
		// On M and later, the process is bound to the first network whose type is Wi-Fi, so
		// traffic to the device goes over Wi-Fi; the loop stops at that first match.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			Network[] networks = connectivityManager.getAllNetworks();
			for (Network network : networks) {
				NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
				int networkType = networkInfo.getType();
				if (networkType == ConnectivityManager.TYPE_WIFI) {
					connectivityManager.bindProcessToNetwork(network);
					Log.d("mmx","network bind ok");
                    break;
                }
            }
        }

		// On success, the code waits 4 s and checks whether the phone is on the router again. If
		// not, it rejoins the router with the user's password, waits another 4 s and searches the
		// LAN with scanDevice.
		MSmartSDK.getInstance().getDeviceManager().configureDeviceToWifi(routerSsid,
                pwd,
                capabilities,
                deviceSsid, new MSmartMapListener() {
                    @Override
                    public void onComplete(Map<String, Object> map) {
                        Log.i("", "");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The current SSID is compared with the router SSID; when they are
                                // equal, the device scan starts at once.
                                if (!DeviceConnectUtil.getCurrentSSID(WifiActivity.this).equals(routerSsid)) {
                                    // Without Wi-Fi permission this branch does nothing more, so
                                    // the loading view stays until the 120-second timeout posts
                                    // its message.
                                    if (ComUtils.isWifiPermissionAvailable(WifiActivity.this)) {
                                        DeviceConnectUtil.connectAPBySSID(WifiActivity.this, routerSsid, pwd, new MSmartMapListener() {
                                            @Override
                                            public void onComplete(Map<String, Object> map) {
                                                Log.d("mmx", "切换网络成功，等待家电接入网络...");
                                                // The 4-second delay gives the device time to join
                                                // the router before scanDevice looks for it.
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        scanDevice(deviceSsid);
                                                    }
                                                }, 4000);
                                            }

                                            @Override
                                            public void onError(int i, String s) {
                                                Log.i("", "");
                                                timer.cancel();
                                                showerrcode(i, s != null ? s.toString() : null);
                                            }
                                        });
                                    }

                                } else {
                                    scanDevice(deviceSsid);
                                }
                            }
                        }, 4000);
                    }

					@Override
					public void onError(int i, String s) {
						Log.i("","");
						timer.cancel();
						showerrcode(i,s != null?s.toString():null);
						Log.i("WifiSetting", "errCode: " + i +" Msg: "+s);

					}
				},new MSmartStatusNotifyListener(){

			@Override
			public void onNotify(int stge, Map<String, Object> map) {
				Log.i("","");
			}

		});
	}

	/**
	 * 连上设备热点后连接wifi
	 * @param routerSsid 云端配网wifi的ssid
	 * @param pwd 云端配网wifi的密码
	 * @param deviceSsid 设备热点ssid
	 */
	private void connectDevAp(final String routerSsid, final String pwd, final String deviceSsid, final String capabilities){
		// Joins the device hotspot using a fixed password literal. connect6 is then run through
		// runOnUiThread, so it starts on the main thread whatever thread the listener uses.
		DeviceConnectUtil.connectAPBySSID(this, deviceSsid, "12345678", new MSmartMapListener() {
			@Override
			public void onComplete(Map<String, Object> map) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						connect6( routerSsid,pwd,deviceSsid,capabilities);
					}
				});
			}

			@Override
			public void onError(int i, String s) {
				Log.i("","");
				timer.cancel();
				showerrcode(i,s != null?s.toString():null);
				Log.i("WifiSetting", "errCode: " + i +" Msg: "+s);

			}
		});
	}


	/**
	 * api 6.0以上已连上设备热点 连接wifi
	 * @param routerSsid
	 * @param deviceSsid
	 * @param pwd
	 */
	private void connectDevApNew(final String routerSsid,final String routerBssid,final String pwd, String capabilities, final String deviceSsid){
		// M-and-later path, reached once the device hotspot appears in a scan. The SDK receives
		// the router SSID, BSSID, password and capabilities, and success cancels the timer and
		// posts SUCCEED.
		MSmartSDK.getInstance().getDeviceManager().configureSoftApDevice(routerSsid,routerBssid,
				pwd,capabilities,
				deviceSsid, new MSmartMapListener() {
					@Override
					public void onComplete(Map<String, Object> map) {
						Log.i("","");
						timer.cancel();
						mHandler.sendEmptyMessage(SUCCEED);
					}

					@Override
					public void onError(int i, String s) {
						Log.i("","");
						timer.cancel();
						showerrcode(i,s != null?s.toString():null);
						Log.i("WifiSetting", "errCode: " + i +" Msg: "+s);

					}
				},new MSmartStatusNotifyListener(){

					@Override
					public void onNotify(int stge, Map<String, Object> map) {
					}

				});
	}

	/**
	 * 配网准备
	 * @param routerSsid
	 * @param pwd
	 * @param deviceSsid
	 * @param capabilities
	 */
	private void preConnet(final String routerSsid, final String pwd, final String deviceSsid, final String capabilities,final String routerBssid) {
		if(mHandler == null)
			mHandler = new Handler();
		// Reset for each attempt, so a new run can match the device hotspot again.
		isDevScaned = false;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			boolean isWifiPermisson = ComUtils.isWifiPermissionAvailable(WifiActivity.this);
			if(isWifiPermisson) {
				MSmartSDK.getInstance().getDeviceManager().startScanWifiList(new MSmartListListener() {

					@Override
					public void onComplete(List<Map<String, Object>> listMap) {

						for (Map<String, Object> scanResult : listMap) {
							String scanResultSsid = (String) scanResult.get("SSID");
							// isSSIDMatch is used here instead of plain equality, and the loop
							// breaks after the first match in a batch.
							if (DeviceConnectUtil.isSSIDMatch(deviceSsid, scanResultSsid)
									&& !isDevScaned) {
								isDevScaned = true;
								// stopScanDeviceInWifi is called before configuration starts.
								MSmartSDK.getInstance().getDeviceManager().stopScanDeviceInWifi();
								connectDevApNew(routerSsid, routerBssid, pwd, capabilities, deviceSsid);
								break;
							}
						}

					}

					@Override
					public void onError(int i, String s) {
						Log.e("mmx","wifi scan error:"+s);
						// Errors that arrive after the hotspot was found are only logged, so they
						// cannot cancel the run or show a toast.
						if (!isDevScaned) {
							timer.cancel();
							showerrcode(i,s != null?s.toString():null);
							Log.i("WifiSetting", "errCode: " + i + " Msg: " + s);
						}
					}
				});
			}else{
				// Without permission, only a log line is written; the loading view and timer
				// continue until the timeout message.
				Log.e("mmx","wifi scan error:");
			}
		}else{
		    connect( routerSsid,pwd,deviceSsid);
		}
	}

	/**
	 * Searches the LAN for devices. The first one whose "deviceSSID" equals deviceSsid stops the
	 * scan and, after 4 s, is added with addDeviceBySSID; that success cancels the timer and posts
	 * SUCCEED.
	 */
	private void scanDevice(final String deviceSsid){
		isScanDevice = false;
		MSmartSDK.getInstance().getDeviceManager().startScanDeviceInWifi(new MSmartListListener() {
			@Override
			public void onComplete(List<Map<String, Object>> listMap) {
				for(Map<String, Object> device:listMap){
					String devId = (String) device.get("deviceSSID");
					// Exact equality is used here, unlike the isSSIDMatch test in preConnet.
					if(devId.equals(deviceSsid) && !isScanDevice){
						isScanDevice = true;
						MSmartSDK.getInstance().getDeviceManager().stopScanDeviceInWifi();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								MSmartSDK.getInstance().getDeviceManager().addDeviceBySSID(deviceSsid, false, new MSmartMapListener() {
									@Override
									public void onComplete(Map<String, Object> map) {
										Log.i("", "");
										timer.cancel();
										mHandler.sendEmptyMessage(SUCCEED);
									}

									@Override
									public void onError(int i, String s) {
										Log.i("", "");
										timer.cancel();
										showerrcode(i,s != null?s.toString():null);
										Log.i("WifiSetting", "errCode: " + i +" Msg: "+s);
									}

								});
							}
						},4000);
						break;
					}
				}
			}

			@Override
			public void onError(int i, String s) {
				Log.e("mmx","scan err:"+s);
				if (!isScanDevice) {
					timer.cancel();
					showerrcode(i,s != null?s.toString():null);
				}
			}
		});
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread even when messages come from the Timer thread or SDK callbacks. hideLoad runs first
	 * for every message, so any result ends the loading view.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideLoad();
			switch (msg.what) {
			case 0:
				// msg.obj holds an Integer resource id; the int cast selects the makeText overload
				// that takes a string resource.
				Toast.makeText(getApplicationContext(), (int)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			// On success, a centred toast with a custom layout is shown and HomeActivity is
			// started.
			case SUCCEED:
				View  vview = View.inflate(WifiActivity.this, R.layout.toast_sucess,null);
				Toast toastt = Toast.makeText(getApplicationContext(), R.string.AddedsuccessfullyYoucanstartcontrol, Toast.LENGTH_LONG);
				toastt.setGravity(Gravity.CENTER, 0, 0);
				toastt.setView(vview);
				toastt.show();
				Intent intent = new Intent(WifiActivity.this,HomeActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 错误码返回值
	 * @param i
	 * @param s
	 */
	private void showerrcode(int i,String s){
		// Maps an SDK error code to a string resource and posts it as message 0, so it can be
		// called from any thread. The choice depends only on i, and codes not listed fall through
		// to other_error.
		if(i == 4001){
			mHandler.obtainMessage(0,R.string.wifi_is_not_open).sendToTarget();
		}else if(i == 4002){
			mHandler.obtainMessage(0,R.string.qr_code_is_invalid).sendToTarget();
		}else if(i == 4003){
			mHandler.obtainMessage(0,R.string.obtain_token_failure).sendToTarget();
		}else if(i == 4004){
			mHandler.obtainMessage(0,R.string.obtaining_token).sendToTarget();
		}else if(i == 4005){
			mHandler.obtainMessage(0,R.string.token_parameter_invalid).sendToTarget();
		}else if(i == 4006){
			mHandler.obtainMessage(0,R.string.device_parameter_invalid).sendToTarget();
		}else if(i == 4007){
			mHandler.obtainMessage(0,R.string.verifying_device).sendToTarget();
		}else if(i == 4008){
			mHandler.obtainMessage(0,R.string.hotspot_parameter_invalid).sendToTarget();
		}else if(i == 4009){
			mHandler.obtainMessage(0,R.string.scanning_hotspot).sendToTarget();
		}else if(i == 4010){
			mHandler.obtainMessage(0,R.string.scanning_hotspot_failure).sendToTarget();
		}else if(i == 4011){
			mHandler.obtainMessage(0,R.string.obtaining_scanning_results).sendToTarget();
		}else if(i == 4012){
			mHandler.obtainMessage(0,R.string.checking_server_failure_).sendToTarget();
		}else if(i == 4013){
			mHandler.obtainMessage(0,R.string.can_t_binding_without_verfiying_device).sendToTarget();
		}else if(i == 4014){
			mHandler.obtainMessage(0,R.string.binding_device).sendToTarget();
		}else if(i == 4015){
			// 4015 shows the same string as 4008.
			mHandler.obtainMessage(0,R.string.hotspot_parameter_invalid).sendToTarget();
		}else if(i == 4016){
			mHandler.obtainMessage(0,R.string.connecting_hotspot_failure).sendToTarget();
		}else if(i == 4017){
			mHandler.obtainMessage(0,R.string.connecting_device).sendToTarget();
		}else if(i == 4018){
			mHandler.obtainMessage(0,R.string.scanning_hotspot_).sendToTarget();
		}else if(i == 4019){
			mHandler.obtainMessage(0,R.string.binding_failure).sendToTarget();
		}else if(i == 4020){
			mHandler.obtainMessage(0,R.string.binding_parameter_invalid).sendToTarget();
		}else if(i == 4021){
			mHandler.obtainMessage(0,R.string.hotpsot_password_error).sendToTarget();
		}else if(i == 4022){
			mHandler.obtainMessage(0,R.string.resetting).sendToTarget();
		}else if(i == 4027){
			mHandler.obtainMessage(0,R.string.scan_wifi_over_time_).sendToTarget();
		}else if(i == 4028){
			mHandler.obtainMessage(0,R.string.connect_wifi_over_time_).sendToTarget();
		}else if(i == 1){
			mHandler.obtainMessage(0,R.string.http_response_failure_).sendToTarget();
		}else if(i == 2){
			mHandler.obtainMessage(0,R.string.establish_socket_failure).sendToTarget();
		}else if(i == 4){
			mHandler.obtainMessage(0,R.string.tcp_sending_data_timeout).sendToTarget();
		}else if(i == 5){
			mHandler.obtainMessage(0,R.string.obtaining_device_information_timeout).sendToTarget();
		}else if(i == 6){
			mHandler.obtainMessage(0,R.string.write_did_timeout).sendToTarget();
		}else if(i == 7){
			mHandler.obtainMessage(0,R.string.write_wifi_configuration_information_timeout).sendToTarget();
		}else if(i == 8){
			mHandler.obtainMessage(0,R.string.write_wifi_configuration_information_failure).sendToTarget();
		}else if(i == 9){
			mHandler.obtainMessage(0,R.string.wifi_mode_transition_failure).sendToTarget();
		}else if(i == 11){
			mHandler.obtainMessage(0,R.string.broadcasting_and_scanning_device_timeout).sendToTarget();
		}else if(i == 4023){
			mHandler.obtainMessage(0,R.string.obtaining_model_failure).sendToTarget();
		}else if(i == 4025){
			mHandler.obtainMessage(0,R.string.configuration_failure).sendToTarget();
		}else if(i == 4026){
			mHandler.obtainMessage(0,R.string.request_binding_device_failure).sendToTarget();
		}else if(i == 4029) {
			mHandler.obtainMessage(0, R.string.internet_is_not_connected_).sendToTarget();
		}else{
			mHandler.obtainMessage(0,R.string.other_error).sendToTarget();
		}
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops the timeout from posting a toast after the activity is
		// destroyed.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_top_left:
				finish();
				break;
			case R.id.layout_top_right_text:
				MyWifiScanResult scanResult=null;
				// Looks up the scan result whose SSID equals the selected one. SSIDs are unique
				// after the deduplication in onCreate, so at most one entry matches.
				for (int i = 0; scanResults != null && i < scanResults.size(); i++) {
					if(scanResults.get(i)!=null&&ssid!=null&&ssid.equals(scanResults.get(i).SSID))
					{
						scanResult = scanResults.get(i);
					}
				}
				// No selection, or a list that has not loaded yet, gives this toast and returns
				// before any loading view or timer starts.
				if(scanResult==null){
					Toast.makeText(this,R.string.PleasechoosetheWifi,Toast.LENGTH_SHORT).show();
					return;
				}
				showLoad();
				// An earlier timer is cancelled so only one timeout is pending, and a new Timer is
				// created because a cancelled Timer cannot be scheduled again.
				if (timer != null) timer.cancel();
				timer = new Timer();
				// 120 * 1000 = 120000 ms, two minutes. The task runs on the Timer thread, so it
				// posts through mHandler to hide the loading view and toast on the UI thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Log.i("testLog","cancle dialog");
						timer.cancel();
						mHandler.obtainMessage(0,R.string.configuration_timeout_please_try_again_from_the_beginning_).sendToTarget();
					}
				}, 120*1000);
				String routerSsid = scanResult.SSID;
			String routerBssid = scanResult.BSSID;
				// The device hotspot SSID comes from the shared Content.currDeviceScanResult, not
				// from this screen.
				String deviceSsid = Content.currDeviceScanResult.SSID;
				// The password is passed exactly as typed; an empty field is sent as an empty
				// string.
				preConnet(routerSsid,et_pass.getText().toString(),deviceSsid,scanResult.capabilities,routerBssid);
				break;
		}
	}

}

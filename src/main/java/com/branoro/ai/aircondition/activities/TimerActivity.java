/*
 * Lets the user pick an hour and minute on two wheels and a set of repeat days, then saves a
 * switch-on appointment for the current device through BusinessApi. State is shared through static
 * Content fields. on_appoint and on_week describe the stored appointment and seed the wheels and
 * the repeat label. set_on_week and set_on_week_is_repeat hold the day choice that is read after
 * the repeat screen returns. Saving adds a new appointment when Content.on_appoint is null and
 * otherwise updates a copy of it. The server reply goes to UIHandler, which either shows an error
 * or stores the saved appointment and returns to FunctionActivity.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.api.BusinessApi;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.DeviceAppoint;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 开机计时器Activity
 */
public class TimerActivity extends BaseActivity {
    /**
     * Chosen hour (0-23) and minute (0-59). They are seeded in onCreate, kept in step with the
     * wheels by addChangingListener, and read when saving.
     */
    private int curHours;
    private int curMinutes;
    /**
     * A week text equal to this full-week string is shown as the Everyday label instead of as a
     * list of days.
     */
    String MonTuesWedThurFriSatSun;//表示星期的字符串
    /**
     * Localized day names. Each one is searched for as a substring of the chosen week text to
     * build the numeric day code when saving.
     */
    private String Mon,Tues,Wed,Thur,Fri,Sat,Sun,Everyday;
	/**
	 * Created in onCreate. Message 0 carries an error text in obj, and message 99 means the save
	 * succeeded.
	 */
	private Handler UIHandler;// UI线程更新  线程通信
    private boolean timeChanged = false;
    private boolean timeScrolled = false;
    /**
     * Shows the chosen repeat days. For a new appointment, whether this text is empty also decides
     * the repeat flag.
     */
    private TextView tv_time_repeat_day;
	/**
	 * Appointment being saved. On success it becomes Content.on_appoint, and on an error reply it
	 * is reset to that stored appointment.
	 */
	private DeviceAppoint set_on_appoint;

    /**
     * Copies the wheel's new index into curHours when label is "hour", or into curMinutes when
     * label is "min"; any other label writes nothing. Both adapters start at 0, so the index
     * equals the hour or minute value.
     */
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if(label.equals("hour")){
                	curHours = newValue;
                	Log.i("tag", "curHours="+curHours);
                }else if(label.equals("min")){
                	curMinutes = newValue;
                	Log.i("tag", "curMinutes="+curMinutes);
                }
            }
        });
    }

	/**
	 * Loads the localized day strings and fills the repeat label from the stored appointment. The
	 * label gets text only when Content.on_appoint and Content.on_week are both set and the
	 * appointment repeats: Everyday for a full week, otherwise the week text itself.
	 */
	private void initview(){
		MonTuesWedThurFriSatSun=getResources().getString(R.string.MonTuesWedThurFriSatSun);//表示星期的字符串
		Mon=getResources().getString(R.string.Mon);
		Tues=getResources().getString(R.string.Tues);
		Wed=getResources().getString(R.string.Wed);
		Thur=getResources().getString(R.string.Thur);
		Fri=getResources().getString(R.string.Fri);
		Sat=getResources().getString(R.string.Sat);
		Sun=getResources().getString(R.string.Sun);
		Everyday=getResources().getString(R.string.Everyday);
		tv_time_repeat_day=(TextView) findViewById(R.id.time_repeat_day);
		// Cleared first, so a missing or non-repeating appointment leaves the label empty.
		tv_time_repeat_day.setText("");
		if(Content.on_appoint != null && Content.on_week != null){
            if (Content.on_week.equals(MonTuesWedThurFriSatSun)){
                if (Content.on_appoint.isRepeat()){
                    tv_time_repeat_day.setText(Everyday);
                }
            }else {
                if (Content.on_appoint.isRepeat()){
                    tv_time_repeat_day.setText(Content.on_week);
                }
            }
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 answered with result code 200 refreshes the label. If
		// Content.set_on_week is null, the label keeps its previous text.
		if(requestCode==100&&resultCode==200){
			if(Content.set_on_week != null){
				tv_time_repeat_day.setText("");
				if (Content.set_on_week.equals(MonTuesWedThurFriSatSun)){
                    if (Content.set_on_week_is_repeat){
                        tv_time_repeat_day.setText(Everyday);
                    }
                }else {
                    if (Content.set_on_week_is_repeat){
                        tv_time_repeat_day.setText(Content.set_on_week);
                    }
                }
			}

		}
	}

	/**
	 * Back starts FunctionActivity and closes this screen, the same as the top-left button.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(TimerActivity.this, FunctionActivity.class);
		startActivity(intent);
		finish();
	}

	public void onClick(View v){
	    switch(v.getId()){
            // Top-right text saves the appointment.
            case R.id.layout_top_right_text:
                String hours = null,mins = null;
                // Pads each part to two digits so the time is sent as HH:mm; for example, curHours
                // 7 and curMinutes 5 give "07:05".
                if (curHours < 10){
                    hours = "0"+String.valueOf(curHours);
                }else {
                    hours = String.valueOf(curHours);
                }
                if (curMinutes < 10){
                    mins = "0"+String.valueOf(curMinutes);
                }else {
                    mins = String.valueOf(curMinutes);
                }

                /**
                 * 保存
                 */
                if(Content.currUser != null && Content.currDevice != null ){
					// Maps each day name found in Content.set_on_week to a digit from 1 (Mon) to 7
					// (Sun). The digits come out in ascending order whatever order the text lists
					// the days, so text holding Sat and Mon gives "16". A null week gives an empty
					// string.
					String change_week ="";

                    if(Content.set_on_week!=null){
                        if(Content.set_on_week.indexOf(Mon)!=-1){
							change_week+="1";
                        }
                        if(Content.set_on_week.indexOf(Tues)!=-1){
							change_week+="2";
                        }
                        if(Content.set_on_week.indexOf(Wed)!=-1){
							change_week+="3";
                        }
                        if(Content.set_on_week.indexOf(Thur)!=-1){
							change_week+="4";
                        }
                        if(Content.set_on_week.indexOf(Fri)!=-1){
							change_week+="5";
                        }
                        if(Content.set_on_week.indexOf(Sat)!=-1){
							change_week+="6";
                        }
                        if(Content.set_on_week.indexOf(Sun)!=-1){
							change_week+="7";
                        }
                    }

					Log.d("tag","Content.set_on_week="+Content.set_on_week);
					Log.d("tag","change_week="+change_week);
                    // 设置计时器
                    showLoad();
                    //new
                    if(Content.on_appoint==null){
                        // With no stored appointment, a fresh one is built and added. Switcher
                        // true marks it as a switch-on timer, and repeat is true exactly when the
                        // repeat label shows any text, such as Everyday.
                        set_on_appoint = new DeviceAppoint();
                        // 设置设备ID
						set_on_appoint.setApplianceId(Content.currDevice.getApplianceId());
						// 星期，每天用1-7的数字表示
						set_on_appoint.setWeek(change_week);
						// 执行时间点  0-24小时格式
						set_on_appoint.setTime(hours +":" + mins);
                        // 定时开
                        set_on_appoint.setSwitcher(true);
						// 预约开启和关闭
						set_on_appoint.setStatus(true);
						// 是否重复执行该预约  true-重复执行预约
						if(!tv_time_repeat_day.getText().toString().equals("")){
							set_on_appoint.setRepeat(true);
						}else{
							set_on_appoint.setRepeat(false);
						}
                        // The reply is parsed as JSON. errCode 0 posts message 99, and any other
                        // code posts message 0 with the text from StringUtils.errorCodeToString.
                        // Codes 3106, 3204 and 3205 also open SignInActivity and close this
                        // screen. A reply without errCode posts no message.
                        BusinessApi.getInstance().addDeviceAppoint(set_on_appoint, new ResponseHandler() {
                            @Override
                            public void DataReceive(String response) {
                                JSONObject jsonObject = (JSONObject)JSONObject.parse(response);
                                if(jsonObject.containsKey("errCode")){
                                    int errCode = jsonObject.getInteger("errCode");
                                    String msg = jsonObject.getString("errMsg");
                                    if(errCode==0){
										UIHandler.sendEmptyMessage(99);
                                    }else
                                    {

										UIHandler.obtainMessage(0,StringUtils.errorCodeToString(errCode)).sendToTarget();

                                        if(errCode == 3106 || errCode == 3204 ||errCode == 3205){
                                            Intent intent = new Intent(TimerActivity.this, SignInActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            }
                        });
                        //old
                    }else{
                        // A fastjson round trip makes a separate DeviceAppoint, so
                        // Content.on_appoint stays unchanged until message 99 stores the copy. The
                        // appointment id is set again so the update targets the same record. Here
                        // repeat comes from Content.set_on_week_is_repeat, not from the label
                        // text.
                        set_on_appoint = JSONObject.parseObject(JSONObject.toJSONString(Content.on_appoint), DeviceAppoint.class);
                        // 设置设备ID
						set_on_appoint.setApplianceId(Content.currDevice.getApplianceId());
                        // 设置定时开预约ID
						set_on_appoint.setApplianceAppointId(Content.on_appoint.getApplianceAppointId());
						// 星期，每天用1-7的数字表示
						set_on_appoint.setWeek(change_week);
						// 执行时间点  0-24小时格式
						set_on_appoint.setTime(hours +":" + mins);
                        // 定时开
                        set_on_appoint.setSwitcher(true);
						// 预约开启和关闭
						set_on_appoint.setStatus(true);
						// 是否重复执行该预约  true-重复执行预约
						if(Content.set_on_week_is_repeat){
							set_on_appoint.setRepeat(true);
						}else{
							set_on_appoint.setRepeat(false);
						}
                        // Reply handling matches the add call: 0 means saved, other codes show an
                        // error, and the three listed codes lead to sign-in.
                        BusinessApi.getInstance().updateDeviceAppoint(set_on_appoint, new ResponseHandler() {
                            @Override
                            public void DataReceive(String response) {
                                JSONObject jsonObject = (JSONObject)JSONObject.parse(response);
                                if(jsonObject.containsKey("errCode")){
                                    int errCode = jsonObject.getInteger("errCode");
                                    String msg = jsonObject.getString("errMsg");
                                    if(errCode==0){
										UIHandler.sendEmptyMessage(99);
                                    }else
                                    {
										UIHandler.obtainMessage(0,StringUtils.errorCodeToString(errCode)).sendToTarget();
										if(errCode == 3106 ||errCode == 3204 ||errCode == 3205){
											Intent intent = new Intent(TimerActivity.this, SignInActivity.class);
											startActivity(intent);
											finish();
										}

                                    }
                                }
                            }
                        });
                    }

				}else{
					// Without Content.currUser and Content.currDevice, nothing is sent and no
					// loading indicator is shown.
					Toast.makeText(TimerActivity.this, R.string.Deviceisnotconnected, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_top_left:
                Intent intent=new Intent(TimerActivity.this, FunctionActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.time_rl:
                // Request code 100 is the one onActivityResult checks before reading the chosen
                // days from Content.
                intent=new Intent(TimerActivity.this, TimerRepeatActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
	}



	/**
	 * Sets up the header with an ok text on the right, creates UIHandler, fills the repeat label,
	 * and points both wheels at the stored time or, with no stored appointment, at the current
	 * time.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		  setContentView(R.layout.activity_timer);
	        super.onCreate(savedInstanceState);
	        initTopLeft(true, R.drawable.icon_back);
			initTitle(R.string.Timeron);
			initTopRight(true, 1, R.string.ok);
		// Created here on the main thread, so the toast and the navigation posted from the reply
		// callbacks run on that thread.
		UIHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Restores set_on_appoint to the stored appointment, so a failed save leaves
					// no edited copy in use.
					case 0:
						Toast.makeText(getApplicationContext(),(String)msg.obj,Toast.LENGTH_LONG).show();
						//恢复数据
						set_on_appoint=Content.on_appoint;
						break;
					// Publishes the saved appointment for other screens through
					// Content.on_appoint, then returns to FunctionActivity.
					case 99:
						Content.on_appoint=set_on_appoint;
						Intent intent = new Intent(TimerActivity.this, FunctionActivity.class);
						startActivity(intent);
						finish();
						break;
				}
				// Runs after every message, hiding the indicator shown by showLoad when saving.
				hideLoad();
			}
		};
		initview();
            final WheelView hours = (WheelView) findViewById(R.id.hour);
            // The hour wheel shows 00-23 and wraps around; the minute wheel below does the same
            // for 00-59.
            hours.setViewAdapter(new NumericWheelAdapter(this, 0, 23,"%02d"));
            hours.setCyclic(true);

            final WheelView mins = (WheelView) findViewById(R.id.mins);
            mins.setViewAdapter(new NumericWheelAdapter(this, 0, 59,"%02d"));
            mins.setCyclic(true);
            // 加载保存软件退出后的数据
           SharedPreferencesTool.getStringBySharedPreferences(TimerActivity.this,"userLogin", "0");
            Calendar calendar = Calendar.getInstance();

            // With no stored appointment, the wheels start at the device's current hour and
            // minute.
            if (Content.on_appoint == null){
                curHours = calendar.get(Calendar.HOUR_OF_DAY);
                curMinutes = calendar.get(Calendar.MINUTE);
            }else {
                // The stored time must contain a colon. For example, "08:30" splits at index 2
                // into "08" and "30", which parse to 8 and 30.
                String time = Content.on_appoint.getTime();
                int index = time.indexOf(":");
                String hour = time.substring(0,index);
                String min = time.substring(index+1,time.length());
                curHours = Integer.parseInt(hour);
                curMinutes = Integer.parseInt(min);

            }
            // Item indexes equal the values because both ranges start at 0. The listeners are
            // added only afterwards, so this initial positioning cannot reach them.
            hours.setCurrentItem(curHours);
            mins.setCurrentItem(curMinutes);
            addChangingListener(mins,"min");
            addChangingListener(hours,"hour");
	}
}

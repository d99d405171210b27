/*
 * Lets the user pick an hour and minute on two wheels and a set of repeat days, then saves a
 * switch-off appointment (switcher false) for the current device through BusinessApi. It reads and
 * writes static Content fields. off_appoint and off_week seed the wheels and the repeat label.
 * set_off_week and set_off_week_is_repeat carry the day choice checked after
 * TimerRepeatOffActivity returns. Saving adds a new appointment when Content.off_appoint is null
 * and otherwise updates a copy of it. UIHandler turns the server reply into an error toast, or
 * stores the result and returns to FunctionActivity.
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

import com.alibaba.fastjson.JSON;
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
 * 关机计时器Activity
 */
public class TimerOffActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Appointment being saved. It replaces Content.off_appoint only when message 99 arrives.
	 */
	private DeviceAppoint set_off_appoint;
    /**
     * Chosen hour (0-23) and minute (0-59). They are seeded in onCreate, then updated by the wheel
     * listeners and read when saving.
     */
    private int curHours;
    private int curMinutes;
    /**
     * A week text equal to this full-week string is shown as Everyday.
     */
    String MonTuesWedThurFriSatSun;//表示星期的字符串
    /**
     * Localized day names, each searched for inside Content.set_off_week to build the digit code
     * sent to the server.
     */
    private String Mon,Tues,Wed,Thur,Fri,Sat,Sun,Everyday;
	/**
	 * Message 0 carries an error text, and message 99 means the save succeeded.
	 */
	private Handler UIHandler;// UI线程更新  线程通信
    private boolean timeChanged = false;
    private boolean timeScrolled = false;
    /**
     * Shows the chosen repeat days. For a new appointment, a non-empty text here sets the repeat
     * flag.
     */
    private TextView tv_time_repeat_day;
    /**
     * Writes the wheel's new index to curHours for label "hour" or to curMinutes for "min"; other
     * labels are ignored. The index is the value itself because the adapters start at 0.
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
    * Loads the day strings and sets the repeat label from Content.off_appoint and
    * Content.off_week. Text appears only when both are set and the appointment repeats: Everyday
    * for the full week, otherwise the week text unchanged.
    */
   private void initview() {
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
	   // Cleared first, so a missing or non-repeating appointment shows no days.
	   tv_time_repeat_day.setText("");
	   if(Content.off_appoint != null && Content.off_week != null){
		   if (Content.off_week.equals(MonTuesWedThurFriSatSun)){
			   if (Content.off_appoint.isRepeat()){
				   tv_time_repeat_day.setText(Everyday);
			   }
		   }else {
			   if (Content.off_appoint.isRepeat()){
				   tv_time_repeat_day.setText(Content.off_week);
			   }
		   }
	   }
   }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 300 with result 400 is handled. If Content.set_off_week is null, the label
		// is left as it was.
		if(requestCode==300&&resultCode==400){
			if(Content.set_off_week != null){
				tv_time_repeat_day.setText("");
				if (Content.set_off_week.equals(MonTuesWedThurFriSatSun)){
					if (Content.set_off_week_is_repeat){
						tv_time_repeat_day.setText(Everyday);
					}
				}else {
					if (Content.set_off_week_is_repeat){
						tv_time_repeat_day.setText(Content.set_off_week);
					}
				}
            }
		}
	}

	/**
	 * Back goes to FunctionActivity explicitly and closes this screen, as the top-left button
	 * does.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(TimerOffActivity.this, FunctionActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Top-right text saves, top-left returns to FunctionActivity, and the time row opens
	 * TimerRepeatOffActivity with request code 300.
	 */
	@Override

	public void onClick(View v){
	    switch(v.getId()){
            case R.id.layout_top_right_text:
                /**
                 * 保存
                 */
                String hours = null,mins = null;
                // Two-digit padding gives an HH:mm string; for example, curHours 21 and curMinutes
                // 0 give "21:00".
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
                // Saving needs both Content.currUser and Content.currDevice; otherwise only a
                // not-connected toast appears.
                if(Content.currUser != null && Content.currDevice != null){
                    // 设置计时器
                    showLoad();
                    // Each day name found in Content.set_off_week adds its digit, Mon 1 through
                    // Sun 7, in fixed ascending order. For example, text naming Sun and Wed gives
                    // "37", and a null week leaves the code empty.
                    String change_week="";
                    if(Content.set_off_week!=null){
                        if(Content.set_off_week.indexOf(Mon)!=-1){
							change_week+="1";
                        }
                        if(Content.set_off_week.indexOf(Tues)!=-1){
							change_week+="2";
                        }
                        if(Content.set_off_week.indexOf(Wed)!=-1){
							change_week+="3";
                        }
                        if(Content.set_off_week.indexOf(Thur)!=-1){
							change_week+="4";
                        }
                        if(Content.set_off_week.indexOf(Fri)!=-1){
							change_week+="5";
                        }
                        if(Content.set_off_week.indexOf(Sat)!=-1){
							change_week+="6";
                        }
                        if(Content.set_off_week.indexOf(Sun)!=-1){
							change_week+="7";
                        }
                    }
                    Log.i("testLog", hours +":" + mins);
                    //new
                    if(Content.off_appoint==null){
                        // New switch-off appointment. Repeat is true exactly when the repeat label
                        // holds text.
                        set_off_appoint = new DeviceAppoint();
                        // 设置设备ID
						set_off_appoint.setApplianceId(Content.currDevice.getApplianceId());
						// 星期，每天用1-7的数字表示
						set_off_appoint.setWeek(change_week);
						// 执行时间点  0-24小时格式
						set_off_appoint.setTime(hours +":" + mins);
                        // 定时关
						set_off_appoint.setSwitcher(false);
						// 预约开启和关闭
						set_off_appoint.setStatus(true);
						// 是否重复执行该预约  true-重复执行预约
						if(!tv_time_repeat_day.getText().toString().equals("")){
							set_off_appoint.setRepeat(true);
						}else{
							set_off_appoint.setRepeat(false);
						}
                        // On errCode 0, message 99 is posted. Any other code posts message 0 with
                        // the text from StringUtils.errorCodeToString, and codes 3106, 3204 and
                        // 3205 also open SignInActivity and finish. A reply lacking errCode posts
                        // nothing.
                        BusinessApi.getInstance().addDeviceAppoint(set_off_appoint, new ResponseHandler() {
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
                                            Intent intent = new Intent(TimerOffActivity.this, SignInActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                    }
                                }
                            }
                        });
                        //old
                    }else{
                        // The fastjson serialize-and-parse round trip yields a separate
                        // DeviceAppoint, so the stored Content.off_appoint is only replaced on
                        // success. Keeping the appointment id makes the update hit the same
                        // record. Repeat follows Content.set_off_week_is_repeat here rather than
                        // the label.
                        set_off_appoint = JSON.parseObject(JSON.toJSONString(Content.off_appoint), DeviceAppoint.class);
                        // 设置设备ID
						set_off_appoint.setApplianceId(Content.currDevice.getApplianceId());
                        // 设置定时关预约ID
						set_off_appoint.setApplianceAppointId(Content.off_appoint.getApplianceAppointId());
						// 星期，每天用1-7的数字表示
						set_off_appoint.setWeek(change_week);
						// 执行时间点  0-24小时格式
						set_off_appoint.setTime(hours +":" + mins);
                        // 定时关
						set_off_appoint.setSwitcher(false);
						// 预约开启和关闭
						set_off_appoint.setStatus(true);
						// 是否重复执行该预约  true-重复执行预约
						if(Content.set_off_week_is_repeat){
							set_off_appoint.setRepeat(true);
						}else{
							set_off_appoint.setRepeat(false);
						}
                        // Same reply handling as the add call above.
                        BusinessApi.getInstance().updateDeviceAppoint(set_off_appoint, new ResponseHandler() {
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
                                            Intent intent = new Intent(TimerOffActivity.this, SignInActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                    }
                                }
                            }
                        });
                    }
				}else{
					// No request is sent and no loading indicator is shown in this case.
					Toast.makeText(TimerOffActivity.this, R.string.Deviceisnotconnected, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_top_left:
                Intent intent=new Intent(TimerOffActivity.this, FunctionActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.time_rl:
                // Request code 300 matches the check in onActivityResult.
                intent=new Intent(TimerOffActivity.this, TimerRepeatOffActivity.class);
                startActivityForResult(intent, 300);
                break;
        }
	}



	/**
	 * Builds the header, creates UIHandler, fills the repeat label, and sets both wheels to the
	 * stored switch-off time or to the current time.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		  setContentView(R.layout.activity_timer);
	        super.onCreate(savedInstanceState);
	        initTopLeft(true, R.drawable.icon_back);
			initTitle(R.string.Timeroff);
			initTopRight(true, 1, R.string.ok);

		// Built on the main thread in onCreate, so the messages posted from the reply callbacks
		// are handled there. An error toast leaves set_off_appoint as it was. Message 99 publishes
		// it as Content.off_appoint before returning to FunctionActivity. hideLoad runs after
		// either message.
		UIHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						Toast.makeText(getApplicationContext(),(String)msg.obj,Toast.LENGTH_LONG).show();
						break;
					case 99:
						Content.off_appoint=set_off_appoint;
						Intent intent = new Intent(TimerOffActivity.this, FunctionActivity.class);
						startActivity(intent);
						finish();
						break;
					}
				hideLoad();
				}
		};
		initview();
            final WheelView hours = (WheelView) findViewById(R.id.hour);
            // Hours 00-23 and, below, minutes 00-59, both formatted with two digits and both
            // wrapping around.
            hours.setViewAdapter(new NumericWheelAdapter(this, 0, 23,"%02d"));
            hours.setCyclic(true);

            final WheelView mins = (WheelView) findViewById(R.id.mins);
            mins.setViewAdapter(new NumericWheelAdapter(this, 0, 59,"%02d"));
            mins.setCyclic(true);
            // 加载保存软件退出后的数据
            SharedPreferencesTool.getStringBySharedPreferences(TimerOffActivity.this,"userLogin", "0");
            Calendar calendar = Calendar.getInstance();
            // With no stored appointment, the wheels start at the current hour and minute.
            if (Content.off_appoint == null){
                curHours = calendar.get(Calendar.HOUR_OF_DAY);
                curMinutes = calendar.get(Calendar.MINUTE);
            }else {
                // The stored time must contain a colon. For example, "07:45" has it at index 2,
                // giving hour "07" and minute "45", which parse to 7 and 45.
                String time = Content.off_appoint.getTime();
                int index = time.indexOf(":");
                String hour = time.substring(0,index);
                String min = time.substring(index+1,time.length());
                curHours = Integer.parseInt(hour);
                curMinutes = Integer.parseInt(min);
            }

            // Indexes equal the values because both ranges start at 0. The listeners are
            // registered only after this positioning, so it does not trigger them.
            hours.setCurrentItem(curHours);
            mins.setCurrentItem(curMinutes);

            addChangingListener(mins,"min");
            addChangingListener(hours,"hour");

	}
}

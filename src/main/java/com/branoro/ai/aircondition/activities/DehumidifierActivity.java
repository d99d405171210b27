/*
 * Shows and controls one dehumidifier. It queries the device state on resume and draws humidity,
 * mode, fan speed and tank/filter warnings. Button taps and dial drags become command frames: each
 * action edits setdeHumi, createcommand() serializes it into order, and sendcommend() sends those
 * bytes. Replies arrive on the SDK listener registered in onCreate. Frames whose byte 10 is 0xC8
 * are parsed into a DeHumidification and posted to mHandler, which stores it in Content.currdeHumi
 * and setdeHumi and redraws the screen. While both tank and filter flags are set, a background
 * thread alternates the two warnings.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.api.shareperference.MideaSharePerference;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.dehumidificator.DataBodyDeHumiRequest;
import com.branoro.api.command.dehumidificator.DeHumidification;
import com.branoro.api.command.DeHumiFunctions;
import com.example.mideaoem.utils.DataUtils;
import com.example.mideatest.network.Content;
import com.google.gson.Gson;
import com.valrivel.ParticleView;
import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.aircondition.oem.view.dehumidifiercircularseekbar.CircularSeekBar;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.io.IOException;
import java.util.Map;

/**
 * The activity also listens for touches on the background view to slide the extra button row in
 * and out.
 */
public class DehumidifierActivity extends BaseActivity implements OnTouchListener {

    View layout_dehumidifier_bg;
    private TextView tv_Wind_speed_value, tv_seekbar_result, tv_running,
            tv_water, tv_Indoor_value;
    /**
     * Y position of the last ACTION_DOWN, compared against the ACTION_UP position in onTouch().
     */
    float oldy = 0;
    private View layout_dehumidifier_bottom, layout_dehumidifier_bottom2;
    /**
     * Bytes of the most recently built frame: onResume fills it with a query, createcommand() with
     * a control frame, and sendcommend() sends whatever it holds.
     */
    private byte[] order;
    private ImageView iv_power, iv_wind, iv_continued, iv_comfort, iv_display;
    private String strTankShow = "";
    private ParticleView lz;

    /**
     * Reusable request body; createcommand() loads setdeHumi into it before each serialization.
     */
    DataBodyDeHumiRequest cmdData = (DataBodyDeHumiRequest) FactoryDataBody
            .cmdRequest(1);

    private ViewGroup liziView;
    /**
     * Message codes for mHandler. handler_fail, handler_power, handler_Get_State_onResume and
     * handler_SendCommand carry a DeHumidification in msg.obj, the warning codes carry nothing,
     * and handler_b5 carries a DeHumiFunctions.
     */
    public final int handler_showMessage = 0;
    public final int handler_fail = 1;
    public final int handler_tankShow = 2;
    public final int handler_tankShowfilterShow = 21;
    public final int handler_filterShow = 22;
    public final int handler_b5 = 23;
    public final int handler_Get_State_onResume = 3;
    public final int handler_SendCommand = 4;
    public final int handler_power = 5;

    /**
     * Device capabilities. onCreate replaces this default with the JSON cached for the current
     * appliance, which may leave it null, and the wind button reads MotorType from it.
     */
    private DeHumiFunctions funcs = new DeHumiFunctions();
    /**
     * True until the first off-state redraw; powerClose() uses it to place the dial without
     * animation that first time.
     */
    private boolean isFirst = true;
    private byte beforeff;
    private byte beforepowerStatus;
    /**
     * Set by indoorState() when the reported indoor humidity differs from indoorvalue, so
     * getStateBySendcommandToShow() knows to reposition the dial.
     */
    private boolean inDoorTempChange = false;
    /**
     * After every state message this holds the same object as Content.currdeHumi. Fields changed
     * on it before sending therefore also show in Content.currdeHumi until the next reply replaces
     * both.
     */
    DeHumidification setdeHumi;

    /**
     * handler callBack
     */
    private Handler mHandler = new Handler() {
        // The handler is bound to the looper of the thread that constructs the activity, so SDK
        // callbacks and the warning thread post here instead of touching views directly.
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the loading indicator first, including the periodic warning
            // messages from the thread.
            hideLoad();
            switch (msg.what) {
                case handler_showMessage: {
                    String msgStr = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), msgStr.toString(),
                            Toast.LENGTH_LONG).show();
                    break;
                }
                case handler_fail: {
                    // Failure, power and query replies are handled identically: store the object,
                    // then run the full redraw.
                    Content.currdeHumi = (DeHumidification) msg.obj;
                    setdeHumi = (DeHumidification) msg.obj;
                    getStateOnResumeToShow();
                    break;
                }
                case handler_tankShow: {
                    // Warnings show only while the device is on, so a warning message queued
                    // before power-off leaves the cleared text as it is.
                    if (Content.currdeHumi.powerMode == 1) {
                        strTankShow = getResources().getString(
                                R.string.water_full);
                        tv_water.setText(strTankShow);
                    }
                    break;
                }
                case handler_filterShow: {
                    if (Content.currdeHumi.powerMode == 1) {
                        strTankShow = getResources().getString(
                                R.string.The_filter_is_dirty);
                        tv_water.setText(strTankShow);
                    }
                    break;
                }
                case handler_power: {
                    Content.currdeHumi = (DeHumidification) msg.obj;
                    setdeHumi = (DeHumidification) msg.obj;
                    getStateOnResumeToShow();
                    break;
                }
                case handler_Get_State_onResume: {
                    Content.currdeHumi = (DeHumidification) msg.obj;
                    setdeHumi = (DeHumidification) msg.obj;
                    getStateOnResumeToShow();
                    break;
                }
                case handler_SendCommand: {
                    Content.currdeHumi = (DeHumidification) msg.obj;
                    setdeHumi = (DeHumidification) msg.obj;
                    getStateBySendcommandToShow();
                    break;
                }
                case handler_tankShowfilterShow: {
                    // Starts the alternating thread only while power is on and both flags are
                    // still set; otherwise pending tank messages are dropped. The thread itself
                    // stops only when canRunning goes false.
                    if (Content.currdeHumi.powerMode == 1) {
                        if (Content.currdeHumi.tankShow && Content.currdeHumi.filterShow)
                            startTankShowFilterShowThread();
                        else
                            mHandler.removeMessages(handler_tankShow);

                    } else {
                        mHandler.removeMessages(handler_tankShow);
                    }
                    break;
                }
                case handler_b5: {
                    // The capability set is replaced only by a non-null object.
                    DeHumiFunctions temp = (DeHumiFunctions) msg.obj;
                    if (msg.obj != null)
                        funcs = temp;
                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * Loop flag for the warning thread. It is volatile because the main thread writes it and the
     * worker thread reads it.
     */
    private volatile boolean canRunning;
    private Thread tankShowThread;
    /**
     * Read from the launching intent; it gates the smart-mode button.
     */
    private boolean AutoDehumi;
    private MSmartTransportDataListener dataListener;
    CircularSeekBar circularSeekBar;
    /**
     * Last indoor humidity shown, starting at 50. onProgressChange() adds the dial offset to it.
     */
    int indoorvalue = 50;
    int setvalue;
    private boolean playBeep;
    private MediaPlayer mediaPlayer;
    /**
     * Rewinds after each play so the next start() plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };



    /**
     * Joins two ASCII hex digits into one byte, the first as the high nibble and the second as the
     * low one. For '3' and 'F', b0 becomes 0x30 and b1 is 0x0F, and XOR gives 0x3F; the nibbles
     * never overlap, so XOR acts as OR. Byte.decode throws NumberFormatException for characters
     * that are not hex digits.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0}))
                .byteValue();
        // The shift is done in int and cast back, so high digits 8 to F give a negative byte; for
        // example, 'A' becomes (byte) 0xA0, which is -96.
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1}))
                .byteValue();
        byte ret = (byte) (b0 ^ b1);
        return ret;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DehumidifierActivity.this, HomeActivity.class);
        intent.putExtra("index_page", "0");
        startActivity(intent);

        finish();
    }

    /**
     * Handles the title-bar buttons and the four control buttons. Each control edits setdeHumi,
     * rebuilds order and sends it, and the device's reply then redraws the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_left:
                Intent intent = new Intent(DehumidifierActivity.this, HomeActivity.class);
                intent.putExtra("index_page", "0");
                startActivity(intent);

                finish();
                break;

            case R.id.layout_top_right_icon:
                startActivity(new Intent(DehumidifierActivity.this, MoreDHActivity.class));
                break;
            // Power toggles against the last reported state. If no state has been received yet,
            // the tap only shows a failure toast.
            case R.id.iv_power:
                if (Content.currdeHumi != null && setdeHumi != null) {
                    if (Content.currdeHumi.powerMode == 1) {
                        setdeHumi.powerMode = 0;
                    } else {
                        setdeHumi.powerMode = 1;
                    }
                    createcommand();
                    sendcommend(handler_power);
                } else {
                    toast(R.string.Fail);
                }
                break;
            case R.id.iv_comfort:
                // Smart mode needs the AutoDehumi flag from the launching intent. Tapping again
                // while already in mode 3 returns to mode 1, and taps while the device is off send
                // nothing.
                if (AutoDehumi) {
                    if (Content.currdeHumi != null && setdeHumi != null) {
                        if (Content.currdeHumi.powerMode != 0) {
                            if (Content.currdeHumi.setMode != 3) {
                                setdeHumi.setMode = 3;
                            } else {
                                setdeHumi.setMode = 1;
                            }
                            createcommand();
                            sendcommend(handler_SendCommand);
                        }
                    } else {
                        toast(R.string.Fail);
                    }
                } else
                    Toast.makeText(DehumidifierActivity.this, R.string.no_autoDehumi_function, Toast.LENGTH_LONG).show();
                break;

            // Continuous mode 2 toggles back to mode 1 the same way, and nothing is sent while the
            // device is off.
            case R.id.iv_continued:
                if (Content.currdeHumi != null && setdeHumi != null) {
                    if (Content.currdeHumi.powerMode != 0) {
                        if (Content.currdeHumi.setMode != 2) {
                            setdeHumi.setMode = 2;
                        } else {
                            setdeHumi.setMode = 1;
                        }

                        createcommand();
                        sendcommend(handler_SendCommand);
                    }
                } else {
                    toast(R.string.Fail);
                }
                break;
            case R.id.iv_wind:
                if (Content.currdeHumi != null && setdeHumi != null) {
                    if (Content.currdeHumi.powerMode != 0) {
                        // The capability set is null when nothing was cached for this appliance.
                        if (funcs == null) {
                            toast(R.string.Fail);
                            return;
                        }
                        Log.e("rawData", "funcs.MotorType = " + funcs.MotorType);
                        // MotorType picks the cycle of wind-speed codes. Types 0 to 2 have no
                        // speed control, and type 3 toggles 80 and 40. Type 4 steps 80, 102, 40;
                        // type 5 steps 80, 102, 40, 60; type 6 steps 80, 102, 20, 40, 60; type 7
                        // steps 80, 60, 40. In every cycle, a current value outside that cycle
                        // restarts it at 80. An unknown type sends the state unchanged.
                        switch (funcs.MotorType) {
                            case 0:
                            case 1:
                            case 2:
                                final Context mContext = this.getApplicationContext();
                                Toast.makeText(mContext,
                                        getResources().getString(R.string.WindSpeedisnotsupportedatthisdevice),
                                        Toast.LENGTH_LONG).show();
                                return;
                            case 3:
                                if (Content.currdeHumi.windSpeed == 80) {
                                    setdeHumi.windSpeed = 40;
                                } else {
                                    setdeHumi.windSpeed = 80;
                                }
                                break;
                            case 4:
                                if (Content.currdeHumi.windSpeed == 80) {
                                    setdeHumi.windSpeed = 102;
                                } else if (Content.currdeHumi.windSpeed == 102) {
                                    setdeHumi.windSpeed = 40;
                                } else {
                                    setdeHumi.windSpeed = 80;
                                }
                                break;
                            case 5:
                                if (Content.currdeHumi.windSpeed == 80) {
                                    setdeHumi.windSpeed = 102;
                                } else if (Content.currdeHumi.windSpeed == 102) {
                                    setdeHumi.windSpeed = 40;
                                } else if (Content.currdeHumi.windSpeed == 40) {
                                    setdeHumi.windSpeed = 60;
                                } else {
                                    setdeHumi.windSpeed = 80;
                                }
                                break;
                            case 6:
                                if (Content.currdeHumi.windSpeed == 80) {
                                    setdeHumi.windSpeed = 102;
                                } else if (Content.currdeHumi.windSpeed == 102) {
                                    setdeHumi.windSpeed = 20;
                                } else if (Content.currdeHumi.windSpeed == 20) {
                                    setdeHumi.windSpeed = 40;
                                } else if (Content.currdeHumi.windSpeed == 40) {
                                    setdeHumi.windSpeed = 60;
                                } else {
                                    setdeHumi.windSpeed = 80;
                                }
                                break;
                            case 7:
                                if (Content.currdeHumi.windSpeed == 80) {
                                    setdeHumi.windSpeed = 60;
                                } else if (Content.currdeHumi.windSpeed == 60) {
                                    setdeHumi.windSpeed = 40;
                                } else {
                                    setdeHumi.windSpeed = 80;
                                }
                                break;
                            default:
                                break;
                        }


                        // Reached for types 3 to 7 and for unknown types. The frame carries every
                        // field of setdeHumi, not just the fan speed.
                        createcommand();
                        sendcommend(handler_SendCommand);
                    }

                } else {
                    toast(R.string.Fail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView() must run before initseekbar() and before the SDK listener is registered,
        // because the redraw methods use the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dehumidifier);
        initTopLeft(true, R.drawable.icon_back);
        initTopRight(true, 0, R.drawable.icon_more);
        initTitle(R.string.Dehumidifier);

        // 初始化控件
        setView();
        View decorView = findViewById(R.id.primier_action_bar);
        Color color = new Color();
        // Makes the action bar transparent so the background colour set by the redraw methods
        // shows through.
        decorView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        initseekbar();

        // 获取设备的基本信息
        MideaSharePerference Shared = MideaSharePerference.getInstance(getApplicationContext());
        // Capabilities are cached per appliance under its id followed by "dh". With no device
        // selected, funcs keeps its default instance.
        if (Content.currDevice != null) {
            String string = Shared.get(Content.currDevice.getApplianceId() + "dh");
            Gson gson = new Gson();
            funcs = gson.fromJson(string, DeHumiFunctions.class);
        }
        AutoDehumi = getIntent().getBooleanExtra("AutoDehumi", false);
        // The beep setting is per user; an unset name reads as "" and the beep defaults to on.
        String username = SharedPreferencesTool.getStringBySharedPreferences(this, "userLogin", "0");
        SharedPreferences shared = getSharedPreferences(username + "_tempvoice",
                MODE_PRIVATE);
        playBeep = shared.getBoolean("0", true);
        Log.d("tag", "playBeep_boolean=" + String.valueOf(playBeep));
        // Prepared here so the beep can play without delay; nothing is prepared when playBeep is
        // false.
        initBeepSound();
        // The listener is kept in a field so onDestroy() can unregister the same instance.
        MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(dataListener = new MSmartTransportDataListener() {
            @Override
            public void onFailure(Map<String, Object> map) {
                Log.i("", "");
                hideLoad();
                // Only failures that include an error code produce a toast. The code is mapped to
                // text and also passed to the session check.
                if (map.containsKey("errorCode")) {
                    int errorCode = (Integer) map.get("errorCode");
                    String errorMsg = (String) map.get("errorMsg");


                    mHandler.obtainMessage(handler_showMessage,
                            StringUtils.errorCodeToString(errorCode)).sendToTarget();
                    api.sessionInvalid(errorCode, DehumidifierActivity.this, SignInActivity.class);
                }
            }

            @Override
            public void onSuccess(Map<String, Object> map) {
                hideLoad();
                if (map.containsKey("data")) {
                    byte[] data = (byte[]) map.get("data");
                    // Java bytes are signed, so a byte holding 0xC8 compares equal to 0xC8 - 256,
                    // that is -56. Only such frames are parsed into a DeHumidification.
                    if (data[10] == 0xC8 || data[10] == 0xC8 - 256) {
                        Log.i("", "");
                        if (data[10] == 0xC8 || data[10] == 0xC8 - 256) {
                            DeHumidification setData = (DeHumidification) FactoryDataBody
                                    .cmdResponse(1).toObject(data);
                            Log.i("", "");
                            // Posting hands the parsed state to mHandler's thread. Every parsed
                            // reply, whatever command caused it, takes the
                            // handler_Get_State_onResume path and so gets a full redraw.
                            mHandler.obtainMessage(handler_Get_State_onResume, setData).sendToTarget();
                        }
                    }
                }
                Log.i("", "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops replies from reaching this screen after destruction. Clearing
        // canRunning and interrupting wake the warning thread from its sleep so it exits.
        super.onDestroy();
        MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(dataListener);
        canRunning = false;
        if (tankShowThread != null) {
            tankShowThread.interrupt();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        indoorvalue = 50;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a signed-in user and a selected device no query is sent, and the screen keeps
        // its current state.
        if (Content.currUser == null || Content.currDevice == null) {
            Toast.makeText(this, R.string.Deviceisnotconnected,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (Content.currDevice != null) {
                initTitle(Content.currDevice.getName());
            }

            // 发送获取设备状态的指令
            FactoryDataBody queryData = FactoryDataBody
                    .queryRequest(1);
            // A fresh status query replaces order. The answer comes back later through the
            // listener from onCreate, not as a return value.
            order = queryData.toBytes();
            showLoad();
            // The loading indicator stays until a handler message or an SDK failure hides it.
            sendcommend(handler_Get_State_onResume);


        }
    }

    /**
     * Full redraw used after queries and replies. Unlike getStateBySendcommandToShow(), it always
     * repositions the dial when the device is on and enables or disables the wind button. It reads
     * setMode from setdeHumi, which is the same object as Content.currdeHumi at this point.
     */
    private void getStateOnResumeToShow() {
        if (Content.currdeHumi != null) {
            indoorState();// 进风口指示
            // The dial is repositioned below anyway, so the change flag set by indoorState() is
            // cleared to prevent another reposition later.
            inDoorTempChange = false;
            modeState();// 显示 持续除湿和智能除湿
            if (Content.currdeHumi.powerMode == 1) {
                isFirst = false;
                // With isFirst now false, a later power-off animates the dial to zero instead of
                // jumping.
                powerOpen(Content.currdeHumi.humidity_set);
                if (setdeHumi.setMode == 2) {// 当前在持续功能模式
                    tv_running.setText(R.string.Continuous_Mode);
                } else if (setdeHumi.setMode == 3) {// 当前在智能功能模式
                    tv_running.setText(R.string.Smart_Mode);
                } else {
                    tv_running.setText(R.string.Running);
                }
                layout_dehumidifier_bg.setBackgroundColor(Color
                        .parseColor("#ff2fd864"));
                windState();// 风速
                tankShowfilterShow();// 满水滤网

                iv_wind.setEnabled(true);// 开机后风速按钮可用
            } else {// 关机状态
                powerClose();
                iv_wind.setEnabled(false);// 关机后风速按钮不可用
            }

        }
    }

    /**
     * Lighter redraw that keeps the dial where it is unless indoor humidity changed, and leaves
     * the wind button's enabled state alone.
     */
    private void getStateBySendcommandToShow() {
        if (Content.currdeHumi != null) {
            indoorState();// 进风口指示
            modeState();// 显示 持续除湿和智能除湿
            if (Content.currdeHumi.powerMode == 1) {// 开机状态
                if (inDoorTempChange) {// 当室内湿度发生变化时，刷新seekBar
                    inDoorTempChange = false;
                    powerOpen(Content.currdeHumi.humidity_set);
                }
                if (setdeHumi.setMode == 2) {// 当前在持续功能模式
                    tv_running.setText(R.string.Continuous_Mode);
                } else if (setdeHumi.setMode == 3) {// 当前在智能功能模式
                    tv_running.setText(R.string.Smart_Mode);
                } else {
                    tv_running.setText(R.string.Running);
                }

                layout_dehumidifier_bg.setBackgroundColor(Color
                        .parseColor("#ff2fd864"));
                windState();// 风速
                tankShowfilterShow();// 满水滤网

            } else {
                powerClose();
            }

        }
    }

    /**
     * Chooses how the tank and filter warnings appear. Both set hands off to the alternating
     * thread through the handler, and a single flag stops that thread and shows one fixed message.
     * Neither stops the thread and clears the text. The loop notices canRunning is false only
     * after its current sleep.
     */
    private void tankShowfilterShow() {
        if (Content.currdeHumi.tankShow && Content.currdeHumi.filterShow)
            mHandler.sendEmptyMessage(handler_tankShowfilterShow);
        else if (Content.currdeHumi.filterShow) {
            canRunning = false;
            mHandler.sendEmptyMessage(handler_filterShow);
        } else if (Content.currdeHumi.tankShow) {
            canRunning = false;
            mHandler.sendEmptyMessage(handler_tankShow);
        } else {
            canRunning = false;
            tv_water.setText("");
        }
    }


    private void windState() {
        // Only code 80 counts as High. Every other code, including 102, 60, 40 and 20 from the
        // wind cycles, is shown as Low.
        if (Content.currdeHumi.windSpeed == 80) {
            tv_Wind_speed_value.setText(R.string.High);
        } else {
            tv_Wind_speed_value.setText(R.string.Low);
        }
    }

    /**
     * Converts the target and indoor humidity to dial angles at 18 degrees per 5 percent, then
     * seeks by their difference. Target 50 gives ((50-35)/5+2)*18+180 = 270, and indoor 40 gives
     * round(90+18*40/5) = 234, so the dial seeks forward 36 degrees. Target 35 (216) with indoor
     * 60 (306) lies behind, so it seeks to 360-90 = 270 with the flag false.
     */
    private void powerOpen(int humidity_set) {
        lz.setVisibility(View.VISIBLE);
        // Integer division truncates, so a target that is not a multiple of 5 maps like the step
        // below it; for example, 52 maps like 50.
        int set = ((humidity_set - 35) / 5 + 2) * 18 + 180;// 界面显示角度
        circularSeekBar.setPowerOnOrOff(true);
        circularSeekBar.setpowerOpenColor();
        int inDoorScale = Math.round(90.0f + 18.0f * Content.currdeHumi.humidity / 5.0f);// 实际刻度
        if (set >= inDoorScale) {
            set = set - inDoorScale;
            if (set == 180) {
                set = 181;
            }
            circularSeekBar.seekToByNoAnim(set, true);
        } else {
            set = 360 - (inDoorScale - set);
            if (set == 180) {
                set = 181;
            }
            circularSeekBar.seekToByNoAnim(set, false);
        }
    }

    /**
     * Off-state redraw: hides the particles, greys the background and resets the mode button
     * images, but keeps showing the last target humidity.
     */
    private void powerClose() {
        lz.setVisibility(View.INVISIBLE);
        circularSeekBar.setPowerOnOrOff(false);
        circularSeekBar.setpowerOffColor();
        // The first off-state redraw jumps the dial straight to zero; later ones call seekTo0().
        if (isFirst) {
            isFirst = false;
            circularSeekBar.seekToByNoAnim(0);
        } else {
            circularSeekBar.seekTo0();
        }
        layout_dehumidifier_bg.setBackgroundColor(Color.parseColor("#ffb2b2b2"));
        tv_running.setText(R.string.Shut_down);
        tv_Wind_speed_value.setText(R.string.Shut_down);
        tv_water.setText("");
        tv_seekbar_result.setText(Content.currdeHumi.humidity_set + "%");
        iv_continued.setImageResource(R.drawable.dehumidifier_button_continued);
        iv_comfort.setImageResource(R.drawable.dehumidifier_button_comfort);
        iv_display.setImageResource(R.drawable.dehumidifier_button_display);
    }

    private void modeState() {
        // At most one of the two mode buttons is highlighted; any mode other than 2 or 3
        // highlights neither.
        if (Content.currdeHumi.setMode == 2) {// 持续模式
            iv_continued.setImageResource(R.drawable.dehumidifier_button_continued2);
            iv_comfort.setImageResource(R.drawable.dehumidifier_button_comfort);
        } else if (Content.currdeHumi.setMode == 3) {// 智能模式
            iv_continued.setImageResource(R.drawable.dehumidifier_button_continued);
            iv_comfort.setImageResource(R.drawable.dehumidifier_button_comfort2);
        } else {
            iv_continued.setImageResource(R.drawable.dehumidifier_button_continued);
            iv_comfort.setImageResource(R.drawable.dehumidifier_button_comfort);
        }
    }

    private void indoorState() {
        // Remembering the value lets the redraw tell whether indoor humidity moved since the
        // previous message.
        if (indoorvalue != Content.currdeHumi.humidity) {
            inDoorTempChange = true;
            indoorvalue = Content.currdeHumi.humidity;
        }
        circularSeekBar.setInDoorValue(indoorvalue);
        tv_Indoor_value.setText(indoorvalue + "%");
    }

    private void setView() {
        // Binds the views that every redraw method uses, so it must run before any handler message
        // arrives.
        strTankShow = getResources().getString(R.string.water_full);
        layout_dehumidifier_bg = findViewById(R.id.layout_dehumidifier_bg);
        tv_seekbar_result = (TextView) findViewById(R.id.tv_seekbar_result);
        tv_running = (TextView) findViewById(R.id.tv_running);
        tv_water = (TextView) findViewById(R.id.tv_water);
        tv_Indoor_value = (TextView) findViewById(R.id.tv_Indoor_value);
        tv_Wind_speed_value = (TextView) findViewById(R.id.tv_Wind_speed_value);
        layout_dehumidifier_bottom2 = findViewById(R.id.layout_dehumidifier_bottom2);
        layout_dehumidifier_bottom = findViewById(R.id.layout_dehumidifier_bottom);
        // Touches on the background drive the swipe handling in onTouch().
        layout_dehumidifier_bg.setOnTouchListener(this);
        iv_power = (ImageView) findViewById(R.id.iv_power);
        iv_wind = (ImageView) findViewById(R.id.iv_wind);
        iv_continued = (ImageView) findViewById(R.id.iv_continued);
        iv_comfort = (ImageView) findViewById(R.id.iv_comfort);
        iv_display = (ImageView) findViewById(R.id.iv_display);
        iv_power.setOnClickListener(this);
        iv_wind.setOnClickListener(this);
        iv_continued.setOnClickListener(this);
        iv_comfort.setOnClickListener(this);

        liziView = (ViewGroup) findViewById(R.id.liziView);
        // The particle view is added at runtime; powerOpen() and powerClose() toggle its
        // visibility.
        lz = new ParticleView(this);
        liziView.addView(lz);
    }

    private void initseekbar() {
        // The dial starts from an assumed indoor humidity of 50 until the first reply updates it.
        indoorvalue = 50;
        circularSeekBar = (CircularSeekBar) findViewById(R.id.circularSeekBar1);
        circularSeekBar.setInDoorValue(indoorvalue);
        circularSeekBar
                .setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener() {

                    @Override
                    public void onProgressChange(CircularSeekBar view,
                                                 int newProgress, boolean flag) {
                        // Dial changes are ignored unless the last known state is powered on.
                        if (Content.currdeHumi != null && Content.currdeHumi.powerMode == 1) {// 开机状态
                            // The dial reports an offset from the indoor humidity; adding the two
                            // gives the target before rounding.
                            setvalue = indoorvalue + newProgress;

                            // 按个位数对齐到5的倍数
                            int near = setvalue % 10;

                            // Last digits 0 to 2 round down, 3 to 6 go to the 5, and 7 to 9 round
                            // up to the next ten. Indoor 50 plus offset 23 gives 73, then 75; 50
                            // plus 8 gives 58, then 60.
                            if (near == 0 || near == 5) {
                                // 已是5的倍数
                            } else if (near < 3) {
                                setvalue -= near;
                            } else if (near >= 3 && near < 7) {
                                setvalue -= near;
                                setvalue += 5;
                            } else if (near >= 7) {
                                setvalue -= near;
                                setvalue += 10;
                            }
                            // Values above 100 wrap around, and the result is then clamped to 35
                            // to 85. For example, 50 plus 67 is 117, which rounds to 120, wraps to
                            // 20 and ends at 35.
                            if (setvalue > 100) {
                                setvalue -= 100;
                            }

                            if (setvalue < 35) {
                                setvalue = 35;
                            } else if (setvalue > 85) {
                                setvalue = 85;
                            }

                            tv_seekbar_result.setText(setvalue + "%");
                            // The label updates on every change, but a command is sent only when
                            // flag is true, and sending also forces setMode back to 1.
                            if (flag) {
                                if (setdeHumi != null) {
                                    setdeHumi.humidity_set = setvalue;
                                    setdeHumi.setMode = 1;
                                    createcommand();
                                    sendcommend(handler_SendCommand);
                                }
                            }
                        }

                    }

                });
    }

    /**
     * Serializes setdeHumi into order. If no state has been received yet it does nothing, and
     * order keeps its previous bytes.
     */
    public void createcommand() {
        if (setdeHumi != null) {
            cmdData.setDataBodyStatus(setdeHumi);
            order = cmdData.toBytes();
        }
    }

    /**
     * Sends the current contents of order to the selected appliance through the SDK transport. The
     * result arrives asynchronously at the listener registered in onCreate, so callers must build
     * order first, through onResume or createcommand().
     */
    private void sendcommend(int handler) {
        if (Content.currUser == null || Content.currDevice == null) {

            Toast.makeText(this, R.string.Deviceisnotconnected,
                    Toast.LENGTH_LONG).show();
            return;
        }
        showLoad();

        // The hex string is used only for the log line.
        String rawDataStr = DataUtils.getByteArrayToHexString(order);

        Log.i("more", "新查询：" + rawDataStr);
        MSmartSDK.getInstance()
                .getTransportManager()
                .sendDataMessage(Content.currDevice.getApplianceId().toString(),
                        (short) 0x00, order, false);


    }

    /**
     * Prepares the beep from the raw resource once, at half volume on the music stream. On
     * IOException the descriptor is closed and the player released, so mediaPlayer stays null and
     * playBeepSoundAndVibrate() does nothing.
     */
    private void initBeepSound() {
        if (playBeep) {
            if (mediaPlayer == null) {
                // The hardware volume keys on this screen then adjust the stream the beep plays
                // on.
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);

                AssetFileDescriptor file = getResources().openRawResourceFd(
                        R.raw.temp);
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(),
                            file.getStartOffset(), file.getLength());
                    file.close();
                    mediaPlayer.setVolume(0.5f, 0.5f);
                    mediaPlayer.prepare();
                    Log.d("tag", "mediaPlayer=" + mediaPlayer.toString());
                } catch (IOException e) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Plays the beep only when the user setting allows it and preparation succeeded.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
            Log.d("tag", "mediaPlayer----playing");
        }

    }

    /**
     * Sends the filter warning on even counts and the tank warning on odd counts, 3000 ms apart,
     * for as long as canRunning stays true. The non-alternating paths in tankShowfilterShow() and
     * onDestroy() set it to false.
     */
    private void startTankShowFilterShowThread() {
        // A thread that is still running is kept, so repeated replies while both warnings stay set
        // do not start extra loops.
        if (canRunning && tankShowThread != null && tankShowThread.isAlive()) {
            return;
        }
        // An old thread whose loop is ending is interrupted before canRunning is set true again;
        // otherwise it could wake, read true and keep running beside the new one.
        if (tankShowThread != null) {
            tankShowThread.interrupt();
        }
        canRunning = true;
        Thread tankShothread = new Thread() {
            @Override
            public void run() {
                int sum = 0;
                while (canRunning) {
                    // Even counts go first, so the filter warning appears at once and the tank
                    // warning 3000 ms later.
                    if (sum % 2 == 0) {
                        mHandler.sendEmptyMessage(handler_filterShow);
                    } else {
                        mHandler.sendEmptyMessage(handler_tankShow);
                    }
                    sum++;
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop immediately, even mid-sleep.
                        return;
                    }
                }
            }

        };

        tankShowThread = tankShothread;
        tankShothread.start();
    }

    /**
     * Returns the position of c among the upper-case hex digits; for example, 'B' gives 11.
     * Lower-case letters and other characters are not found, so indexOf returns -1 and the result
     * is the byte -1.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Returning true consumes every event, which keeps ACTION_UP arriving after ACTION_DOWN. An
     * upward move of more than 30 pixels shows the second bottom row, a downward move of more than
     * 30 hides it, and smaller moves change nothing.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldy = event.getY();

                break;

            case MotionEvent.ACTION_UP:
                float y = event.getY();
                if (y - oldy < -30) {
                    // 向上滑动
                    layout_dehumidifier_bottom2.setVisibility(View.VISIBLE);
                    layout_dehumidifier_bottom.invalidate();
                } else if (y - oldy > 30) {
                    // 向下滑动
                    layout_dehumidifier_bottom2.setVisibility(View.GONE);
                    layout_dehumidifier_bottom.invalidate();

                }

                break;
        }
        return true;

    }

}

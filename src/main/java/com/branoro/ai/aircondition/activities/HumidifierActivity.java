/*
 * Runs the humidifier control screen: it shows the device's status and sends changes back through
 * the MSmartSDK transport manager. onResume builds a query into order and sends it. The listener
 * registered in onCreate parses each matching reply into a Humidification and posts it to
 * mHandler, which stores it in both Content.currHumi and setHumi and redraws every view from it.
 * Each button press reads the current value from Content.currHumi, writes the next value into
 * setHumi, and then calls createcommand before sendcommend, because sendcommend sends whatever
 * bytes order holds. A swipe on the background shows or hides the lower panel, and an optional
 * beep player is prepared from a raw resource.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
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
import com.branoro.api.command.humidificator.Humidification;
import com.branoro.api.command.humidificator.IDataBodyHumiStatus;
import com.branoro.api.command.HumiFunctions;
import com.example.mideaoem.utils.DataUtils;
import com.example.mideatest.network.Content;
import com.google.gson.Gson;
import com.valrivel.h.ParticleView;
import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.io.IOException;
import java.util.Map;

/**
 * 加湿器控制界面
 */
public class HumidifierActivity extends BaseActivity implements OnTouchListener {
    private View layout_dehumidifier_bg;
    private ImageView iv_power;
    private ImageView iv_wind;
    private ImageView iv_continued;
    private ImageView iv_jiashi;
    private ImageView iv_display;
    private ImageView iv_comfort;
    private ImageView iv_light;
    private TextView tv_result;
    private TextView tv_running;
    private TextView tv_water;
    private TextView tv_Indoor_value;
    private TextView tv_Wind_speed_value;
    private View layout_dehumidifier_bottom2;
    private View layout_dehumidifier_bottom;
    /**
     * Particle animation view added into liziView by setView; it is shown while the device is on
     * and hidden (not removed) when it is off.
     */
    private ParticleView lz;
    private ViewGroup liziView;
    /**
     * Y position of the last ACTION_DOWN on the background, compared with the ACTION_UP position
     * in onTouch.
     */
    float oldy = 0;
    /**
     * Device capability set, taken from the preferences cache in onCreate or from a
     * handler_b5_succedd message; its MotorType decides which wind speeds iv_wind cycles through.
     */
    private HumiFunctions funcs;
    /**
     * Message codes handled by mHandler; the values only need to be distinct within this handler.
     */
    public final int handler_Get_State_onResume = 3;    //获取设备状态
    public final int handler_SendCommand = 4;
    public final int handler_power = 5;    //开关机
    public final int handler_showMessage = 0;
    public final int handler_fail = 1;
    public final int handler_tankShow = 2;
    public final int handler_tankShowfilterShow = 21;
    public final int handler_filterShow = 22;
    public final int handler_b5_fail = 23;
    public final int handler_b5_succedd = 24;
    int indoorvalue;
    /**
     * Status object that clicks edit before a command is built; after any status message it is the
     * same object as Content.currHumi.
     */
    Humidification setHumi;
    /**
     * Bytes sent by sendcommend, filled either by createcommand or by the query built in onResume.
     */
    private byte[] order;
    private byte beforepowerStatus;
    private byte beforeff;
    /**
     * One request body reused for every command; createcommand loads setHumi into it and
     * serialises it into order.
     */
    FactoryDataBody cmdData = (FactoryDataBody) FactoryDataBody.cmdRequest(2);
    /**
     * Does nothing while no status has arrived; the indoor humidity is shown in both power states,
     * and the other controls are redrawn only when powerMode is 1.
     */
    private void getStateBySendcommandToShow() {//获取加湿机的状态给刷新界面
        if (!(Content.currHumi == null)) {
            indoorState();
            if (Content.currHumi.powerMode == 1) {
                // Sets the warning text when the tank flag is set and blanks it otherwise, so a
                // stale warning does not stay after the tank is refilled.
                if (Content.currHumi.tankShow) {
                    strTankShow = getResources().getString(R.string.waterdepletion);
                    tv_water.setText(strTankShow);
                } else {
                    tv_water.setText("");
                }
                // 0 is View.VISIBLE, which restores the particles that powerClose hid with 4
                // (View.INVISIBLE).
                lz.setVisibility(0);
                tv_running.setText(R.string.Running);
                layout_dehumidifier_bg.setBackgroundColor(Color.parseColor("#ff2fd864"));
                windState();
                jiashiState();
                lightState();
            } else {
                powerClose();
            }
        }
    }

    private void indoorState() {// 室内湿度
        indoorvalue = Content.currHumi.humidity;
        tv_Indoor_value.setText(indoorvalue+"%");
    }
    /**
     * Maps the four target levels to labels: HumiLevel1 to 40%, HumiLevel2 to 50%, HumiLevel3 to
     * 60% and HumiLevel4 to F%. Any other value leaves the previous text in place.
     */
    private void jiashiState() {//加湿机的加湿状态显示
        if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel1) {
            tv_result.setText("40%");
        } else if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel2) {
            tv_result.setText("50%");
        } else if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel3) {
            tv_result.setText("60%");
        } else if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel4) {
            tv_result.setText("F%");
        }
    }
    private int NextSeppd(HumiFunctions humiFunctions, byte humidity_set2) {
        return 0;
    }
    /**
     * While off, tv_result shows the measured humidity instead of the target level, and the light
     * icon is forced to its off image whatever isDisplay holds.
     */
    private void powerClose() {// 关机
        lz.setVisibility(4);
        layout_dehumidifier_bg.setBackgroundColor(Color.parseColor("#ffb2b2b2"));
        tv_running.setText(R.string.Shut_down);
        tv_Wind_speed_value.setText(R.string.Shut_down);
        tv_water.setText("");
        tv_result.setText(Content.currHumi.humidity+"%");
        iv_light.setImageResource(R.drawable.ac_button_light);

    }
    /**
     * Maps the wind codes to labels: 102 to Auto, 40 to Low, 60 to Mid and 80 to High. Other
     * codes, such as the 20 that MotorType 6 can set, leave the old label.
     */
    private void windState() {                                  // 风感
        if (Content.currHumi.windSpeed==102) {
            tv_Wind_speed_value.setText(R.string.Auto);
        } else if (Content.currHumi.windSpeed==40) {
            tv_Wind_speed_value.setText(R.string.Low);
        } else if (Content.currHumi.windSpeed==60) {
            tv_Wind_speed_value.setText(R.string.Mid);
        } else if (Content.currHumi.windSpeed==80) {
            tv_Wind_speed_value.setText(R.string.High);
        }
    }
    private void lightState() {//灯光状态
        if (Content.currHumi.isDisplay) {
            iv_light.setImageResource(R.drawable.ac_button_light_on);
        } else {
            iv_light.setImageResource(R.drawable.ac_button_light);
        }
    }

    /**
     * Created in a field initialiser, so it is bound to the activity's main thread; posting
     * through it moves the SDK's replies onto that thread before views are touched. Every message
     * first hides the loading indicator.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideLoad();
            switch (msg.what) {
                case handler_showMessage:
                    String json = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), json.toString(), Toast.LENGTH_LONG).show();
                    break;
                // Reads Content.currdeHumi rather than currHumi. When that device is on and its
                // tank flag is clear, it stores the depletion text; otherwise it drops any queued
                // handler_tankShow messages.
                case handler_tankShowfilterShow://检查水位
                    if (Content.currdeHumi.powerMode == 1) {
                        if (!Content.currdeHumi.tankShow) {
                            strTankShow = getResources().getString(R.string.waterdepletion);
                        } else {
                            mHandler.removeMessages(handler_tankShow);
                        }
                    }
                    break;
                case handler_b5_succedd:
                    // A null payload keeps the capabilities already loaded, so wind control is not
                    // disabled by an empty message.
                    if (msg.obj != null) {
                        funcs = (HumiFunctions) msg.obj;
                    }
                    break;
                // The four status codes below all do the same thing: the received object becomes
                // both the displayed and the editable status, and the screen is redrawn from it.
                case handler_Get_State_onResume:
                    Content.currHumi = (Humidification) msg.obj;
                    setHumi = (Humidification) msg.obj;
                    getStateBySendcommandToShow();
                    break;
                case handler_SendCommand:
                    Content.currHumi = (Humidification) msg.obj;
                    setHumi = (Humidification) msg.obj;
                    getStateBySendcommandToShow();
                    break;
                case handler_power:
                    Content.currHumi = (Humidification) msg.obj;
                    setHumi = (Humidification) msg.obj;
                    getStateBySendcommandToShow();
                    break;
                case handler_fail:
                    Content.currHumi = (Humidification) msg.obj;
                    setHumi = (Humidification) msg.obj;
                    getStateBySendcommandToShow();
                    break;
            }
        }

    };
    /**
     * 把十六进制字符转为对应的数值
     *
     * @param c
     * @return
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Treats both bytes as ASCII hex digits and packs them into one byte, high digit first. For
     * example, src0 '3' and src1 'F' decode to 3 and 15; 3 shifted left by 4 is 0x30, and 0x30 XOR
     * 0x0F is 0x3F. A byte that is not a hex digit makes Byte.decode throw NumberFormatException.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 })).byteValue();
        _b0 = (byte) (_b0 << 4);
        byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 })).byteValue();
        byte ret = (byte) (_b0 ^ _b1);
        return ret;
    }

    private void tankShowfilterShow() {
    }

    public void createcommand() {
        // With no status yet received, order keeps its previous bytes, so the following send
        // repeats the last command or query.
        if (setHumi != null) {
            cmdData.setDataBodyStatus(setHumi);
            order = cmdData.toBytes();
        }
    }

    /**
     * Refuses to send without both a user and a device, since the device's appliance id is the
     * destination. Otherwise it shows the loading indicator, which the listener or mHandler hides
     * when a reply comes, logs order as hex and sends it.
     */
    private void sendcommend(int handlercode) {
        if (Content.currUser == null || Content.currDevice == null) {
            Toast.makeText(HumidifierActivity.this, R.string.Deviceisnotconnected, Toast.LENGTH_LONG).show();
            return;
        }
        showLoad();
        String sss = DataUtils.getByteArrayToHexString(order);
        Log.i("more", "新查询：" + sss);
        MSmartSDK.getInstance().getTransportManager().sendDataMessage(Content.currDevice.getApplianceId().toString(), (short) 0, order, false);

    }

    @Override
    public void onBackPressed() {
        // Returns to HomeActivity with index_page "0" and finishes this screen instead of popping
        // the back stack; the top-left button does the same.
        Intent intent = new Intent(HumidifierActivity.this, HomeActivity.class);
        intent.putExtra("index_page", "0");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_left:
                Intent intent = new Intent(HumidifierActivity.this,
                        HomeActivity.class);
                intent.putExtra("index_page", "0");
                startActivity(intent);
                finish();
                break;
            case R.id.layout_top_right_icon:

                startActivity(new Intent(HumidifierActivity.this,MoreDHActivity.class));
                break;
            case R.id.iv_power:                                //开机和关机
                // Reads powerMode from Content.currHumi before writing setHumi. Because both names
                // point to one object after a status message, the write also changes the displayed
                // status until the next reply replaces it.
                if (Content.currHumi == null || setHumi==null) {
                    toast(R.string.Fail);
                    return;
                }
                if (Content.currHumi.powerMode == 1) {
                    setHumi.powerMode = 0;
                } else {
                    setHumi.powerMode = 1;
                }
                createcommand();
                sendcommend(handler_power);
                break;
            case R.id.iv_wind:                                    // 风感
                if (Content.currHumi == null || setHumi==null) {
                    toast(R.string.Fail);
                    return;
                }
                // While the device is off, the wind, humidity and light buttons do nothing.
                if (Content.currHumi.powerMode == 0) {
                    break;
                }

                if (funcs == null) {
                    toast(R.string.Fail);
                    return;
                }
                // MotorType 0 to 2 cannot change wind speed. Type 3 toggles 80 and 40. Type 4
                // cycles 80, 102, 40. Type 5 cycles 80, 102, 40, 60. Type 6 cycles 80, 102, 20,
                // 40, 60. In each cycle, an unlisted current speed restarts at 80. Any other type
                // sends the status unchanged.
                switch (funcs.MotorType) {
                    case 0:
                    case 1:
                    case 2:
                        Toast.makeText(getApplicationContext(), R.string.WindSpeedisnotsupportedatthisdevice, Toast.LENGTH_LONG).show();
                        return;
                    case 3:
                        if (Content.currHumi.windSpeed == 80) {
                            setHumi.windSpeed = 40;
                        } else {
                            setHumi.windSpeed = 80;
                        }
                        break;
                    case 4:
                        if (Content.currHumi.windSpeed == 80) {
                            setHumi.windSpeed = 102;
                        } else if (Content.currHumi.windSpeed == 102) {
                            setHumi.windSpeed = 40;
                        } else {
                            setHumi.windSpeed = 80;
                        }
                        break;
                    case 5:
                        if (Content.currHumi.windSpeed == 80) {
                            setHumi.windSpeed = 102;
                        } else if (Content.currHumi.windSpeed == 102) {
                            setHumi.windSpeed = 40;
                        } else if (Content.currHumi.windSpeed == 40) {
                            setHumi.windSpeed = 60;
                        } else {
                            setHumi.windSpeed = 80;
                        }
                        break;
                    case 6:
                        if (Content.currHumi.windSpeed == 80) {
                            setHumi.windSpeed = 102;
                        } else if (Content.currHumi.windSpeed == 102) {
                            setHumi.windSpeed = 20;
                        } else if (Content.currHumi.windSpeed == 20) {
                            setHumi.windSpeed = 40;
                        } else if (Content.currHumi.windSpeed == 40) {
                            setHumi.windSpeed = 60;
                        } else {
                            setHumi.windSpeed = 80;
                        }
                        break;
                }
                createcommand();
                sendcommend(handler_SendCommand);
                break;
            case R.id.iv_jiashi:                                // 加湿

                if (Content.currHumi == null || setHumi==null) {
                    toast(R.string.Fail);
                    return;
                }
                if (Content.currHumi.powerMode == 0) {
                    break;
                }
                // Cycles the target level 1, 2, 3, 4 and back to 1. A value outside these four is
                // left as it is and still sent.
                if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel1) {
                    setHumi.humidity_set = IDataBodyHumiStatus.HumiLevel2;
                } else if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel2) {
                    setHumi.humidity_set = IDataBodyHumiStatus.HumiLevel3;
                } else if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel3) {
                    setHumi.humidity_set = IDataBodyHumiStatus.HumiLevel4;
                }else if (Content.currHumi.humidity_set == IDataBodyHumiStatus.HumiLevel4) {
                    setHumi.humidity_set = IDataBodyHumiStatus.HumiLevel1;
                }
                createcommand();
                sendcommend(handler_SendCommand);
                break;
            case R.id.iv_light:                                        //    灯光
                if (Content.currHumi == null || setHumi==null) {
                    toast(R.string.Fail);
                    return;
                }
                if (Content.currHumi.powerMode == 0) {
                    break;
                } else {
                    if (Content.currHumi.isDisplay) {
                        setHumi.isDisplay = false;
                    } else {
                        setHumi.isDisplay = true;
                    }
                }
                createcommand();
                sendcommend(handler_SendCommand);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humidifier);
        // The base activity's top bar has a back icon on the left and a more icon on the right;
        // their clicks arrive in onClick as layout_top_left and layout_top_right_icon.
        initTopLeft(true, R.drawable.icon_back);
        initTopRight(true, 0, R.drawable.icon_more);
        initTitle(R.string.Humidifier);
        setView();

        View view = findViewById(R.id.primier_action_bar);
        // argb(0, 0, 0, 0) gives alpha 0, which makes the action bar fully transparent so the
        // status background shows behind it.
        Color color = new Color();
        view.setBackgroundColor(color.argb(0, 0, 0, 0));

        // The beep setting is stored per logged-in user, in a preferences file named after the
        // userLogin value, under key "0"; it defaults to enabled.
        String userLogin = SharedPreferencesTool.getStringBySharedPreferences(this, "userLogin", "0");
        SharedPreferences sp = getSharedPreferences(userLogin + "_tempvoice", 0);
        playBeep = sp.getBoolean("0", true);
        initBeepSound();

        /** 从缓存文件中读取显示数据 **/
        MideaSharePerference perference = MideaSharePerference.getInstance(getApplicationContext());
        // The cache is read only when Content.currDevice is set. If nothing is cached under this
        // key, Gson returns null and funcs stays null until a handler_b5_succedd message delivers
        // one.
        if (Content.currDevice != null) {
            String string = perference.get(Content.currDevice.getApplianceId() + "hu");
            Gson gson = new Gson();
            funcs = gson.fromJson(string, HumiFunctions.class);
        }

        // The listener is kept in dataListener so onDestroy can unregister it; otherwise replies
        // would keep arriving at a finished activity.
        MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(dataListener = new MSmartTransportDataListener() {

            @Override
            public void onFailure(Map<String, Object> result) {
                Log.i("","");
                hideLoad();
                // Only failures that carry an errorCode are reported. The code is turned into
                // readable text for a toast and also passed to sessionInvalid together with
                // SignInActivity.
                if (result.containsKey("errorCode")) {
                    int errorCode = (Integer) result.get("errorCode");
                    String errorMessage = (String) result.get("errorMsg");
                    mHandler.obtainMessage(handler_showMessage, StringUtils.errorCodeToString(errorCode)).sendToTarget();
                    api.sessionInvalid(errorCode, HumidifierActivity.this, SignInActivity.class);

                }
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                hideLoad();
                // Only replies whose byte at index 10 equals 0xc8 are decoded as a humidifier
                // status; other replies just clear the loading indicator.
                if (result.containsKey("data")) {
                    byte command[] = (byte[]) result.get("data");
                    //查询
                    if (command[10] == (byte) 0xc8 || command[10] == (byte) 0xc8) {
                        Log.i("","");
                        //查询
                        if (command[10] == (byte) 0xc8 || command[10] == (byte) 0xc8) {
                            hideLoad();
                            // Uses a response body, separate from the cmdData field, so parsing
                            // does not disturb the request body that later commands are built
                            // from.
                            FactoryDataBody cmdData = (FactoryDataBody) FactoryDataBody.cmdResponse(2);
                            Humidification status = (Humidification) cmdData.toObject(command);
                            Log.i("","");
                            // Posted rather than applied here, so the status is stored and drawn
                            // on the main thread.
                            mHandler.obtainMessage(handler_Get_State_onResume, status).sendToTarget();
                        }
                    }
                }
                Log.i("","");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        /** 加湿器界面获取设备状态 **/
        if (Content.currUser == null || Content.currDevice == null) {
            Toast.makeText(HumidifierActivity.this, R.string.Deviceisnotconnected, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // 动态更新title
            if (Content.currDevice != null) {
                initTitle(Content.currDevice.getName());
            }
        }
        // Each time the screen returns to the foreground it sends a fresh status query, which
        // replaces order. A later button press rebuilds order through createcommand before
        // sending.
        FactoryDataBody cmdData = (FactoryDataBody) FactoryDataBody.queryRequest(2);
        order = cmdData.toBytes();
        showLoad();
        sendcommend(handler_Get_State_onResume);
    }

    private boolean playBeep;
    private MSmartTransportDataListener dataListener;
    private MediaPlayer mediaPlayer;
    private void initBeepSound() {
        // Builds the player at most once, and only when the beep is enabled; a failed load leaves
        // mediaPlayer null, which playBeepSoundAndVibrate treats as no sound.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // The descriptor is closed on both paths once setDataSource has used it, and the
            // player is released if preparation fails.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener object that onCreate registered, then frees the player.
        MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(dataListener);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
            Log.d("tag", "mediaPlayer----playing");
        }
    }

    private final OnCompletionListener beepListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void setView() {

        // Default tank text, replaced with the depletion text by getStateBySendcommandToShow or
        // mHandler.
        strTankShow = getResources().getString(R.string.water_full);

        layout_dehumidifier_bg = findViewById(R.id.layout_dehumidifier_bg);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_running = (TextView) findViewById(R.id.tv_running);
        tv_water = (TextView) findViewById(R.id.tv_water);
        tv_Indoor_value = (TextView) findViewById(R.id.tv_Indoor_value);
        tv_Wind_speed_value = (TextView) findViewById(R.id.tv_Wind_speed_value);
        layout_dehumidifier_bottom2 = findViewById(R.id.layout_dehumidifier_bottom2);
        layout_dehumidifier_bottom = findViewById(R.id.layout_dehumidifier_bottom);
        // The whole background receives touches, so the swipe in onTouch works anywhere on it.
        layout_dehumidifier_bg.setOnTouchListener(this);

        // 开关机
        iv_power = (ImageView) findViewById(R.id.iv_power);
        // 风速
        iv_wind = (ImageView) findViewById(R.id.iv_wind);
        // 加湿
        iv_jiashi = (ImageView) findViewById(R.id.iv_jiashi);

        //   点击事件
        iv_light = (ImageView) findViewById(R.id.iv_light);
        iv_power.setOnClickListener(this);
        iv_wind.setOnClickListener(this);
        iv_jiashi.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        liziView = (ViewGroup) findViewById(R.id.liziView);
        // The particle view is created in code and added to the liziView container rather than
        // declared in the layout.
        lz = new ParticleView(this);
        liziView.addView(lz);
    }

    /**
     * Last tank message chosen; getStateBySendcommandToShow copies it into tv_water when the tank
     * flag is set.
     */
    private String strTankShow = "";
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes ACTION_DOWN, which keeps the matching ACTION_UP coming to this
        // listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldy = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float newY = event.getY();
                // A vertical move of more than 30 pixels decides the action. For example, a DOWN
                // at y 400 and an UP at y 350 give -50, an upward swipe, so the second bottom
                // panel appears. Moves within 30 pixels change nothing.
                if (newY - oldy < -30) {
                    layout_dehumidifier_bottom2.setVisibility(View.VISIBLE);
                    layout_dehumidifier_bottom.invalidate();
                } else if (newY - oldy > 30) {
                    layout_dehumidifier_bottom2.setVisibility(View.GONE);
                    layout_dehumidifier_bottom.invalidate();
                }
                break;
        }
        return true;
    }
}

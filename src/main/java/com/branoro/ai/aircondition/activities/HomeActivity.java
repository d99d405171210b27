/*
 * The home screen lists the user's configured appliances and routes a tapped one to the control
 * screen for its type. Worker threads and SDK callbacks hand results to the main thread through
 * UIHandler, using small integer message codes. For example, code 4 asks the SDK for the device
 * list, 1 rebinds the list, 2 and 3 load the profile picture, 5 opens air conditioner control and
 * 7 asks for a function mode. onResume starts a timer that posts code 4 every ten seconds, and
 * onPause stops it. The current user, the selected device and the air conditioner command are held
 * in static fields on Content, which later screens read.
 */
package com.branoro.ai.aircondition.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.api.response.dehumidification.DeHumiB5ResponseHandler;
import com.example.mideaoem.api.response.humidification.HumiB5ResponseHandler;
import com.branoro.api.shareperference.MideaSharePerference;
import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;
import com.example.mideaoem.interfaces.CommandC0Response;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.bean.command.CmdB5;
import com.branoro.api.command.DeHumiFunctions;
import com.branoro.api.command.HumiFunctions;
import com.example.mideaoem.utils.ImageUtils;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.ai.airconditon.adapter.HomeDeviceAdatper;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.maxwin.view.XListView;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity implements OnClickListener {

    /**
     * Created in onCreate after setviews, so showMyLoad and hideMyLoad check it for null.
     */
    private Dialog myDialog;// 圆圈等待框
    private HomeDeviceAdatper hda;// 子列表控件的自定义Adapter

    /**
     * Message code that makes loadingHandler run initContent. UIHandler does not use this code.
     */
    private final int GET_DEVICE_LIST = 101;
    private XListView device_listview;// 下拉刷新控件
    /**
     * Shared list behind the adapter. The code 4 callback clears and refills this same list
     * object, then hands it to code 1.
     */
    List<ApplianceInfo> deviceInfo = new ArrayList<ApplianceInfo>();
    ApplianceInfo applianceInfo;
    private Handler UIHandler;
    /**
     * Polling timer owned by initContent. onPause cancels it and sets it to null, so the list is
     * not refreshed while the screen is in the background.
     */
    private Timer refreshTimer;
    private TextView tv_username;

    // 展示图片
    private ImageView mImageViewHost;

    /**
     * Created on the main thread and handles only GET_DEVICE_LIST. Nothing in this class posts to
     * it.
     */
    private Handler loadingHandler;// 更新UI线程handler，用于实现view刷新

    // 处理方式图片
    private ImageView funtion_iv_cool, funtion_iv_heat, funtion_iv_cool_heat,funtion_iv_cool_fan;
    // 是否显示处理方式图片
    boolean isfuntion_iv_cool, isfuntion_iv_heat, isfuntion_iv_cool_heat,isfuntion_iv_cool_fan;
    // 处理方式showOrClose
    Dialog functionDialog;
    private Button fuction_bt_ok;

    /**
     * External storage root, read once when the activity is constructed. Profile pictures go to
     * midea/test2.jpg when downloaded and midea/test.jpg when saved as a copy.
     */
    String path_sd = Environment.getExternalStorageDirectory().toString();

    /**
     * Runs only for a logged-in user. Each call replaces the previous repeating timer.
     */
    private void initContent() {
        Log.e("testLog", "initContent");
        if (Content.currUser != null) {
            showMyLoad();
            Log.e("testLog", "getHomeList");
            // Cancelling first keeps repeated onResume calls from stacking several timers that
            // would each post code 4.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = new Timer();
            // The first run is immediate, then one every 10000 ms. The task runs on the Timer's
            // own thread, so it only posts code 4 instead of calling the SDK directly.
            refreshTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    UIHandler.obtainMessage(4, null).sendToTarget();
                }
            }, 0, 10000);
            showMyLoad();
            // Code 2 refreshes the nickname and profile picture from Content.userinfo on the main
            // thread.
            UIHandler.obtainMessage(2, null).sendToTarget();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        /* 初始化Top */
        initTopLeft(true, R.drawable.icon_back);
        initTitle(R.string.home);
        initTopRight(true, 0, R.drawable.icon_set);
        // 更新UI线程handler
        loadingHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case GET_DEVICE_LIST:
                        initContent();
                        break;

                    default:
                        break;
                }
            }
        };

        // Created on the main thread, so every branch below runs there and may touch views. Worker
        // threads and SDK callbacks reach the UI only by posting to this handler.
        UIHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                Log.i("testLog", "msg.what:" + msg.what);
                switch (msg.what) {
                    // Session timeout: shows a toast and returns to sign-in with
                    // FLAG_ACTIVITY_CLEAR_TOP, then closes this screen.
                    case -2:// 超时session重连
                        Toast.makeText(
                                HomeActivity.this.getApplicationContext(),
                                R.string.The_request_is_over_time_Please_Login,
                                Toast.LENGTH_LONG).show();
                        Intent intenttimeout = new Intent(HomeActivity.this, SignInActivity.class);
                        intenttimeout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeActivity.this.startActivity(intenttimeout);
                        finish();
                        break;
                    case -1:
                        BaseMessage baseMesage = (BaseMessage) msg.obj;
                        Toast.makeText(HomeActivity.this, baseMesage.toString(), Toast.LENGTH_LONG).show();
                        // Only these three codes force a return to sign-in. Any other code just
                        // shows the toast.
                        if (baseMesage.getCode() == 3106 || baseMesage.getCode() == 3204
                                || baseMesage.getCode() == 3205) {
                            Intent intentlogin = new Intent(HomeActivity.this, SignInActivity.class);
                            HomeActivity.this.startActivity(intentlogin);
                            finish();
                        }
                        break;
                    case 1:
                        // A new adapter is built for every list result, rather than notifying the
                        // old one.
                        deviceInfo = (List<ApplianceInfo>) msg.obj;
                        Log.d("tag", "deviceInfo=" + deviceInfo.toString());
                        hda = new HomeDeviceAdatper(HomeActivity.this, deviceInfo);
                        device_listview.setAdapter(hda);

                        break;
                    case 2:
                        // If the nickname is empty, the name that setviews placed in tv_username
                        // stays.
                        if (!Content.userinfo.getNickName().equals("")) {
                            tv_username.setText(Content.userinfo.getNickName());
                        }

                        if (!Content.userinfo.getProfilePicUrl().equals("")) {
                            // The download runs on a plain thread because Android forbids network
                            // access on the main thread. The result comes back as code 3.
                            new Thread() {
                                public void run() {
                                    try {
                                        // The old test2.jpg is removed before the download writes
                                        // a new one.
                                        File file = new File(path_sd + "/midea/test2.jpg");
                                        if (file.isFile()) {
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }

                                        downloadphoto(Content.userinfo.getProfilePicUrl(), path_sd
                                                + "/midea/", "test2.jpg");
                                        String imagePath = path_sd + "/midea/test2.jpg";
                                        Bitmap bitmm = BitmapFactory.decodeFile(imagePath);

                                        // If decoding fails, BitmapFactory returns null and this
                                        // line throws. The catch below then swallows it, so code 3
                                        // is not posted.
                                        Log.d("tag", "bitmm=" + bitmm.toString());

                                        UIHandler.obtainMessage(3, bitmm).sendToTarget();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                        break;
                    case 3:

                        // Shows the downloaded bitmap, then writes a copy to test.jpg.
                        Bitmap bitphoto = (Bitmap) msg.obj;
                        mImageViewHost.setImageBitmap(bitphoto);

                        try {
                            File file = new File(path_sd + "/midea/test.jpg");
                            if (file.isFile()) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            ImageUtils
                                    .saveImage(path_sd + "/midea/test.jpg",
                                            ImageUtils.bitmap2Bytes(bitphoto));

                            // The photo path is stored under the key "<userLogin>_photo". setviews
                            // reads the same key on the next creation to show the picture before
                            // any download.
                            String userLogin = SharedPreferencesTool.getStringBySharedPreferences(
                                    HomeActivity.this, "userLogin", "0");
                            SharedPreferencesTool.saveStringBySharedPreferences(HomeActivity.this,
                                    userLogin + "_photo", path_sd
                                            + "/midea/test.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 4:
                        // Each device map is read by key (deviceName, deviceID, SN, deviceType,
                        // isOnline) into an ApplianceInfo. The list is then passed on as code 1.
                        MSmartSDK.getInstance().getDeviceManager().getConfiguredDeviceList(new MSmartListListener() {

                            @Override
                            public void onComplete(List<Map<String, Object>> listDevices) {
                                Log.i("","");
                                deviceInfo.clear();
                                for (Map<String, Object> bean : listDevices) {
                                    ApplianceInfo applianceInfo = new ApplianceInfo();
                                    applianceInfo.setName((String) bean.get("deviceName"));
                                    applianceInfo.setApplianceId((String) bean.get("deviceID"));
                                    applianceInfo.setApplianceSN((String) bean.get("SN"));
                                    applianceInfo.setApplianceType((String) bean.get("deviceType"));
                                    applianceInfo.setOnlineStatus((Boolean) bean.get("isOnline"));

                                    deviceInfo.add(applianceInfo);
                                }
                                UIHandler.obtainMessage(1, deviceInfo).sendToTarget();
                            }

                            @Override
                            public void onError(int errorCode, String error) {
                                Log.i("","");
                                // Code 0 has no branch of its own, so only the final hideMyLoad
                                // runs for it. The text in obj is not displayed.
                                UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorCode)).sendToTarget();
                                api.sessionInvalid(errorCode, HomeActivity.this, SignInActivity.class);
                            }
                        });
                        break;
                    case 5:
                        // The fetched command is stored globally for DeviceControlActivity. Home
                        // then closes, and onPause stops the timer.
                        Content.acCmdB5 = (CmdB5) msg.obj;
                        Intent intent = new Intent(HomeActivity.this, DeviceControlActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 7:
                        // Reached when the air conditioner query returns no device data. The user
                        // must pick a function mode before the control screen opens. The
                        // isFinishing check avoids showing a dialog on a closing activity.
                        if (!HomeActivity.this.isFinishing() && functionDialog != null) {
                            functionDialog.show();
                        }
                        break;

                    default:
                        break;
                }
                // Runs after every message, including codes 0 and 4 and unknown codes. Any message
                // therefore closes the loading dialog, even one that only starts another request.
                hideMyLoad();
            }
        };
        setviews();
        // 等待框
        myDialog = createLoadingDialog(this, getResources().getString(R.string.Loading));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts polling and the profile refresh. The appointment and week fields are then reset
        // so that no schedule from an earlier device carries over.
        initContent();

        Content.on_appoint = null;
        Content.off_appoint = null;
        Content.on_week = "";
        Content.off_week = "";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with initContent in onResume, so the timer exists only while the screen is in the
        // foreground.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Builds the function dialog once and wires its four rows and OK button to onClick. Also sets
     * up the device list, the profile image and the user name.
     */
    private void setviews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.myfunctiondialog, null);
        functionDialog = new Dialog(this, R.style.my_loading_dialog);
        functionDialog.setCanceledOnTouchOutside(false);
        // Back can close the dialog, but a touch outside it cannot.
        functionDialog.setCancelable(true);
        functionDialog.setContentView(layout);

        funtion_iv_cool = (ImageView) layout.findViewById(R.id.funtion_iv_cool);
        funtion_iv_heat = (ImageView) layout.findViewById(R.id.funtion_iv_heat);
        funtion_iv_cool_heat = (ImageView) layout.findViewById(R.id.funtion_iv_cool_heat);
        funtion_iv_cool_fan = (ImageView) layout.findViewById(R.id.funtion_iv_cool_fan);

        RelativeLayout fuction_only_cool = (RelativeLayout) layout.findViewById(R.id.fuction_only_cool);
        RelativeLayout fuction_only_heat = (RelativeLayout) layout.findViewById(R.id.fuction_only_heat);
        RelativeLayout fuction_cool_heat = (RelativeLayout) layout.findViewById(R.id.fuction_cool_heat);
        RelativeLayout fuction_cool_fan = (RelativeLayout) layout.findViewById(R.id.fuction_cool_fan);
        fuction_cool_fan.setOnClickListener(this);
        fuction_only_cool.setOnClickListener(this);
        fuction_only_heat.setOnClickListener(this);
        fuction_cool_heat.setOnClickListener(this);
        fuction_bt_ok = (Button) layout.findViewById(R.id.fuction_bt_ok);
        fuction_bt_ok.setOnClickListener(this);

        // 设备列表,callback
        device_listview = (XListView) findViewById(R.id.device_listview);
        // Only pull-down refresh is used. Load-more is off, so onLoadMore stays empty.
        device_listview.setPullRefreshEnable(true);
        device_listview.setPullLoadEnable(false);
        hda = new HomeDeviceAdatper(HomeActivity.this, deviceInfo);
        device_listview.setAdapter(hda);
        device_listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Posts a list request and closes the refresh header at once, without waiting for
                // the result.
                UIHandler.obtainMessage(4, null).sendToTarget();
                onLoad();
            }

            @Override
            public void onLoadMore() {
            }
        });

        device_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> homeDeviceListView, final View parent, int position,
                                    long id) {
                // The selection goes into Content.currDevice, which the query methods and later
                // screens read. A device whose type is null is ignored.
                Content.currDevice = (ApplianceInfo) homeDeviceListView.getItemAtPosition(position);
                if (Content.currDevice.getApplianceType() != null) {
                    // The type chooses the flow: 0xA1 queries as a dehumidifier, 0xFD as a
                    // humidifier, and any other type as an air conditioner. An offline device only
                    // shows a toast.
                    if (Content.currDevice.getApplianceType().equals("0xA1")) { // 除湿机
                        if (Content.currDevice.isOnlineStatus()) {
                            queryB5ForDehumi();
                        } else { // 设备断网
                            Toast.makeText(HomeActivity.this, R.string.Deviceisoffline,
                                    Toast.LENGTH_LONG).show();
                        }

                    } else if (Content.currDevice.getApplianceType().equals("0xFD")) { // 加湿机
                        if (Content.currDevice.isOnlineStatus()) {
                            queryB5ForHumi();
                        } else {
                            Toast.makeText(HomeActivity.this, R.string.Deviceisoffline,
                                    Toast.LENGTH_LONG).show();
                        }

                    } else {// 空调
                        if (Content.currDevice.isOnlineStatus()) {
                            queryDeviceInfo();
                        } else {
                            Toast.makeText(HomeActivity.this, R.string.Deviceisoffline,
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }

        });

        mImageViewHost = (ImageView) findViewById(R.id.Host);
        mImageViewHost.setOnClickListener(this);

        String userLogin = SharedPreferencesTool.getStringBySharedPreferences(HomeActivity.this,
                "userLogin", "0");
        // The same key that code 3 writes, so the locally saved copy is shown without a download.
        String photoUri = SharedPreferencesTool.getStringBySharedPreferences(HomeActivity.this,
                userLogin + "_photo", "0");
        if (!photoUri.equals("")) {
            Log.d("tag", "---------------a----------");
            Uri uri = Uri.parse(photoUri);
            mImageViewHost.setImageURI(uri);
            Log.d("tag", "---------------b----------");
        }
        RelativeLayout imgAddDevice = (RelativeLayout) findViewById(R.id.layout_adddevice);
        imgAddDevice.setOnClickListener(this);
        tv_username = (TextView) findViewById(com.branoro.R.id.username);
        //read username
        String user_name = SharedPreferencesTool.get(HomeActivity.this,"username");
        if (user_name.equals("")) {
            String userlogin = SharedPreferencesTool.getStringBySharedPreferences(HomeActivity.this,"userLogin", "0");
            int atIndex = userlogin.indexOf("@");
            user_name = atIndex >= 0 ? userlogin.substring(0, atIndex) : userlogin;
        }
        tv_username.setText(user_name);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Top-left goes back to sign-in and the settings icon opens settings. Both close this
        // screen, while the profile image keeps it open.
        switch (v.getId()) {
            case R.id.layout_top_left:
                intent = new Intent(HomeActivity.this, SignInActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.layout_top_right_icon:
                intent = new Intent(HomeActivity.this, SettingActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.Host:
                intent = new Intent(HomeActivity.this, AboutMeActivity.class);
                startActivity(intent);
                break;

            // Each option sets its own flag and clears the other three. updateFunctionDialog then
            // shows the mark for the chosen option only.
            case R.id.fuction_only_cool:
                isfuntion_iv_cool = true;
                isfuntion_iv_heat = false;
                isfuntion_iv_cool_heat = false;
                isfuntion_iv_cool_fan= false;

                updateFunctionDialog();
                break;
            case R.id.fuction_only_heat:
                isfuntion_iv_heat = true;
                isfuntion_iv_cool = false;
                isfuntion_iv_cool_heat = false;
                isfuntion_iv_cool_fan= false;
                updateFunctionDialog();
                break;

            case R.id.fuction_cool_heat:
                isfuntion_iv_cool_heat = true;
                isfuntion_iv_heat = false;
                isfuntion_iv_cool = false;
                isfuntion_iv_cool_fan= false;
                updateFunctionDialog();
                break;
            case R.id.fuction_cool_fan:
                isfuntion_iv_cool_heat = false;
                isfuntion_iv_heat = false;
                isfuntion_iv_cool = false;
                isfuntion_iv_cool_fan= true;
                updateFunctionDialog();

                break;
            case R.id.fuction_bt_ok:
                // OK does nothing but warn until an option is chosen.
                if (!isfuntion_iv_cool&&!isfuntion_iv_heat&&!isfuntion_iv_cool_heat&&!isfuntion_iv_cool_fan) {
                    Toast.makeText(this, "Please choose the device type!",Toast.LENGTH_LONG).show();
                }else {
                    // Mode numbers: cool only is 0, cool and heat is 1, heat only is 2, cool and
                    // fan is 3. The default of 0 is always overwritten, since one flag is true
                    // here.
                    int trademode = 0;
                    if (isfuntion_iv_cool) {
                        trademode = 0;
                    }else if (isfuntion_iv_heat) {
                        trademode = 2;
                    }else if (isfuntion_iv_cool_heat) {
                        trademode = 1;
                    } else if (isfuntion_iv_cool_fan) {
                        trademode = 3;
                    }

                    // The built command is saved under applianceId + "ac". That is the same key
                    // queryDeviceInfo reads, so the next tap on this device may find stored data
                    // and skip the dialog.
                    Content.acCmdB5 = api.setFunctions(Content.currDevice, trademode,
                            MideaSharePerference.getInstance(this));
                    MideaSharePerference.getInstance(getApplicationContext()).updateObject(
                            Content.currDevice.getApplianceId() + "ac", Content.acCmdB5);
                    functionDialog.dismiss();
                    intent = new Intent(HomeActivity.this, DeviceControlActivity.class);
                    startActivity(intent);
                    finish();

                }
                break;
            case R.id.layout_adddevice:
                String appName= getResources().getString(com.branoro.R.string.app_name);
                // The app name string chooses the add-device flow: these two names open
                // ConnectingDeviceActivity, and every other name opens CaptureActivity.
                if(appName.equals("Carrier Air Conditioner")||appName.equals("Surrey Smart")){
                    startActivity(new Intent(HomeActivity.this, ConnectingDeviceActivity.class));
                }
                else{
                    startActivity(new Intent(HomeActivity.this, CaptureActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the pull-to-refresh animation and labels the last refresh time "now".
     */
    private void onLoad() {
        device_listview.stopRefresh();
        device_listview.stopLoadMore();
        device_listview.setRefreshTime("now");
    }


    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Back goes to sign-in and closes home, rather than leaving the app.
        Intent intent = new Intent(HomeActivity.this, SignInActivity.class);
        startActivity(intent);
        finish();
    }

    public void showMyLoad() {
        // Skipped while finishing, because showing a dialog on a closing activity fails.
        if (!HomeActivity.this.isFinishing() && myDialog != null) {
            Log.e("testLog", "showLoad  myDialog-------");
            myDialog.show();
        }
    }

    public void hideMyLoad() {
        // Dismisses only when the dialog is showing, so repeated calls from each message are
        // harmless.
        if (!HomeActivity.this.isFinishing() && myDialog != null && myDialog.isShowing()) {
            Log.e("testLog", "dismiss  myDialog-------");
            myDialog.dismiss();
        }
    }

    // 加载等待框
    @Override
    public Dialog createLoadingDialog(Context context, String msg) {
        // R.layout.myloadingdialog为你需要使用的布局页面
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.myloadingdialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.loadingmsg);// 提示文字

        tipTextView.setText(msg);// 设置加载信息
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.my_loading_dialog);
        // Neither an outside touch nor back closes this dialog. Only hideMyLoad dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);// 是否可以按“返回键”消失

        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;
    }

    /**
     * Fetches the image at url, decodes it as a bitmap and saves it to destDir + m_appName,
     * creating destDir if needed. Any failure is thrown to the caller, which catches it. Only the
     * connect timeout of 5 seconds is set.
     */
    public void downloadphoto(String url, String destDir, String m_appName) throws Exception {

        Log.d("tag", "download...");
        URL urlm = new URL(url);
        URLConnection uc = urlm.openConnection();
        uc.setConnectTimeout(5000);// 设置超时 5秒
        InputStream in = uc.getInputStream();

        File file = new File(destDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        Bitmap mBitmap = BitmapFactory.decodeStream(in);

        in.close();

        ImageUtils.saveImage(destDir + m_appName, ImageUtils.bitmap2Bytes(mBitmap));

        Log.d("tag", "ok");
    }

    /*
     * 更新处理方式图标状态
     */
    public void updateFunctionDialog() {
        // The first true flag wins. When all four are false, visibility stays unchanged.
        if (isfuntion_iv_cool) {
            funtion_iv_cool.setVisibility(View.VISIBLE);
            funtion_iv_heat.setVisibility(View.GONE);
            funtion_iv_cool_heat.setVisibility(View.GONE);
            funtion_iv_cool_fan.setVisibility(View.GONE);

        } else if (isfuntion_iv_heat) {
            funtion_iv_cool.setVisibility(View.GONE);
            funtion_iv_heat.setVisibility(View.VISIBLE);
            funtion_iv_cool_heat.setVisibility(View.GONE);
            funtion_iv_cool_fan.setVisibility(View.GONE);

        } else if (isfuntion_iv_cool_heat) {
            funtion_iv_cool.setVisibility(View.GONE);
            funtion_iv_heat.setVisibility(View.GONE);
            funtion_iv_cool_heat.setVisibility(View.VISIBLE);
            funtion_iv_cool_fan.setVisibility(View.GONE);

        } else if (isfuntion_iv_cool_fan) {
            funtion_iv_cool.setVisibility(View.GONE);
            funtion_iv_heat.setVisibility(View.GONE);
            funtion_iv_cool_heat.setVisibility(View.GONE);
            funtion_iv_cool_fan.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Looks up air conditioner data stored under applianceId + "ac". Non-null data is passed as
     * code 5 to open control. Null data posts code 7 so the user picks a mode, and the OK handler
     * then creates and saves the command.
     */
    private void queryDeviceInfo() {
        if (Content.currUser != null && Content.currDevice != null) {
            showMyLoad();
            api.QueryB5ForAc(Content.currDevice.getApplianceId() + "ac",
                    MideaSharePerference.getInstance(getApplicationContext()), new CommandC0Response() {


                @Override
                public void mSmartError(int errorcode, String errormsg) {
                    // Code 0 only closes the loading dialog. sessionInvalid receives the error
                    // code and may send the user to sign-in.
                    UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorcode)).sendToTarget();
                    api.sessionInvalid(errorcode, HomeActivity.this, SignInActivity.class);
                }

                @Override
                public void notifyData(DeviceBean device) {
                    if (device != null) {
                        UIHandler.obtainMessage(5, (CmdB5) device).sendToTarget();
                    } else {
                        UIHandler.sendEmptyMessage(7);
                    }
                }

                @Override
                public void notifyErrorData(BaseMessage msg, DeviceBean device) {

                }

            });
        }
    }

    private void queryB5ForDehumi() {
        if (Content.currUser != null && Content.currDevice != null) {
            showMyLoad();
            // Uses the suffix "dh" for the dehumidifier's stored data. Opens DehumidifierActivity
            // directly, passing AutoDehumi only when functions were returned.
            api.QueryB5ForDehumi(Content.currDevice.getApplianceId() + "dh",
                    MideaSharePerference.getInstance(getApplicationContext()), new DeHumiB5ResponseHandler() {

                @Override
                public void getDeHumiFuncs(BaseMessage baseMsg, DeHumiFunctions ac, String ssid) {
                    hideMyLoad();
                    Intent intent = new Intent(HomeActivity.this, DehumidifierActivity.class);
                    if (ac != null) {
                        intent.putExtra("AutoDehumi", ac.AutoDehumi);
                    }

                    startActivity(intent);
                    finish();
                }

                @Override
                public void mSmartError(int errorcode, String errormsg) {
                    UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorcode)).sendToTarget();
                    api.sessionInvalid(errorcode, HomeActivity.this, SignInActivity.class);
                }

            });
        }
    }

    private void queryB5ForHumi() {
        if (Content.currUser != null && Content.currDevice != null) {
            showMyLoad();
            // Uses the suffix "hu" for the humidifier's stored data. Opens HumidifierActivity
            // without extras, whatever functions come back.
            api.QueryB5ForHumi(Content.currDevice.getApplianceId() + "hu", MideaSharePerference
                    .getInstance(getApplicationContext()), new HumiB5ResponseHandler() {

                @Override
                public void getHumiFuncs(BaseMessage baseMsg, HumiFunctions ac, String ssid) {
                    hideMyLoad();
                    Intent intent = new Intent(HomeActivity.this, HumidifierActivity.class);

                    startActivity(intent);
                    finish();
                }

                @Override
                public void mSmartError(int errorcode, String errormsg) {
                    UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorcode)).sendToTarget();
                    api.sessionInvalid(errorcode, HomeActivity.this, SignInActivity.class);
                }

            });
        }
    }

}

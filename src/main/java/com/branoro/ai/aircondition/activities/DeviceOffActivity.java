/*
 * Screen for an air conditioner that is switched off: the top-left home control closes it, and
 * imgView00 replaces it with DeviceControlActivity. The class also holds public setting fields
 * that its constructor presets.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branoro.api.command.DeviceStatus;
import com.branoro.aircondition.R;

/**
 * 设备关闭界面
 */
public class DeviceOffActivity extends BaseActivity implements View.OnClickListener {


    public DeviceStatus statusoff;

    //空调设置信息
    public  byte[] order;        //控制字节数组
    public  byte protocol;    //协议字节
    public  byte powerStatus; //开关状态
    public  int temp_set; //设置的温度
    public  byte modeStatus;  //运行模式
    public  byte fanSpeedStatus;
    public  byte updownFanStatus; //上下风
    public  byte ecoStatus; //节能
    public  byte superFanStatus;
    public  byte leftRightFanStatus;
    public  byte tempUnitStatus;  //温度单位

    public  byte cleanFanTimeStatus;

    /**
     * Android creates activities through this no-argument constructor, so these presets are in
     * place before onCreate: protocol 3, power 0, temperature 26, mode 2, fan speed 60, and every
     * other flag 0.
     */
    public DeviceOffActivity() {
        this.protocol = (byte)3;
        this.powerStatus = (byte)0;
        this.temp_set = 26;
        this.modeStatus = (byte)2;
        this.fanSpeedStatus = (byte)60;
        this.ecoStatus = (byte)0;
        this.superFanStatus = (byte)0;
        this.updownFanStatus = (byte)0;
        this.leftRightFanStatus = (byte)0;
        this.tempUnitStatus = (byte)0;
        this.cleanFanTimeStatus = (byte)0;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_off);
        //顶部左侧按钮
        initTopLeft(true, R.drawable.icon_home);
        //标题
        initTitle(R.string.Primier);
        //顶部右侧按钮
        initTopRight(true, 0, R.drawable.icon_more);
        initView();
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgView00:
                startActivity(new Intent(this, DeviceControlActivity.class));
                // Finishing after starting the control screen means back does not return to this
                // off screen.
                finish();
                break;
            case R.id.layout_top_left:
                finish();
                break;
        }

    }


}

/*
 * Runs a remote check of the current appliance and shows its counts while a logo spins. onCreate
 * builds UIHandler and starts an endless rotation. Each onResume calls BusinessApi.checkDevice
 * with the appliance id from Content and parses the JSON reply into a CheckDetails, posted as
 * message 1. It uses all zeros when the result is empty, the error code is non-zero or result is
 * absent. The handler then fills the tested, normal and abnormal counts, reveals the result panel,
 * stops the spin and adds the Details button, which opens DeviceCheckDetailsActivity.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.mideaoem.model.CheckDetails;
import com.example.mideatest.network.Content;
import com.branoro.R;
import com.branoro.api.BusinessApi;
import com.branoro.api.handler.ResponseHandler;

/**
 * 设备检测界面
 */
public class DeviceCheckActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Spins from initView until a result message arrives and clearAnimation stops it.
     */
    private ImageView check_logo;
    /**
     * Hidden until a result arrives; handler case 1 makes it visible.
     */
    private RelativeLayout check_result_layout;
    private Button bt_cancel,bt_done;
    private TextView tv_test_tv,tv_normal_tv,tv_abnormal_tv;
    private Handler UIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.branoro.aircondition.R.layout.activity_device_check);
        //顶部左侧按钮
        initTopLeft(true, com.branoro.aircondition.R.drawable.icon_back);
        //标题
        initTitle(com.branoro.aircondition.R.string.check);
        // Created on the main thread in onCreate, so results from the network callback are applied
        // to the views there: message 0 shows msg.obj as a Toast and message 1 fills the counters.
        UIHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        Toast.makeText(DeviceCheckActivity.this,(String)msg.obj,Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        CheckDetails details = (CheckDetails) msg.obj;
                        tv_test_tv.setText(String.valueOf(details.getCheckNum()));
                        tv_normal_tv.setText(String.valueOf(details.getNormNum()));
                        // The abnormal count is worked out here, not read: checkNum 12 and normNum
                        // 9 show 3.
                        tv_abnormal_tv.setText(String.valueOf(details.getCheckNum()-details.getNormNum()));
                        check_result_layout.setVisibility(View.VISIBLE);
                        check_logo.clearAnimation();

                        //顶部右侧按钮
                        initTopRight(true,1,com.branoro.aircondition.R.string.details);
                        break;
                }
            }
        };
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from the details screen, sends a new check for the
        // current appliance. A user and a device must both be set.
        if (Content.currUser != null&&Content.currDevice!=null) {
            BusinessApi.getInstance().checkDevice(Content.currDevice.getApplianceId(), new ResponseHandler() {
                @Override
                public void DataReceive(String msg) {
                    // msg must parse to a JSON object, or the cast fails. A response without
                    // errCode posts nothing, so the logo keeps spinning and no result appears.
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(msg);
                    if(jsonObject.containsKey("errCode")){
                        int errCode = jsonObject.getInteger("errCode");
                        String errMsg = jsonObject.getString("errMsg");
                        if (jsonObject.containsKey("result")) {
                            // An empty result string means there is no check data and is shown as
                            // all-zero counts. When result is an object, getString returns its
                            // JSON text, which is not empty.
                            if(jsonObject.getString("result").equals("")){
                                //没有检测数据
                                CheckDetails checkDetails = new CheckDetails();
                                checkDetails.setCheckNum(0);
                                checkDetails.setNormNum(0);
                                checkDetails.setSeriousFault(0);
                                checkDetails.setGeneralFailure(0);
                                checkDetails.setMinorFault(0);
                                checkDetails.setProposeDes(""); //建议描述
                                checkDetails.setProposeAction(0);   //建议操作
                                UIHandler.obtainMessage(1, checkDetails).sendToTarget();
                            }else {
                                JSONObject result = jsonObject.getJSONObject("result");
                                // errCode is checked only when result is non-empty; a non-zero
                                // code also falls back to zero counts.
                                if (errCode == 0) {
                                    Log.v("", "");

                                    CheckDetails checkDetails = new CheckDetails();
                                    // Each key missing from result leaves that field as the
                                    // CheckDetails constructor set it.
                                    if(result.containsKey("checkNum")) {
                                        checkDetails.setCheckNum(result.getInteger("checkNum"));
                                    }
                                    if(result.containsKey("normNum")) {
                                        checkDetails.setNormNum(result.getInteger("normNum"));
                                    }
                                    if(result.containsKey("seriousFault")) {
                                        checkDetails.setSeriousFault(result.getInteger("seriousFault"));
                                    }
                                    if(result.containsKey("generalFailure")) {
                                        checkDetails.setGeneralFailure(result.getInteger("generalFailure"));
                                    }
                                    if(result.containsKey("minorFault")) {
                                        checkDetails.setMinorFault(result.getInteger("minorFault"));
                                    }
                                    if(result.containsKey("proposeDes")){
                                        checkDetails.setProposeDes(result.getString("proposeDes")); //建议描述
                                    }
                                    if(result.containsKey("proposeAction")) {
                                        checkDetails.setProposeAction(result.getInteger("proposeAction"));
                                    }


                                    UIHandler.obtainMessage(1, checkDetails).sendToTarget();
                                } else {
                                    //没有检测数据
                                    CheckDetails checkDetails = new CheckDetails();
                                    checkDetails.setCheckNum(0);
                                    checkDetails.setNormNum(0);
                                    checkDetails.setSeriousFault(0);
                                    checkDetails.setGeneralFailure(0);
                                    checkDetails.setMinorFault(0);
                                    checkDetails.setProposeDes(""); //建议描述
                                    checkDetails.setProposeAction(0);   //建议操作
                                    UIHandler.obtainMessage(1, checkDetails).sendToTarget();
                                }
                            }
                        } else {
                            //没有检测数据
                            CheckDetails checkDetails = new CheckDetails();
                            // No result key at all: all-zero counts are shown.
                            checkDetails.setCheckNum(0);
                            checkDetails.setNormNum(0);
                            checkDetails.setSeriousFault(0);
                            checkDetails.setGeneralFailure(0);
                            checkDetails.setMinorFault(0);
                            checkDetails.setProposeDes(""); //建议描述
                            checkDetails.setProposeAction(0);   //建议操作
                            UIHandler.obtainMessage(1, checkDetails).sendToTarget();
                        }
                    }
                }
            });
        }else{
            // Without a user or a device no request is sent, so the result panel stays hidden and
            // the logo keeps turning.
            Toast.makeText(this,com.branoro.aircondition.R.string.Deviceisnotconnected,Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        check_logo = (ImageView) findViewById(R.id.check);
        // Rotates the logo a full turn about its own center.
        RotateAnimation animation1 = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(2000);// 设置动画持续时间

        // Each turn lasts 2000 ms and restarts from 0 degrees without end; fillAfter keeps the
        // last frame applied.
        animation1.setFillAfter(true);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setRepeatMode(Animation.RESTART);
        check_logo.startAnimation(animation1);
        bt_cancel = (Button) findViewById(com.branoro.aircondition.R.id.button_cancel);
        bt_cancel.setOnClickListener(this);

        check_result_layout = (RelativeLayout) findViewById(com.branoro.aircondition.R.id.check_result);
        tv_test_tv = (TextView) findViewById(com.branoro.aircondition.R.id.test_tv);
        tv_normal_tv = (TextView) findViewById(com.branoro.aircondition.R.id.normal_tv);
        tv_abnormal_tv = (TextView) findViewById(com.branoro.aircondition.R.id.abnormal_tv);

        bt_done = (Button) findViewById(com.branoro.aircondition.R.id.done);
        bt_done.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Cancel and Done both just close the screen, as the top-left back control does.
        switch (v.getId()){
            case com.branoro.aircondition.R.id.layout_top_left:
                finish();
                break;
            case com.branoro.aircondition.R.id.layout_top_right_text:
                // Opens the details screen without finishing this one, so back returns here and
                // onResume runs the check again.
                startActivity(new Intent(this,DeviceCheckDetailsActivity.class));
                break;
            case com.branoro.aircondition.R.id.button_cancel:
                finish();
                break;
            case com.branoro.aircondition.R.id.done:
                finish();
                break;
        }
    }
}

/*
 * Fetches the per-parameter check items for the current appliance and shows them in an expandable
 * list whose groups cannot be collapsed. Each onResume shows the loading state and calls
 * BusinessApi.getCheckDetails. The callback turns the result array into AcCheckItemDetails objects
 * and posts them as message 1. Otherwise it posts a Toast text as message 0, or an empty message
 * 2. UIHandler hides the loading state for every message. For message 1 it builds
 * DetailAdatperOfExpandablelistview and expands the first two groups.
 */
package com.branoro.ai.aircondition.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.api.model.AcCheckItemDetails;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.ai.airconditon.adapter.DetailAdatperOfExpandablelistview;
import com.branoro.aircondition.R;
import com.branoro.api.BusinessApi;
import com.branoro.api.handler.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备检测明细界面
 */
public class DeviceCheckDetailsActivity extends BaseActivity {

    private ImageView check_logo;
    private RelativeLayout check_result_layout;
    private Button bt_cancel, bt_done;
    private TextView tv_test_tv, tv_normal_tv, tv_abnormal_tv;
    private Handler UIHandler;
    private ExpandableListView listview;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_check_details);
        //顶部左侧按钮
        initTopLeft(true, R.drawable.icon_back);
        //标题
        initTitle(R.string.details);

        // Bound to the main thread. hideLoad runs before the switch, so the loading state set in
        // getACCheckDetail ends for every message code, including 2, which has no case.
        UIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                hideLoad();
                switch (msg.what) {
                    case 0:
                        Toast.makeText(DeviceCheckDetailsActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        // Message 1 carries the array built from the response, in the order the
                        // server sent.
                        AcCheckItemDetails[] details = (AcCheckItemDetails[]) msg.obj;
                        setListview(details);
                        break;
                }
            }
        };
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the details again on every resume.
        getACCheckDetail();
    }

    private void getACCheckDetail() {
        if (Content.currUser != null&&Content.currDevice!=null) {
            // The loading state is shown only when a request is actually sent.
            showLoad();
            BusinessApi.getInstance().getCheckDetails(Content.currDevice.getApplianceId(), new ResponseHandler() {
                @Override
                public void DataReceive(String msg) {
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(msg);
                    // A response without "errCode", or with errCode 0 but no "result", sends an
                    // empty message, so the loading dialog is still hidden.
                    if(jsonObject.containsKey("errCode")){
                        int errcode = jsonObject.getInteger("errCode");
                        String errmsg = jsonObject.getString("errMsg");
                        List<AcCheckItemDetails> detailsList = new ArrayList<>();

                        if (errcode == 0) {
                            if (jsonObject.containsKey("result")) {
                                // result must be a JSON array here. Each element becomes one
                                // AcCheckItemDetails, and a key missing from an element leaves
                                // that field at the bean's own default.
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    AcCheckItemDetails details = new AcCheckItemDetails();
                                    if(object.containsKey("maxValue")) {
                                        details.setMaxValue(object.getInteger("maxValue"));
                                    }
                                    if(object.containsKey("minValue")) {
                                        details.setMinValue(object.getInteger("minValue"));
                                    }
                                    if(object.containsKey("status")) {
                                        details.setStatus(object.getInteger("status"));
                                    }
                                    if(object.containsKey("parameterName")) {
                                        details.setParameterName(object.getString("parameterName"));
                                    }
                                    if(object.containsKey("realValue")) {
                                        // realValue uses getIntValue, which gives a primitive int
                                        // and 0 for a null value; the other numbers use
                                        // getInteger.
                                        details.setRealValue(object.getIntValue("realValue"));
                                    }
                                    detailsList.add(details);
                                }
                                // Copies the list into an array of the same size, in order, to
                                // send with the message.
                                AcCheckItemDetails[] result = new AcCheckItemDetails[detailsList.size()];
                                for (int i = 0; i < result.length; i++) {
                                    result[i] = detailsList.get(i);
                                }
                                UIHandler.obtainMessage(1, result).sendToTarget();
                            } else {
                                UIHandler.sendEmptyMessage(2);
                            }

                        } else {
                            // A non-zero code becomes a Toast whose text StringUtils maps from the
                            // code.
                            UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errcode)).sendToTarget();
                        }
                    } else {
                        UIHandler.sendEmptyMessage(2);
                    }
                }
            });
        }else{
            // No user or device: no request is sent and no loading state is shown.
            Toast.makeText(this,R.string.Deviceisnotconnected,Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        listview = (ExpandableListView) findViewById(R.id.device_check_detail_listview);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_top_left:
                finish();
                break;
        }
    }
    protected void setListview(AcCheckItemDetails[] details){
        DetailAdatperOfExpandablelistview expandableAdapter = new DetailAdatperOfExpandablelistview(this, details);
        listview.setAdapter(expandableAdapter);
        // Opens the first two groups that the adapter reports.
        listview.expandGroup(0);
        listview.expandGroup(1);
        // Hides the expand arrow next to each group.
        listview.setGroupIndicator(null);
        //这个监听可以让列表不能被折叠关闭
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true tells ExpandableListView the click was handled, which skips its
                // default expand and collapse toggle.
                return true;
            }
        });
    }
}

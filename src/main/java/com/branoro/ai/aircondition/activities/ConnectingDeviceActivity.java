/*
 * Lists device hotspots found by the SDK Wi-Fi scan, lets the user pick one, and moves on to
 * WifiActivity. Every onResume calls searchAP, which starts getWifiList on a worker thread. Its
 * onComplete keeps only device-AP SSIDs with the net_ prefix, one entry per SSID at its strongest
 * level, and rebuilds scanResultList, the parallel ispresslist flags and the adapter. A row tap
 * marks only that row, stores the result in Content.currDeviceScanResult and derives selectAPName.
 * The Next button needs selectAPName to be set. Scan errors and a missing choice reach the user as
 * Toasts through UIHandler message 0.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.mideatest.network.Content;
import com.branoro.ai.airconditon.adapter.MyWifiScanResult;
import com.branoro.ai.airconditon.adapter.WifiAdatper;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热点界面
 */
public class ConnectingDeviceActivity extends BaseActivity {

    private ListView listview;
    /**
     * One flag per row of scanResultList, in the same order; true marks the row the user tapped,
     * and the adapter is built with this list so it can draw that state.
     */
    private ArrayList<Boolean> ispresslist;
    private WifiAdatper wifiadapter;
    private Handler UIHandler;
    /**
     * Rows from the latest completed scan, replaced as a whole in onComplete; the click listener
     * and handler case 101 both index into it by position.
     */
    private List<MyWifiScanResult> scanResultList;
    private final String NAME_HEAD = "net_";
    /**
     * The chosen SSID minus its first seven characters; onClick checks it before moving on. A
     * rescan does not clear it, so a value from an earlier tap is kept.
     */
    private String selectAPName;
    private String select_ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting_device);
        initTopLeft(true, R.drawable.icon_back);
        initTitle(R.string.connecting_device);
        initTopRight(true, 1, R.string.next);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescans each time the screen comes back to the foreground, so the list and its all-false
        // flags are rebuilt after returning from another screen.
        searchAP();

    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview_ap);
        // Created in onCreate on the main thread, so messages sent from the scan callback or from
        // onClick run their Toast and adapter work on that thread; each case runs after the
        // default dispatch.
        UIHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    // Rebuilds the flags and adapter from whatever scanResultList holds, so it
                    // needs a scan to have completed first, because scanResultList starts out
                    // null.
                    case 101:
                        //获取适配器中数据源
                        ispresslist = new ArrayList<>();
                        //刚进来没有选择状态，所有查询结果都默认为false
                        for (int i = 0; i < scanResultList.size(); i++) {
                            ispresslist.add(false);
                        }
                        //创建WiFi适配器对象
                        wifiadapter = new WifiAdatper(ConnectingDeviceActivity.this, scanResultList, ispresslist);

                        //将wifi适配器添加到列表里面
                        listview.setAdapter(wifiadapter);
                        break;
                    // Shows msg.obj as a short Toast; the scan error path and the Next button
                    // without a selection both send a string here.
                    case 0:
                        Toast.makeText(ConnectingDeviceActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void judgeCode(String code) {
        // Opens WifiActivity and then finishes this screen, so pressing back in WifiActivity skips
        // the hotspot list.
        startActivity(new Intent(this, WifiActivity.class));
        finish();
    }

    private void searchAP() {
        //链接空调

        new Thread() {
            @Override
            public void run() {
                MSmartSDK.getInstance().getDeviceManager().getWifiList(new MSmartListListener
                        () {
                    @Override
                    public void onComplete(List<Map<String, Object>> maps) {
                        // apMap keeps, for each SSID, the scan map with the highest level seen so
                        // far, and datalist holds one bean per SSID in the order first seen.
                        // Example: net_a at level -70 and then net_a at -50 give one bean with
                        // level -50.
                        HashMap<String, Map<String, Object>> apMap = new HashMap<>();
                        List<MyWifiScanResult> datalist = new ArrayList<>();


                        for (Map<String, Object> map : maps) {
                            String key = (String) map.get("SSID");
                            boolean isDeviceAp = MSmartSDK.getInstance().getDeviceManager().isDeviceAP(key);
                            // Only SSIDs that the SDK reports as device access points and that
                            // start with net_ are kept; every other network is dropped.
                            if (isDeviceAp&&key.startsWith("net_")) {
                                if (apMap.keySet().contains(key)) {
                                    Map<String, Object> apEntity = apMap.get(key);
                                    // Both scan maps must hold an Integer "level" here, or the
                                    // cast and unboxing throw. The stronger entry replaces the
                                    // first sighting in apMap and in the list bean.
                                    if ((Integer) apEntity.get("level") < (Integer) map.get("level")) {
                                        apMap.put(key, map);
                                        for (MyWifiScanResult b : datalist) {
                                            if (key.equals(b.SSID)) {
                                                b.BSSID = (String) map.get("BSSID");
                                                b.capabilities = (String) map.get("capabilities");
                                                b.level = (Integer) map.get("level");
                                                b.frequency = (Integer) map.get("frequency");
                                            }
                                        }
                                    }
                                } else {
                                    // First sighting of this SSID: record its map and copy its
                                    // fields into a new bean.
                                    apMap.put(key, map);
                                    MyWifiScanResult bean = new MyWifiScanResult();
                                    bean.SSID = (String) map.get("SSID");
                                    bean.BSSID = (String) map.get("BSSID");
                                    bean.capabilities = (String) map.get("capabilities");
                                    bean.level = (Integer) map.get("level");
                                    bean.frequency = (Integer) map.get("frequency");
                                    datalist.add(bean);
                                }
                                Log.i("WIFI", "获取路由器热点列表 成功： key= " + key);
                            }
                        }

                        // Publishes the new rows with a fresh all-false flag list, so any earlier
                        // selection highlight is lost after a rescan.
                        scanResultList = datalist;
                        ispresslist = new ArrayList<>();
                        //刚进来没有选择状态，所有查询结果都默认为false
                        for (int i = 0; i < datalist.size(); i++) {
                            ispresslist.add(false);
                        }
                        //创建WiFi适配器对象
                        wifiadapter = new WifiAdatper(ConnectingDeviceActivity.this, datalist, ispresslist);
                        if (datalist != null) {
                            //将wifi适配器添加到列表里面
                            listview.setAdapter(wifiadapter);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.e("WIFI", "获取路由器热点列表 失败：" + s);
                        // Posts message 0 with the localized search-failure text, which the
                        // handler shows as a Toast.
                        UIHandler.obtainMessage(0, ConnectingDeviceActivity.this
                                .getText(R.string.unable_to_start_the_search).toString()).sendToTarget();
                        if (s != null) {
                            s.toString();
                        }
                    }
                });
            }
        }.

                start();
        // A new listener is set on every resume and replaces the previous one.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes scanResultList, the same list the adapter was built from in
                // onComplete.
                select_ssid = scanResultList.get(position).SSID;

                // Example: SSID net_ab_1234 (11 characters) gives selectAPName 1234. An SSID of 7
                // or fewer characters leaves selectAPName unchanged.
                if (select_ssid.length() > 7) {
                    selectAPName = scanResultList.get(position).SSID.substring(7);
                }

                // Resets every flag to false and then sets only the tapped one, so at most one row
                // is marked; notifyDataSetChanged then redraws the list.
                ispresslist.clear();
                //所有条目先恢复为false
                for (int j = 0; j < scanResultList.size(); j++) {
                    ispresslist.add(false);
                }

                //选中的wifi名字变为true

                ispresslist.set(position, true);

                wifiadapter.notifyDataSetChanged();
                // Stores the whole tapped scan result in the static Content holder, where other
                // code can read it after this screen has finished.
                Content.currDeviceScanResult = scanResultList.get(position);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-left back control just closes this screen.
            case R.id.layout_top_left:
                finish();
                break;
            case R.id.layout_top_right_text://下一步
                // Next goes ahead only after a tap has set selectAPName; otherwise the
                // search-failure text is shown as a Toast.
                if (selectAPName != null && selectAPName != ""){
                    // Shows the loading state before leaving for WifiActivity.
                    showLoad();
                    judgeCode(selectAPName);
                } else
                    {
                    UIHandler.obtainMessage(0, getText(R.string.unable_to_start_the_search).toString())
                            .sendToTarget();

                }
                break;
        }
    }

}

/*
 * Base for the app's plain activities: each one adds itself to MyApplication.activityList on
 * create and removes itself on destroy, is held in portrait, takes the shared api from
 * MyApplication, and reports pause and resume to MobclickAgent. It builds one loading dialog that
 * cannot be cancelled, which subclasses show and hide with showLoad and hideLoad. The header
 * helpers look up fixed top-bar ids and set this activity as their click listener, so subclasses
 * handle those clicks in onClick after calling setContentView with a layout that holds those
 * views.
 */
package com.branoro.ai.aircondition.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.api.XPGApplianceApi;
import com.branoro.MyApplication;
import com.branoro.aircondition.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements View.OnClickListener {


    /**
     * Copied from MyApplication.api in onCreate, so subclasses can use it from their own onCreate
     * on.
     */
    public XPGApplianceApi api;
    private Dialog myLoadingDialog;


    /**
     * showType values for initTopRight: 0 sets an icon and 1 sets text.
     */
    private final int SHOW_TPYE_ICON = 0;
    private final int SHOW_TYPE_TEXT = 1;

    @Override
    public void onClick(View v) {        // 默认do nothing，子类拥有处理事件的能力
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将此activity放到activityList里
        MyApplication.activityList.add(this);
        // 默认竖屏显示
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 请求接口
        api = MyApplication.api;
        // 界面加载条
        myLoadingDialog = createLoadingDialog(BaseActivity.this, getResources().getString(R.string.Loading));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A loading dialog still showing is dismissed before the activity is destroyed, so it does
        // not stay attached to a window that is going away.
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
        }
        MyApplication.activityList.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 默认竖屏显示
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        MobclickAgent.onResume(this);
        // Rebuilds the dialog only if it is missing; onCreate has normally created it already.
        if (myLoadingDialog == null) {
            myLoadingDialog = createLoadingDialog(BaseActivity.this, getResources().getString(R.string.Loading));
        }
    }

    public void showLoad() {
        // Skipped while finishing, so no dialog appears for an activity that is going away;
        // repeated calls show the same dialog instance.
        if (!this.isFinishing()) {
            if (myLoadingDialog != null) {
                Log.e("testLog", "showLoad-------");
                myLoadingDialog.show();
            }
        }
    }

    public void hideLoad() {
        if (!this.isFinishing()) {
            if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                Log.e("testLog", "dismiss-------");
                myLoadingDialog.dismiss();
            }
        }
    }

    protected void initTitle(int id) {
        TextView titleView = (TextView) findViewById(R.id.layout_top_title);
        titleView.setText(id);
    }

    protected void initTitle(String text) {
        TextView titleView = (TextView) findViewById(R.id.layout_top_title);
        titleView.setText(text);
    }

    protected void initTopLeft(boolean isShow, int iconId) {
        if (isShow) {
            ImageView left = (ImageView) findViewById(R.id.layout_top_left);
            left.setImageResource(iconId);
            left.setOnClickListener(this);
        } else {
            ImageView left = (ImageView) findViewById(R.id.layout_top_left);
            left.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With isShow true, showType 0 sets an image resource and 1 a string resource, and any other
     * value changes nothing; with isShow false both right-side views are hidden.
     */
    protected void initTopRight(boolean isShow, int showType, int right) {
        if (isShow) {
            if (showType == SHOW_TPYE_ICON) {
                ImageView rightIcon = (ImageView) findViewById(R.id.layout_top_right_icon);
                rightIcon.setImageResource(right);
                rightIcon.setOnClickListener(this);
            }
            if (showType == SHOW_TYPE_TEXT) {
                TextView rightText = (TextView) findViewById(R.id.layout_top_right_text);
                rightText.setText(right);
                rightText.setOnClickListener(this);
            }
        } else {
            ImageView rightIcon = (ImageView) findViewById(R.id.layout_top_right_icon);
            rightIcon.setVisibility(View.INVISIBLE);
            TextView rightText = (TextView) findViewById(R.id.layout_top_right_text);
            rightText.setVisibility(View.INVISIBLE);
        }
    }

    public Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.myloadingdialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.loadingmsg);// 提示文字
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.my_loading_dialog);// 创建自定义样式dialog
        // Neither an outside touch nor the back key closes it, so it stays until hideLoad or
        // onDestroy dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;
    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    public void toast(int res) {
        Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
    }
}

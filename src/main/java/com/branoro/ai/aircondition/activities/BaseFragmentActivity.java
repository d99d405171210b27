/*
 * Gives FragmentActivity screens the same base as BaseActivity: registration in
 * MyApplication.activityList, a portrait lock, the shared api (typed here as BaseAirInterface) and
 * the top-bar helpers. The loading dialog is built lazily: showLoad creates it when missing, and
 * hideLoad dismisses it and drops the reference, so each show after a hide builds a new one. It
 * adds showOKDialog, one reusable message dialog with an "ok" button that okDialoglistener closes.
 */
package com.branoro.ai.aircondition.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mideaoem.api.BaseAirInterface;
import com.branoro.MyApplication;
import com.branoro.aircondition.R;

/**
 * 基本的页面类
 */
public class BaseFragmentActivity extends FragmentActivity implements OnClickListener {


    /**
     * Taken from MyApplication.api in onCreate.
     */
    public BaseAirInterface api;
    /**
     * Null until the first showLoad and again after each hideLoad.
     */
    private Dialog myLoadingDialog;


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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 默认竖屏显示
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
        }
        MyApplication.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * Shows without checking isFinishing; a second call while the dialog is showing reuses the
     * same one.
     */
    public void showLoad() {
        if (myLoadingDialog != null) {
            myLoadingDialog.show();
        } else {
            myLoadingDialog = createLoadingDialog(BaseFragmentActivity.this, getResources().getString(R.string.Loading));
            myLoadingDialog.show();
        }
    }

    /**
     * Clearing the field makes the next showLoad build a new dialog; with no dialog this call does
     * nothing.
     */
    public void hideLoad() {
        if (myLoadingDialog != null) {
            myLoadingDialog.dismiss();
            myLoadingDialog = null;
        }
    }

    protected void initTitle(int id) {
        TextView titleView = (TextView) findViewById(R.id.layout_top_title);
        titleView.setText(id);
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
     * With isShow true, showType 0 fills the icon and 1 the text; with isShow false both are
     * hidden.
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
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;
    }

    /**
     * Built on the first showOKDialog call and reused after that; later calls change only its
     * message.
     */
    AlertDialog dialogok;
    private DialogInterface.OnClickListener okDialoglistener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Only the positive "ok" button is handled; it cancels the shared dialog, which
                // later calls can show again.
                case AlertDialog.BUTTON_POSITIVE:
                    dialogok.cancel();
                    break;
            }
        }
    };

    /**
     * 对话框就显示一句message
     */
    public void showOKDialog(Context context,
                             int key) {
        // Locks on the activity so that two callers cannot both find dialogok null and build two
        // dialogs. The context from the first call stays bound to the dialog and later calls only
        // swap the message: showing key A and then key B gives one dialog whose text changes to B.
        synchronized (BaseFragmentActivity.this) {
            String message1 = this.getResources().getString(key);
            if (dialogok == null) {
                dialogok = new AlertDialog.Builder(context).setMessage(message1)
                        .setPositiveButton("ok", okDialoglistener).create();
                dialogok.show();
            } else {
                dialogok.setMessage(message1);
                dialogok.show();
            }
        }
    }

    private ProgressDialog progressDialog;
}

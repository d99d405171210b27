/*
 * Checks the old, new and confirmation passwords the user typed, then asks the SDK's user manager
 * to change the password while a loading indicator shows. The SDK listener does not touch views.
 * It only posts a message to UIHandler, which is created in onCreate on the main thread. The
 * handler hides the indicator, then either stores the new password under "userLoginPassword" and
 * closes, or toasts the error text.
 */
package com.branoro.ai.aircondition.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;

/**
 * 修改密码: changes the signed-in user's password (SDK modifyPassword, old and new password).
 * Opened from the profile screen. On success the password saved for the sign-in screen is updated
 * too, and the screen closes.
 */
public class ResetPasswordActivity extends BaseActivity {
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    /**
     * Both SDK callbacks pass their outcome through this handler instead of touching views
     * themselves.
     */
    private Handler UIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initTopLeft(true, R.drawable.icon_back);
        initTitle(R.string.reset_password);
        initTopRight(true, 1, R.string.save);
        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.confirm_password);
        // what 1: changed, obj the new password; what 0: the error text in obj
        UIHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // Either outcome ends the request that showLoad began, so the indicator is hidden
                // before branching.
                hideLoad();
                if (msg.what == 1) {
                    // The stored sign-in password is replaced by the new one carried in obj.
                    SharedPreferencesTool.saveStringBySharedPreferences(ResetPasswordActivity.this, "userLoginPassword", (String) msg.obj);
                    Toast.makeText(ResetPasswordActivity.this, R.string.UpdateSuccess, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ResetPasswordActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_left:
                finish();
                break;
            // The checks run in order and only the first failure is reported. For example, old
            // "abc" with new "12345" fails the length rule (5 < 6) before the match rule is
            // reached.
            case R.id.layout_top_right_text:
                String oldPwd = oldPassword.getText().toString();
                // Declared final so the anonymous listener can hand it to the handler on success.
                final String newPwd = newPassword.getText().toString();
                if (oldPwd.isEmpty() || newPwd.isEmpty()) {
                    Toast.makeText(this, R.string.Pleaseenterpassword, Toast.LENGTH_SHORT).show();
                } else if (newPwd.length() < 6 || newPwd.length() > 16) {
                    Toast.makeText(this, R.string.Pleasetypeinthepasswordlengthof6to16, Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(confirmPassword.getText().toString())) {
                    Toast.makeText(this, R.string.Thetwopasswordsdonotmatch, Toast.LENGTH_SHORT).show();
                } else {
                    showLoad();
                    MSmartSDK.getInstance().getUserManager().modifyPassword(oldPwd, newPwd, new MSmartListener() {
                        @Override
                        public void onComplete() {
                            // what 1 carries the new password so the handler can store it.
                            UIHandler.obtainMessage(1, newPwd).sendToTarget();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // The SDK's errorMessage is ignored; the shown text comes from mapping
                            // errorCode.
                            UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorCode)).sendToTarget();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}

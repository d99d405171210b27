/*
 * Takes an email address, prefilled from the stored "userLogin" value, and checks that it is
 * non-empty and contains "@". It then asks the SDK to send a reset email while a loading indicator
 * shows. The SDK callbacks post to UIHandler. The handler hides the indicator, toasts the text in
 * obj for either outcome, and closes the screen only on success.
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
 * 找回密码: the cloud sends a password reset email to the account's address (SDK resetEmailPwd).
 * Opened from the sign-in screen; it closes once the email is on its way.
 */
public class RetrievePasswordActivity extends BaseActivity {
    private EditText mEditTextMail;
    private Handler UIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        initTopLeft(true, R.drawable.icon_back);
        initTitle(R.string.retrieve_password);
        initTopRight(true, 1, R.string.Confirm);
        mEditTextMail = (EditText) findViewById(R.id.retrieve_mail);
        // When nothing is stored, "0" is put in the field; it has no "@", so submitting it
        // unchanged fails the format check.
        mEditTextMail.setText(SharedPreferencesTool.getStringBySharedPreferences(this, "userLogin", "0"));
        // what 1: sent, close; what 0: the error text in obj
        UIHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                hideLoad();
                // Both outcomes carry display text in obj, so this one toast covers success and
                // failure alike.
                Toast.makeText(RetrievePasswordActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                if (msg.what == 1) {
                    finish();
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
            case R.id.layout_top_right_text:
                // Trimmed before the checks, so "  a@b " is sent as "a@b" and a field of only
                // spaces counts as empty.
                String email = mEditTextMail.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(this, R.string.Pleaseenterusername, Toast.LENGTH_SHORT).show();
                } else if (email.indexOf("@") == -1) {
                    Toast.makeText(this, R.string.Emailaccountformatisnotcorrect, Toast.LENGTH_SHORT).show();
                } else {
                    showLoad();
                    MSmartSDK.getInstance().getUserManager().resetEmailPwd(email, new MSmartListener() {
                        @Override
                        public void onComplete() {
                            // The success text is read from resources here, so the handler can
                            // show obj without knowing which outcome it got.
                            UIHandler.obtainMessage(1, getResources().getString(R.string.reset_email_sent)).sendToTarget();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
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

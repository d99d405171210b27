/*
 * Runs the registration screen. It checks that the terms are accepted and that the email and
 * password are well formed, then registers the email through MSmartSDK. The SDK callbacks post to
 * UIHandler: what 1 shows a long toast asking the user to activate the account from the email
 * link, and what 0 shows error text. login() is a separate two-step api flow: it first gets a
 * login id for the email, then logs in with it. On success it fills Content's static user, token
 * and session, saves the credentials and opens HomeActivity.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.api.response.GetLoginIDResponse;
import com.example.mideaoem.api.response.UserLoginResponse;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.User;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;

public class SignUpActivity extends BaseActivity implements OnClickListener {

	private ImageView mImageViewEye;
	private EditText mEditTextSignUpMail;

	private EditText mEditTextSignUpPassword;
	private Button mButtonSignUp;

	private TextView response;
	private String loginId;

	private Handler UIHandler;
	private boolean isEyeShut;
	private ImageView mEye;
	private TextView tv_terms_of_service;
	/**
	 * Starts as agreed, so the first tap on layout_agree unticks the box by hiding iv_agree.
	 */
	private boolean isAgree=true;
	private ImageView iv_agree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		
		// Every message hides the loader first. what 0 toasts msg.obj as a String, what 1 shows
		// the activation notice, and any other value only hides the loader.
		UIHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				hideLoad();
				switch (msg.what) {
				case 0:
					Toast.makeText(SignUpActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(getApplicationContext(), R.string.Please_activate_your_account_by_clicking_link_in_your_email_address, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		};

		initView();
		initTopLeft(true, R.drawable.icon_back);
		initTitle(R.string.sign_up);
		initTopRight(false, 0, 0);
		
		initListener();
	}

	private void initListener() {
	}

	private void initView() {
		mEditTextSignUpMail = (EditText) findViewById(R.id.sign_up_mail);
		mEditTextSignUpPassword = (EditText) findViewById(R.id.sign_up_password);
		mButtonSignUp = (Button) findViewById(R.id.sign_up);
		
		mEye=(ImageView)findViewById(R.id.icon_eye);
		response = (TextView) findViewById(com.branoro.R.id.response);
		tv_terms_of_service = (TextView) findViewById(R.id.textView1);
		tv_terms_of_service.setOnClickListener(this);
		findViewById(R.id.layout_agree).setOnClickListener(this);
		iv_agree=(ImageView)findViewById(R.id.iv_agree);
	}

	private void login() {
		api.getLoginId(mEditTextSignUpMail.getText().toString(), new GetLoginIDResponse() {
			@Override
			public void getLoginIDResponse(BaseMessage message, String loginId) {
				if (message.getCode() == 0) {
					SignUpActivity.this.loginId = loginId;
					// userLogin needs the loginId returned by the first step, so it is called only
					// inside that step's success branch.
					api.userLogin(mEditTextSignUpMail.getText().toString(), mEditTextSignUpPassword.getText().toString(), loginId, new UserLoginResponse() {
						@Override
						public void notifyData(BaseMessage message, User user) {
							if (message.getCode() == 0) {
								Content.currUser = user;
								Content.AccessToken = user.getAccessToken();
								Content.SessionID = user.getSessionId();
								
								SharedPreferencesTool.saveStringBySharedPreferences(SignUpActivity.this, "userLogin", mEditTextSignUpMail.getText().toString());
								SharedPreferencesTool.saveStringBySharedPreferences(SignUpActivity.this, "userLoginPassword", mEditTextSignUpPassword.getText().toString());

								Intent intent = new Intent(SignUpActivity.this, HomeActivity.class);
								startActivity(intent);
								// what 99 matches no case in UIHandler, so its only effect is
								// hideLoad.
								UIHandler.sendEmptyMessage(99);
							} else {
								UIHandler.obtainMessage(0, message.toString()).sendToTarget();
							}
							Log.d("tag",message.toString());
						}
					});
				} else {
					UIHandler.obtainMessage(0, message.toString()).sendToTarget();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_left:
			finish();
			break;
		case R.id.textView1:
			startActivity(new Intent(this,TermsAndPrivacyActivity.class));
			break;
		case R.id.icon_eye:
			if(isEyeShut==true){
				mEye.setImageResource(R.drawable.login_icon_eye_on);
				isEyeShut=false;
				mEditTextSignUpPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				mEye.setImageResource(R.drawable.login_icon_eye_off);
				isEyeShut=true;
				mEditTextSignUpPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			break;
		case R.id.layout_agree:
			if(isAgree){
				isAgree=false;
				iv_agree.setVisibility(View.INVISIBLE);
			}else{
				isAgree=true;
				iv_agree.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.sign_up:
			// Checks run in order and only the first failure is shown: terms not accepted, empty
			// field, no '@', then a length outside 6 to 16. For example, "a@b" with a 17-character
			// password gets the length toast.
			if(!isAgree){
				Toast.makeText(this,"Please agree the terms of service.",Toast.LENGTH_LONG).show();
			}else if (mEditTextSignUpMail.getText().toString().isEmpty() || mEditTextSignUpPassword.getText().toString().isEmpty()) {
				Toast.makeText(getApplicationContext(), R.string.Accountorpasswordcannotbeempty, Toast.LENGTH_SHORT).show();
			} else if(mEditTextSignUpMail.getText().toString().indexOf("@")==-1){
				Toast.makeText(getApplicationContext(), R.string.Emailaccountformatisnotcorrect, Toast.LENGTH_SHORT).show();
			}else if (mEditTextSignUpPassword.getText().toString().length() < 6 || mEditTextSignUpPassword.getText().toString().length() > 16) {
				Toast.makeText(getApplicationContext(), R.string.Pleasetypeinthepasswordlengthof6to16, Toast.LENGTH_SHORT).show();
			} else {
				showLoad();
				// The email is passed both as the account and as the third argument.
				MSmartSDK.getInstance().getUserManager().registerWithEmail(mEditTextSignUpMail.getText().toString(), mEditTextSignUpPassword.getText().toString(), mEditTextSignUpMail.getText().toString(),
						new MSmartListener() {
							@Override
							public void onComplete() {
								// Successful registration does not sign the user in; it only shows
								// the activation notice.
								UIHandler.sendEmptyMessage(1);
							}

							@Override
							public void onError(int errorCode, String errorMsg) {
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

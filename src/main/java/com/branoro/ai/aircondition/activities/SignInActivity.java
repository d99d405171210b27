/*
 * Runs the sign-in screen. It checks the email and password locally, then logs in through
 * MSmartSDK. On success it saves the credentials to shared preferences, shows a success toast and
 * looks up the user's profile. The profile map fills a User and a UserInfo stored in Content's
 * static fields before HomeActivity opens. Every failure is turned into text by
 * StringUtils.errorCodeToString and shown through UIHandler. onResume refills both fields from the
 * saved preferences, and a second back press within three seconds exits the app.
 */
package com.branoro.ai.aircondition.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.model.User;
import com.example.mideaoem.model.UserInfo;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.MyApplication;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class SignInActivity extends BaseActivity {
	private boolean isEyeShut;
	private ImageView mEye;
	private TextView tv_version;

	private ImageView mUser, mPassword;
	/**
	 * Static, so the flag is shared by all instances of this activity and outlives a single
	 * instance. onBackPressed arms it and a delayed runnable clears it.
	 */
	private static boolean isFirstClick;
	private String loginId;
	private EditText mEditTextMail;
	private EditText mEditTextPassword;

	private TextView mTextViewForgotPassword;

	private TextView mTextViewCreateAccount;
	private boolean isShowPassword;

	private Button mButtonSignIn;

	private TextView response;
	private Handler UIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		initSDK();
		initView();
	}

	private void initSDK() {
		// Overrides dispatchMessage, so every message, whatever its what, hides the loader and
		// shows msg.obj as a toast. Senders must therefore pass a String as obj.
		UIHandler=new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				hideLoad();
				Toast.makeText(SignInActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
			}
		};
	}

	private void initView() {
		tv_version = (TextView) findViewById(R.id.getversion);
		tv_version.setText(getVersion());
		// The version text is filled in but the view is hidden.
		tv_version.setVisibility(View.GONE);
		mEditTextMail = (EditText) findViewById(R.id.login_text);
		mEditTextPassword = (EditText) findViewById(R.id.password_text);
		response = (TextView) findViewById(com.branoro.R.id.response);
		mUser = (ImageView) findViewById(R.id.sign_in_user);
		mPassword = (ImageView) findViewById(R.id.icon_password);
		mEye=(ImageView)findViewById(R.id.icon_eye);
		mTextViewForgotPassword = (TextView) findViewById(R.id.forgot_password);
		mTextViewCreateAccount = (TextView) findViewById(R.id.create_account);
		mButtonSignIn = (Button) findViewById(R.id.sign_in);
		mEye.setOnClickListener(this);
		mEditTextMail.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mUser.setImageResource(R.drawable.login_icon_mail_select);
				} else {
					mUser.setImageResource(R.drawable.login_icon_mail);
				}
			}
		});
		
		mEditTextPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mPassword.setImageResource(R.drawable.login_icon_password_select);
				} else {
					mPassword.setImageResource(R.drawable.login_icon_password);
				}
			}
		});
		
		mTextViewForgotPassword.setOnClickListener(this);
		mTextViewCreateAccount.setOnClickListener(this);
		mButtonSignIn.setOnClickListener(this);
	}
	
	/**
	 * Returns the installed versionName, or a fixed fallback text if any exception occurs during
	 * the lookup.
	 */
	public String getVersion() {
		String version;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = "not found versionname";
		}
		return version;
	}

	@Override
	public void onBackPressed() {
		// The first press shows a toast and arms the flag, and a runnable clears it after 3000 ms.
		// A second press inside that window calls MyApplication.exit. For example, presses at 0 s
		// and 2 s exit the app, while presses at 0 s and 4 s show the toast twice.
		if(!isFirstClick){
			Toast.makeText(this,R.string.clicktwicetoexit,Toast.LENGTH_SHORT).show();
			isFirstClick=true;
			new Handler(getMainLooper()).postDelayed(new Runnable(){
				public void run(){
					isFirstClick=false;
				}
			},3000);
		}else{
			MyApplication.exit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_eye:
			// Each tap flips isEyeShut, swaps the icon and switches the field between the masked
			// and visible password input types.
			if(isEyeShut==true){
				mEye.setImageResource(R.drawable.login_icon_eye_on);
				isEyeShut=false;
				mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				mEye.setImageResource(R.drawable.login_icon_eye_off);
				isEyeShut=true;
				mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			break;
		case R.id.sign_in:
			// Checks run in order and only the first failure is shown: empty email, empty
			// password, no '@', then a length outside 6 to 16. For example, "a@b" with "12345"
			// fails the length check, while "abcdef" passes it.
			if(mEditTextMail.getText().toString().isEmpty()){
				Toast.makeText(getApplicationContext(), R.string.Pleaseenterusername, Toast.LENGTH_SHORT).show();
			}else if(mEditTextPassword.getText().toString().isEmpty()){
				Toast.makeText(getApplicationContext(), R.string.Pleaseenterpassword, Toast.LENGTH_SHORT).show();
			}else if(mEditTextMail.getText().toString().indexOf("@")==-1){
				Toast.makeText(getApplicationContext(), R.string.Emailaccountformatisnotcorrect, Toast.LENGTH_SHORT).show();
			}else if (mEditTextPassword.getText().toString().length() < 6
					|| mEditTextPassword.getText().toString().length() > 16) {
				Toast.makeText(getApplicationContext(), R.string.Pleasetypeinthepasswordlengthof6to16, Toast.LENGTH_SHORT).show();
			}else {
				showLoad();
				MSmartSDK.getInstance().getUserManager().loginWithAccount(mEditTextMail.getText().toString(), mEditTextPassword.getText().toString(), new MSmartListener() {
					@Override
					public void onComplete() {
						// Credentials are saved before the profile lookup, so they stay stored
						// even if searchUserByAccount later fails.
						SharedPreferencesTool.saveStringBySharedPreferences(SignInActivity.this, "userLogin", mEditTextMail.getText().toString());
						SharedPreferencesTool.saveStringBySharedPreferences(SignInActivity.this, "userLoginPassword", mEditTextPassword.getText().toString());
						
						String string=getResources().getString(R.string.Succeed);
						// The success toast is posted before the profile lookup, so it shows even
						// if that lookup fails.
						UIHandler.obtainMessage(0, string).sendToTarget();
						MSmartSDK.getInstance().getUserManager().searchUserByAccount(mEditTextMail.getText().toString(), new MSmartMapListener() {
							@Override
							public void onComplete(Map<String, Object> userInfo) {
								Log.i("", "");
								MobclickAgent.onProfileSignIn(mEditTextMail.getText().toString());
								User user = new User();
								// The user id and session id come from the SDK's user manager
								// after login, not from the profile map.
								String userId = MSmartSDK.getInstance().getUserManager().getUserId();
								String sessionId = MSmartSDK.getInstance().getUserManager().getSessionId();
								user.setUserId(userId);
								user.setSessionId(sessionId);
								String nickname = (String)userInfo.get("userNickName");
								user.setNickname(nickname);
								// These static Content fields are how other screens reach the
								// signed-in user and session.
								Content.currUser = user;
								Content.SessionID=user.getSessionId();
								
								UserInfo userInfo2 = new UserInfo();
								userInfo2.setProfilePicUrl((String)userInfo.get("userPicUrl"));
								// userId must be present in the map because toString is called on
								// it. The other entries are cast directly and become null when
								// absent.
								userInfo2.setId(userInfo.get("userId").toString());
								userInfo2.setEmail((String)userInfo.get("userEmail"));
								userInfo2.setNickName((String)userInfo.get("userNickName"));
								userInfo2.setMobile((String)userInfo.get("userMobile"));
								userInfo2.setSex((String)userInfo.get("userSex"));
								userInfo2.setAge((String)userInfo.get("userAge"));
								userInfo2.setAddress((String)userInfo.get("userAddress"));
								userInfo2.setRegisterTime((String)userInfo.get("userRegisterTime"));
								userInfo2.setPhone((String)userInfo.get("userPhone"));
								Content.userinfo=userInfo2;
								Intent intent = new Intent(SignInActivity.this, HomeActivity.class);
								startActivity(intent);
								// Finishing removes sign-in from the back stack once HomeActivity
								// is open.
								finish();
							}
							@Override
							public void onError(int errorCode, String arg1) {
								UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorCode)).sendToTarget();
							}
						});
					}
					
					@Override
					public void onError(int errorCode, String errorMsg) {
						UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorCode)).sendToTarget();
					}
				});
			}
			break;
		case R.id.forgot_password:
			startActivity(new Intent(SignInActivity.this, RetrievePasswordActivity.class));
			break;
		case R.id.create_account:
			startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When nothing is saved, the default "0" is what gets written into both fields below.
		String userLogin=SharedPreferencesTool.getStringBySharedPreferences(this, "userLogin", "0");
		String userLoginPassword=SharedPreferencesTool.getStringBySharedPreferences(this, "userLoginPassword", "0");
		
		// Any stored value that is not empty, including the "0" default, highlights the mail icon.
		if (!userLogin.equals("")) {
			mUser.setImageResource(R.drawable.login_icon_mail_select);
		}
		mEditTextMail.setText(userLogin);
		mEditTextPassword.setText(userLoginPassword);
	}
}

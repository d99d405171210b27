/*
 * Runs the settings screen: it shows the installed version name, opens the about and introduction
 * screens, logs out, and checks for app updates. An update check calls showLoad and asks the api
 * for a version list. The result is posted to UIHandler, which picks the highest version code and
 * compares it with the installed one. If the server's code is newer, a confirm dialog appears, and
 * its positive button calls getLastestApp. That call fetches app info for that code, and the
 * handler opens its download URL. Every handler message first hides the loading indicator, and
 * failures arrive as what 0 and are shown as a toast.
 */
package com.branoro.ai.aircondition.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.api.response.CheckForUpdateResponse;
import com.example.mideaoem.api.response.GetLastestAppInfoResponse;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.AppInfo;
import com.branoro.api.model.VersionInfo;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.List;

public class SettingActivity extends BaseActivity {

	private ImageView mImageViewToAbout;
	private TextView current_version;
	private View about_tv, logout_tv;
	/**
	 * Highest version code reported by the server. It starts at -100, so any real code replaces
	 * it. It is never reset, so each check keeps the maximum over all lists received so far.
	 * getLastestApp sends this value.
	 */
	int versioncode = -100;
	private Handler UIHandler;
	private AlertDialog dialog;

	/**
	 * which -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Positive fetches
	 * the latest app info, and negative only dismisses the dialog.
	 */
	private DialogInterface.OnClickListener myonclick=new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch(which){
			case -1:
				getLastestApp();
				break;
			case -2:
				dialog.cancel();
				break;
			}
		}
	};

	private void getLastestApp() {
		// Success posts what 2 with the AppInfo and failure posts what 0 with the message text.
		// Both go through UIHandler, so the UI work runs on the handler's thread.
		api.getLastestAppInfo(String.valueOf(versioncode), new GetLastestAppInfoResponse() {
			@Override
			public void notifyData(BaseMessage message, AppInfo appInfo) {
				if (message.getCode() == 0) {
					UIHandler.obtainMessage(2, appInfo).sendToTarget();
				} else {
					UIHandler.obtainMessage(0, message.toString()).sendToTarget();;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTopLeft(true, R.drawable.icon_back);
		initTitle(R.string.setting);
		initTopRight(false, 0, 0);
		
		
		// Created without a Looper argument inside onCreate, so it runs on the main thread.
		// hideLoad runs for every message, so the spinner from showLoad closes whichever case
		// follows.
		UIHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				hideLoad();
				switch (msg.what) {
					case 0:
						Toast.makeText(SettingActivity.this,(String)msg.obj,Toast.LENGTH_SHORT).show();
						break;
					case 1:
						List<VersionInfo> list = (List<VersionInfo>) msg.obj;
						for(VersionInfo vi:list){
							// Keeps the largest code. For example, codes "3", "7" and "5" leave
							// versioncode at 7. Integer.parseInt throws NumberFormatException on a
							// non-numeric code.
							versioncode = Integer.parseInt(vi.getVersionCode())>versioncode?Integer.parseInt(vi.getVersionCode()):versioncode;
						}
						
						PackageManager pm = SettingActivity.this.getPackageManager();
						String pak = SettingActivity.this.getPackageName();
						PackageInfo pi;
						try {
							pi = pm.getPackageInfo(pak, 0);
							int versionCode2 = pi.versionCode;
							// The dialog appears only when the server's maximum is strictly
							// greater than the installed versionCode. An equal or lower code ends
							// the check silently.
							if(versioncode>versionCode2){
								String title=getResources().getString(R.string.suretodownloadlastestApp);
								String positive=getResources().getString(R.string.ok);
								String negative=getResources().getString(R.string.Cancel);
								
								dialog=new AlertDialog.Builder(SettingActivity.this)
								.setMessage(title)
								.setPositiveButton(positive, myonclick)
								.setNegativeButton(negative, myonclick)
								.create();
								dialog.show();
							}
						} catch (NameNotFoundException e) {
							e.printStackTrace();
						}
						break;
					case 2:
						AppInfo appDetails = (AppInfo) msg.obj;
						Log.d("tag","AppDetails="+appDetails.toString());
						// An ACTION_VIEW intent with the download URL lets the system pick an app
						// to open it.
						Intent viewintent=new Intent("android.intent.action.VIEW",Uri.parse(appDetails.getDownloadURL()));
						SettingActivity.this.startActivity(viewintent);
				}
			}
		};
		
		about_tv = findViewById(R.id.about);
		about_tv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});

		logout_tv = findViewById(com.branoro.R.id.logout);
		logout_tv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Logout is asynchronous, and the screen switches to sign-in straight away without
				// waiting for onComplete or onError.
				MSmartSDK.getInstance().getUserManager().logout(new MSmartListener() {
					@Override
					public void onComplete() {
						Log.v("","");
					}
					
					@Override
					public void onError(int errorCode, String errorMsg) {
					}
				});
				Intent intent = new Intent(SettingActivity.this, SignInActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		current_version = (TextView)findViewById(R.id.current_version);
		// Looks up this app's own package to show its versionName.
		PackageManager pm = SettingActivity.this.getPackageManager();
		String pak = SettingActivity.this.getPackageName();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(pak, 0);
			String versionName = pi.versionName;
			current_version.setText(versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Both rows are handled in this activity's onClick.
		findViewById(R.id.layout_intruduction).setOnClickListener(this);
		findViewById(R.id.layout_checkforupdate).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back goes explicitly to HomeActivity and finishes this screen, instead of returning to
		// whatever screen is below it.
		startActivity(new Intent(this,HomeActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_left://backbutton
			startActivity(new Intent(this,HomeActivity.class));
			finish();
			break;
		case R.id.layout_intruduction:
			startActivity(new Intent(this,IntroductionActivity.class));
			break;
		case R.id.layout_checkforupdate:
			// Paired with hideLoad in UIHandler, which runs for both the success message and the
			// error message.
			showLoad();
			api.checkForUpdate(new CheckForUpdateResponse() {
				@Override
				public void getVersionList(BaseMessage message, List<VersionInfo> versionList) {
					if (message.getCode() == 0) {
						UIHandler.obtainMessage(1, versionList).sendToTarget();;
					} else {
						UIHandler.obtainMessage(0, message.toString()).sendToTarget();;
					}
				}
			});
			break;
		default:
			break;
		}
	}

}

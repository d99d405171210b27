/*
 * Provides a screen of network test buttons. onCreate binds the form fields and registers this
 * activity as the click listener of every button, so all clicks arrive in the single onClick. The
 * appliance API singleton is fetched in onResume, which runs after onCreate, so any call through
 * api depends on that step having happened. Text meant for the screen goes through UIHandler,
 * which writes each message's text into the response field on the thread that created the handler.
 */
package com.example.mideaoem;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.example.mideaoem.api.XPGApplianceApi;
import com.example.mideaoem.api.response.ActiveEmailResponse;
import com.example.mideaoem.api.security.SecurityBuilder;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;
import com.example.mideaoem.model.FamilyInfo;
import com.example.mideaoem.model.User;

import java.util.List;

public class NetWorkTest extends Activity implements OnClickListener {

	private EditText response;
	private EditText email;
	private EditText username;
	private EditText password;
	private EditText command;
	private String loginId;
	private EditText deviceSN;
	private EditText SSID;
	private EditText deviceSSID;
	private EditText ApPasswd;
	private EditText mysn;
	private EditText newPassword;
	private EditText oldPassword;

	private List<ScanResult> scanResults;
	/**
	 * Static, so one list is shared by every instance of this activity within the process rather
	 * than kept per screen.
	 */
	private static List<ScanResult> mDeviceScanResults;

	/**
	 * Null until the first onResume. test() dereferences it without a check.
	 */
	private XPGApplianceApi api;
	private ApplianceInfo applianceInfo;
	private User currUser;
	private FamilyInfo currFamily;
	private ApplianceInfo currDevice;
	/**
	 * Created eagerly, unlike the current user, family and device, which start as null.
	 */
	private CurveSleep currCurve = new CurveSleep();
	private DeviceAppoint appoint = new DeviceAppoint();
	private Handler UIHandler;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to the screen. The null check keeps the first instance
		// instead of calling getInstance again each time.
		if (api == null) {
			api = XPGApplianceApi.getInstance(SecurityBuilder.getInstance());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_networktest);
		response = (EditText) findViewById(R.id.response);

		email = (EditText) findViewById(R.id.emailaddr);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		command = (EditText) findViewById(R.id.command);
		deviceSN = (EditText) findViewById(R.id.msn);
		SSID = (EditText) findViewById(R.id.ssid);
		deviceSSID = (EditText) findViewById(R.id.devicessid);
		ApPasswd = (EditText) findViewById(R.id.appassword);
		mysn = (EditText) findViewById(R.id.mysn);
		newPassword = (EditText) findViewById(R.id.newpassword);
		oldPassword = (EditText) findViewById(R.id.oldPassword);

		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.checkemail).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.getloginid).setOnClickListener(this);
		findViewById(R.id.createhome).setOnClickListener(this);
		findViewById(R.id.gethomelist).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		findViewById(R.id.userinfo).setOnClickListener(this);
		findViewById(R.id.devicelist).setOnClickListener(this);
		findViewById(R.id.changePassword).setOnClickListener(this);
		findViewById(R.id.findPassword).setOnClickListener(this);
		findViewById(R.id.deleteDevice).setOnClickListener(this);
		findViewById(R.id.checkdevice).setOnClickListener(this);
		findViewById(R.id.scanap).setOnClickListener(this);
		findViewById(R.id.binddevice).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.refreshsession).setOnClickListener(this);

		findViewById(R.id.icon).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.querycurve).setOnClickListener(this);
		findViewById(R.id.startcurve).setOnClickListener(this);
		findViewById(R.id.stopcurve).setOnClickListener(this);
		findViewById(R.id.updatecurve).setOnClickListener(this);

		findViewById(R.id.queryelec).setOnClickListener(this);

		findViewById(R.id.queryappoint).setOnClickListener(this);
		findViewById(R.id.startappoint).setOnClickListener(this);
		findViewById(R.id.stopappoint).setOnClickListener(this);
		findViewById(R.id.updateappoint).setOnClickListener(this);
		findViewById(R.id.addappoint).setOnClickListener(this);

		findViewById(R.id.queryt1).setOnClickListener(this);
		findViewById(R.id.addt1).setOnClickListener(this);
		findViewById(R.id.updatet1).setOnClickListener(this);

		findViewById(R.id.check).setOnClickListener(this);
		findViewById(R.id.checkdetails).setOnClickListener(this);
		findViewById(R.id.checkforupdate).setOnClickListener(this);
		findViewById(R.id.update).setOnClickListener(this);

		findViewById(R.id.modifyuserinfo).setOnClickListener(this);
		findViewById(R.id.modifydeviceinfo).setOnClickListener(this);
		findViewById(R.id.uploadpic).setOnClickListener(this);

		findViewById(R.id.queryfunc).setOnClickListener(this);
		findViewById(R.id.queryability).setOnClickListener(this);

		// A Handler built with no arguments binds to the looper of the creating thread, which is
		// the main thread here. Messages posted from a worker thread are therefore handled where
		// views may be touched.
		UIHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				response.setText((String) msg.obj);
			}
		};
	}

	@Override
	public void onClick(View v) {
	}

	private void toastText(String s) {
		// Concatenating with an empty string turns a null argument into the text "null" instead of
		// passing null to the toast.
		Toast.makeText(getApplicationContext(), "" + s, Toast.LENGTH_LONG)
				.show();
	}
	
	
	/**
	 * Requests an activation email for a fixed address. The result arrives through notifyData,
	 * where a code of 0 is tested. api must already have been set by onResume, or this call throws
	 * NullPointerException.
	 */
	public void test(){
		api.sendActivEmail("user@mail.example", new ActiveEmailResponse() {
			
			@Override
			public void notifyData(BaseMessage msg) {
				if(msg.getCode()==0){
					
				}
				
			}
		});
	}
}

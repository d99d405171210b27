/*
 * Screen that inflates layout_humicommandtest, binds its edit fields and registers itself as the
 * click listener for thirteen buttons, whose onClick does nothing. UIHandler writes each message's
 * String obj into the response field. The API client is created lazily by onResume or getApi.
 * loginId, currUser, currDevice and currFamily are static, so every instance shares them, and the
 * static helpers turn hex text into bytes.
 */
package com.example.mideaoem.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.R;
import com.example.mideaoem.api.XPGApplianceApi;
import com.example.mideaoem.api.security.SecurityBuilder;
import com.branoro.api.command.dehumidificator.DataBodyDeHumiRequest;
import com.branoro.api.model.ApplianceInfo;
import com.example.mideaoem.model.FamilyInfo;
import com.example.mideaoem.model.User;

public class DeHumiCommandTest extends Activity implements OnClickListener {
	private EditText command;
	private EditText response;

	private XPGApplianceApi api;
	/**
	 * These fields are static, so their values outlive one activity instance and every instance of
	 * this class sees them.
	 */
	private static String loginId;
	private static User currUser;
	private static ApplianceInfo currDevice;
	private static FamilyInfo currFamily;
	private EditText username;
	private EditText password;
    private EditText powerStatus;
    private EditText mode;
    private EditText setHumi;
    private EditText windSpeed;
    private EditText light;
    private TextView Reply;
    private Handler UIHandler;
	private byte[] order;
	
	DataBodyDeHumiRequest cmdData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_humicommandtest);
		response = (EditText) findViewById(R.id.response);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		command = (EditText) findViewById(R.id.command);

		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.getloginid).setOnClickListener(this);
		findViewById(R.id.createhome).setOnClickListener(this);
		findViewById(R.id.gethomelist).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		findViewById(R.id.userinfo).setOnClickListener(this);
		findViewById(R.id.devicelist).setOnClickListener(this);
		findViewById(R.id.queryb5).setOnClickListener(this);
		findViewById(R.id.refreshsession).setOnClickListener(this);
		findViewById(R.id.createcommand).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.query).setOnClickListener(this);
        powerStatus = (EditText)findViewById(R.id.powerstatus);
        mode = (EditText)findViewById(R.id.mode);
        setHumi = (EditText)findViewById(R.id.humi);
        windSpeed = (EditText)findViewById(R.id.windspeed);
        light = (EditText)findViewById(R.id.light);
        Reply = (TextView)findViewById(R.id.reply);
        // Runs on the main thread that created it; msg.obj must be a String or null, because it is
        // cast before it is shown.
        UIHandler = new Handler(){
        	@Override
        	public void dispatchMessage(Message msg) {
        		super.dispatchMessage(msg);
        		response.setText((String)msg.obj);
        	}
        	
        };
	}

	/**
	 * Maps an uppercase hex digit to 0 to 15; any other char gives indexOf's -1, which becomes the
	 * byte 0xFF.
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	
    /**
     * Makes sure the API client exists each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (api == null)
            api = XPGApplianceApi.getInstance(SecurityBuilder.getInstance());
    }

    private XPGApplianceApi getApi() {
        if (api == null)
            api = XPGApplianceApi.getInstance(SecurityBuilder.getInstance());
        return api;
    }

	@Override
	public void onClick(View v) {
	}

	/**
	 * Converts hex text to bytes two characters at a time after uppercasing, so "1a2B" gives
	 * {0x1A, 0x2B}. Null or empty input returns null, and an odd final character is dropped
	 * because length rounds down. An invalid high digit gives 0xF0 plus the low digit, and an
	 * invalid low digit makes the whole byte 0xFF.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Treats src0 and src1 as ASCII hex digit characters: each is read with Byte.decode, src0 is
	 * shifted into the high nibble, and XOR joins the two, which acts as OR because the nibbles do
	 * not overlap. For '1' and 'F', 0x10 ^ 0x0F gives 0x1F. A non-hex character makes Byte.decode
	 * throw NumberFormatException.
	 */
	public static byte uniteBytes(byte src0, byte src1) {
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();
		byte ret = (byte) (_b0 ^ _b1);
		return ret;
	}
	
	/**
	 * Prefixing "" turns a null text into the string "null".
	 */
	private void toastText(String text){
		Toast.makeText(getApplicationContext(), ""+text, Toast.LENGTH_LONG).show();
	}
}

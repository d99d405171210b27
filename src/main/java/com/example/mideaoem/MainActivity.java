/*
 * Serves as the launcher screen of a test tool. Most buttons only open another test activity. The
 * create-command button turns the numbers typed into the form into a device status and shows the
 * resulting data frame as hex. The status object is created once in onCreate and reused by every
 * click, so a field that a click does not rewrite keeps its earlier value.
 */
package com.example.mideaoem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.example.mideaoem.activities.DeHumiCommandTest;
import com.example.mideaoem.activities.HumiCommandTest;
import com.example.mideaoem.api.DataReceive;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;

public class MainActivity extends Activity implements DataReceive {

	private EditText cmdText;
	private Button createCMD;
	private EditText powerStatus;
	private EditText mode;
	private EditText temperature;
	private EditText timerOff;
	private EditText timerOn;
	private EditText windSpeed;
	private EditText Protocol;
	private Button sendCommand;
	private Button eeprom;
	private EditText feelOwn,savePower,strong,wiseWind,shengdian,ring,sleep;
	private Button testpost;
	
	/**
	 * Shared across all create-command clicks. It is allocated in onCreate before any click can
	 * reach it.
	 */
	private DeviceStatus status;
	private Button testBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		testpost = (Button)findViewById(R.id.testpost);
		
		testBtn = (Button)findViewById(R.id.testbtn);
		cmdText = (EditText) findViewById(R.id.edit_send);
		powerStatus = (EditText) findViewById(R.id.powerstatus);
		mode = (EditText) findViewById(R.id.mode);
		createCMD = (Button) findViewById(R.id.createcmd);
		temperature = (EditText) findViewById(R.id.temperature);
		timerOff = (EditText) findViewById(R.id.timeroff);
		timerOn = (EditText) findViewById(R.id.timeron);
		windSpeed = (EditText) findViewById(R.id.windspeed);
		Protocol = (EditText) findViewById(R.id.protocol);
		sendCommand = (Button) findViewById(R.id.sendcommand);
		eeprom = (Button)findViewById(R.id.eeprom);
		
		feelOwn = (EditText)findViewById(R.id.feelown);
		savePower = (EditText)findViewById(R.id.savepower);
		strong = (EditText)findViewById(R.id.strong);
		wiseWind = (EditText)findViewById(R.id.wisewind);
		shengdian = (EditText)findViewById(R.id.shengdian);
		ring = (EditText)findViewById(R.id.ring);
		sleep = (EditText)findViewById(R.id.sleep);
		
		
		findViewById(R.id.sendcmdhumi).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,HumiCommandTest.class);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.sendcmddehumi).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,DeHumiCommandTest.class);
				startActivity(intent);
			}
		});
		
		
		status = new DeviceStatus();
		
		eeprom.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,WriteEEPROM.class);
				startActivity(intent);
			}
		});

		sendCommand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,CommandTest.class);
				startActivity(intent);
			}
		});
		
		testpost.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,NetWorkTest.class);
				startActivity(intent);
			}
		});
		
		createCMD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays the default when the protocol field is empty or is not a number in
				// -128..127, because Byte.valueOf throws before the assignment.
				byte protocol = 3;
				// Any parse failure jumps to the catch and skips every later field. Fields already
				// set keep their new values, and the frame below is still built, with the
				// remaining fields left from earlier clicks.
				try {
					protocol = Byte.valueOf(Protocol.getText().toString());
					status.powerStatus = Byte.valueOf(powerStatus.getText()
							.toString());
					status.mode = Byte.valueOf(mode.getText().toString());
					// in degrees; the frame builder turns it into the offset from 16 the device expects
					status.setTemperature = (byte)(Integer.valueOf(temperature.getText().toString()).intValue());
					status.fanSpeed = Byte.valueOf(windSpeed.getText()
							.toString());

					// Timer fields hold minutes. For example 135 gives hour 2 and min 15, which the
					// frame builder sends as quarter-hour step 1 and remainder 0.
					int hour = Integer.valueOf(timerOff.getText().toString())
							/ 60;
					int min = Integer.valueOf(timerOff.getText().toString())
							% 60;

					// A total of zero minutes turns the timer flag off but leaves timer_off_hour
					// and timer_off_min as they were. Any other total sets the flag and both
					// parts.
					if (hour == 0 && min == 0) {
						status.timer_off = 0;
					} else {
						status.timer_off = 1;
						status.timer_off_hour = (byte) hour;
						status.timer_off_min = (byte) min;
					}

					// Same split for the on-timer, with the text parsed once for the quotient and
					// once for the remainder.
					hour = Integer.valueOf(timerOn.getText().toString()) / 60;
					min = Integer.valueOf(timerOn.getText().toString()) % 60;

					if (hour == 0 && min == 0) {
						status.timer_on = 0;
					} else {
						status.timer_on = 1;
						status.timer_on_hour = (byte) hour;
						status.timer_on_min = (byte) min;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Each click builds a new body, applies the protocol and then the status, and
				// writes the serialised bytes as hex into the command field, replacing the earlier
				// text.
				FactoryDataBody body = FactoryDataBody
						.createFactoryDataBody(64);
				body.updateProtocol(protocol);
				body.setDataBodyStatus(status);
				cmdText.setText(FactoryDataBody.printHexString(body.toBytes()));
			}
		});
		
		testBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,Activity41.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Callback required by DataReceive. The received status is ignored and the shared status field
	 * is not touched.
	 */
	@Override
	public void DataReceive(DeviceStatus status) {
	}

}

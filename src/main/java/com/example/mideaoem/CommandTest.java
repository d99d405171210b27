/*
 * Console state lives in the fields and in the shared Content.currDevice: the device list click
 * sets it and the send click reads it, so a device must be loaded, or set elsewhere, before
 * anything can be sent. The build and query clicks only write hex text into the command field.
 * Send parses whatever that field then holds, so the text can be edited by hand in between.
 * Replies reach onSuccess and onFailure only while the screen is resumed, and both pass their text
 * through show.
 */
package com.example.mideaoem;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.example.mideatest.network.Content;

import java.util.List;
import java.util.Map;

/**
 * Air conditioner command console. "Log in" signs in to the cloud with the SDK and "Device list"
 * takes the first configured device as Content.currDevice. "Build command" turns the fields into a
 * 0x40 control frame; "Query status" and "Query capabilities (B5)" put the query frames there
 * instead. "Send" sends the hex frame of the command field to the device (LAN, else cloud), and
 * the device's replies are shown in hex in reply.
 */
public class CommandTest extends Activity implements OnClickListener, MSmartTransportDataListener {

	/**
	 * Each numeric field is read through value or number when a command is built. response serves
	 * as the status line for login, the device list and input errors, while reply shows what the
	 * device sends back.
	 */
	private EditText username, password, protocol, powerStatus, mode, temperature, windSpeed,
			timerOff, timerOn, eco, superFan, upDown, leftRight, unit, eightHot, command, response;
	private TextView reply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commandtest);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		protocol = (EditText) findViewById(R.id.protocol);
		powerStatus = (EditText) findViewById(R.id.powerstatus);
		mode = (EditText) findViewById(R.id.mode);
		temperature = (EditText) findViewById(R.id.temperature);
		windSpeed = (EditText) findViewById(R.id.windspeed);
		timerOff = (EditText) findViewById(R.id.timeroff);
		timerOn = (EditText) findViewById(R.id.timeron);
		eco = (EditText) findViewById(R.id.eco);
		superFan = (EditText) findViewById(R.id.superfan);
		upDown = (EditText) findViewById(R.id.updown);
		leftRight = (EditText) findViewById(R.id.leftright);
		unit = (EditText) findViewById(R.id.unit);
		eightHot = (EditText) findViewById(R.id.eighthot);
		command = (EditText) findViewById(R.id.command);
		response = (EditText) findViewById(R.id.response);
		reply = (TextView) findViewById(R.id.reply);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.devicelist).setOnClickListener(this);
		findViewById(R.id.createcommand).setOnClickListener(this);
		findViewById(R.id.query).setOnClickListener(this);
		findViewById(R.id.bfive).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and removing the listener in onPause ties it to the visible screen, so
		// replies that arrive while the screen is paused do not reach it.
		MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			MSmartSDK.getInstance().getUserManager().loginWithAccount(username.getText().toString(),
					password.getText().toString(), new MSmartListener() {
						@Override
						public void onComplete() {
							show(response, "Logged in");
						}

						@Override
						public void onError(int errorCode, String errorMessage) {
							show(response, "Log in failed: " + errorCode + " " + errorMessage);
						}
					});
			break;
		case R.id.devicelist:
			MSmartSDK.getInstance().getDeviceManager().getConfiguredDeviceList(new MSmartListListener() {
				@Override
				public void onComplete(List<Map<String, Object>> list) {
					// An empty list leaves Content.currDevice as it was. Otherwise only the first
					// entry is used, read from the keys deviceName, deviceID, SN and deviceType.
					if (!list.isEmpty()) {
						ApplianceInfo device = new ApplianceInfo();
						device.setName((String) list.get(0).get("deviceName"));
						device.setApplianceId((String) list.get(0).get("deviceID"));
						device.setApplianceSN((String) list.get(0).get("SN"));
						device.setApplianceType((String) list.get(0).get("deviceType"));
						Content.currDevice = device;
					}
					// The whole list is shown even when it is empty, as "[]".
					show(response, list.toString());
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					show(response, "Device list failed: " + errorCode + " " + errorMessage);
				}
			});
			break;
		case R.id.createcommand:
			try {
				DeviceStatus status = new DeviceStatus();
				// number keeps only the low 8 bits of the field's value, so 300 becomes 44 and -1
				// becomes 0xFF.
				status.powerStatus = number(powerStatus);
				status.mode = number(mode);
				// the body sends it as an offset from 16
				status.setTemperature = number(temperature);
				status.fanSpeed = number(windSpeed);
				status.eco = number(eco);
				status.tubro = number(superFan);
				status.updownFan = number(upDown);
				status.leftRightFan = number(leftRight);
				status.tempUnit = number(unit);
				status.Eight_Hot = number(eightHot);
				// timers in minutes: hours and minutes (in 15-minute steps); 0 turns the timer off
				int minutes = value(timerOff);
				status.timer_off = (byte) (minutes > 0 ? 1 : 0);
				// For example, 90 minutes gives timer_off 1, hour 1 and minute 30, while 0 gives 0
				// in all three.
				status.timer_off_hour = (byte) (minutes / 60);
				status.timer_off_min = (byte) (minutes % 60);
				minutes = value(timerOn);
				status.timer_on = (byte) (minutes > 0 ? 1 : 0);
				status.timer_on_hour = (byte) (minutes / 60);
				status.timer_on_min = (byte) (minutes % 60);
				FactoryDataBody body = FactoryDataBody.createFactoryDataBody(0x40);
				body.updateProtocol(number(protocol));
				body.setDataBodyStatus(status);
				// Only the hex text is produced here; nothing goes to the device until Send parses
				// it back.
				command.setText(FactoryDataBody.printHexString(body.toBytes()));
			} catch (NumberFormatException e) {
				// Any field that is not an integer after trimming stops the whole build and leaves
				// the command field as it was. parseInt's message quotes the text that failed.
				response.setText("Not a number: " + e.getMessage());
			}
			break;
		case R.id.query:
			command.setText(FactoryDataBody.printHexString(FactoryDataBody.createQueryRequest().toBytes()));
			break;
		case R.id.bfive:
			command.setText(FactoryDataBody.printHexString(FactoryDataBody.createQueryB5Request().toBytes()));
			break;
		case R.id.send:
			if (Content.currDevice == null) {
				response.setText("No device: log in and load the device list first");
				break;
			}
			// Every character that is not a hex digit is stripped first, so "AA 20 AC" and
			// "aa,20,ac," both become a plain digit string before conversion.
			byte[] frame = FactoryDataBody.hexStringToBytes(command.getText().toString().replaceAll("[^0-9a-fA-F]", ""));
			// A null result counts as no command, and nothing is sent.
			if (frame == null) {
				response.setText("No command");
				break;
			}
			// The message id is 0 and forceOverWan is false, so the transport is not forced onto
			// the cloud.
			MSmartSDK.getInstance().getTransportManager().sendDataMessage(Content.currDevice.getApplianceId(), (short) 0, frame, false);
			break;
		default:
			break;
		}
	}

	/** The field's number; an empty field counts as 0. */
	private static int value(EditText field) {
		String text = field.getText().toString().trim();
		// trim lets padded input parse, and parseInt accepts a sign, so "-5" gives -5.
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}

	private static byte number(EditText field) {
		return (byte) value(field);
	}

	private void show(final TextView view, final String text) {
		// runOnUiThread lets the SDK callbacks and the login and list listeners call this from any
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.setText(text);
			}
		});
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		// Only a byte[] stored under "data" is shown; a reply without one changes nothing on
		// screen.
		if (data.get("data") instanceof byte[]) {
			show(reply, FactoryDataBody.printHexString((byte[]) data.get("data")));
		}
	}

	@Override
	public void onFailure(Map<String, Object> data) {
		// The whole failure map is shown through its toString.
		show(reply, "Send failed: " + data);
	}
}

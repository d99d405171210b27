package com.example.mideaoem;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branoro.api.command.DataResponseOld;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.example.mideatest.network.Content;

import java.util.Map;

/**
 * 0x41 query screen: the Test button (onClick "test" in activity_test) sends the air conditioner's
 * 0x41 status query to Content.currDevice (opened in the app or picked in CommandTest), and the
 * reply is shown in hex, with the status it carries when it is a 0xC0 status reply.
 */
public class Activity41 extends Activity implements MSmartTransportDataListener {

	private TextView response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		response = (TextView) findViewById(R.id.response);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
	}

	public void test(View v) {
		if (Content.currDevice == null) {
			response.setText("No device: open one in the app or pick one in the command test");
			return;
		}
		byte[] query = FactoryDataBody.createQueryRequest().toBytes();
		response.setText("SEND --> " + FactoryDataBody.printHexString(query));
		MSmartSDK.getInstance().getTransportManager().sendDataMessage(Content.currDevice.getApplianceId(), (short) 0, query, false);
	}

	private void show(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				response.setText(text);
			}
		});
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		if (data.get("data") instanceof byte[]) {
			byte[] frame = (byte[]) data.get("data");
			String text = "RECEIVE --> " + FactoryDataBody.printHexString(frame);
			if (frame.length > 10 && frame[10] == (byte) 0xC0) {
				text += "\n" + new DataResponseOld().toObject(frame);
			}
			show(text);
		}
	}

	@Override
	public void onFailure(Map<String, Object> data) {
		show("Query failed: " + data);
	}
}

/*
 * Turns a bundled binary resource into framed commands and sends them one at a time to the current
 * appliance through XPGApplianceApi's transparent command call. getCommandList cuts the resource
 * into 16-byte blocks, EepromMessage wraps each block in a 21-byte frame with a CRC, and addHead
 * puts the AChead header in front and a sum checksum at the end. Sending is a chain run by
 * UIHandler: each SEND message sends commandList at arg1 + arg2. The reply callback then posts the
 * next SEND, moving ahead on a 21-byte reply and repeating the same index otherwise, until index
 * 31 is answered.
 */
package com.example.mideaoem;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.api.XPGApplianceApi;
import com.example.mideaoem.api.response.TransparentCmdResponseRaw;
import com.example.mideaoem.api.security.SecurityBuilder;
import com.branoro.bean.BaseMessage;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.model.ApplianceInfo;
import com.example.mideaoem.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * currUser, currDevice and commandList must be set before sendCommandList is called, because every
 * step of the chain reads them.
 */
public class WriteEEPROM extends Activity implements OnClickListener {
	private Button getContent;
	private Button Send;
	private Button Login;
	private Button Getbin;
	private Button DeviceList;
	private EditText userName;
	private EditText passWord;
	private TextView text;
	private StringBuilder sb;
	private List<byte[]> commandList;

	private Handler UIHandler;
	private XPGApplianceApi api;
	private String familyId;
	private User currUser;
	private ApplianceInfo currDevice;
	/**
	 * Values for EepromMessage's R flag: true sets bit 0x80 in each frame's count byte.
	 */
	private final boolean WRITE = true;
	private final boolean READ = false;
	/**
	 * Header copied in front of every frame by addHead, which overwrites byte 1 with the total
	 * command length minus one; the write stays in this shared field between calls.
	 */
	private byte[] AChead = { (byte) 0xaa, 0x00, (byte) 0xac, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x03, 0x03 };

	/**
	 * Builds one 21-byte frame per 16-byte block: bytes 0 and 1 fixed, byte 2 the block count plus
	 * 0x80 when R is true, byte 3 the 1-based block number, bytes 4 to 19 the block, byte 20 a
	 * CRC. For 32 blocks with R true, byte 2 is 0xA0 and the first frame's byte 3 is 0x01. The
	 * count must stay below 128 to keep clear of the flag bit, and each block needs at least 16
	 * bytes.
	 */
	private List<byte[]> EepromMessage(List<byte[]> Databyte, boolean R) {
		List<byte[]> list = new ArrayList<byte[]>();
		int list_size = Databyte.size();
		for (int i = 0; i < list_size; i++) {
			byte[] data = new byte[21];
			data[0] = 0x41;
			data[1] = 0x31;
			data[2] = (byte) (list_size | (R ? 0x80 : 0x00));
			data[3] = (byte) (i + 1);
			for (int pos = 0; pos < 16; pos++) {
				data[pos + 4] = Databyte.get(i)[pos];
			}
			// getCRC receives a copy and the length 20, so the CRC slot is left out.
			data[20] = (byte) FactoryDataBody.getCRC(data.clone(),
					data.length - 1);
			list.add(addHead(data));
		}
		LogListbyte(list);
		return list;
	}

	private void LogListbyte(List<byte[]> list) {
		for (int i = 0; i < list.size(); i++) {
			Log.d("WriteEEP", "" + FactoryDataBody.printHexString(list.get(i)));
		}
	}

	/**
	 * Creates the API client on first use and reuses it afterwards.
	 */
	private XPGApplianceApi getApi() {
		if (api == null)
			api = XPGApplianceApi.getInstance(SecurityBuilder.getInstance());
		return api;
	}

	/**
	 * Reads the resource at binFile, resolved relative to this class, into 16-byte blocks; a final
	 * block shorter than 16 bytes is never added. Each byte is also shown in the text view as a
	 * comma-separated decimal list, and sb is then cleared. The blocks come back as write frames
	 * (R true).
	 */
	private List<byte[]> getCommandList(String binFile) {
		List<byte[]> list = new ArrayList<byte[]>();
		InputStream bin = null; // 从文件中读取
		int index = 0;
		int b;
		byte[] Data1 = new byte[16];

		try {
			bin = this.getClass().getResourceAsStream(binFile);
			// The byte count is taken once from available(), before any byte is read.
			int available = bin.available();
			// 每16字节组成一块
			for (int pos = 0; pos < available; pos++) {
				b = bin.read();
				// index counts completed blocks and rises at positions 16, 32 and so on, so the
				// slot pos - 16 * index runs 0 to 15; for pos 37, index is 2 and the byte goes to
				// slot 5.
				index = (pos % 16 == 0 && pos != 0) ? index + 1 : index;
				Data1[pos - 16 * index] = (byte) b;
				sb.append(b + ",");
				if (pos % 16 == 15) {
					// A copy is stored because Data1 is overwritten by the next block.
					list.add(Data1.clone());
				}
			}
			bin.close(); // 关闭输入流
		} catch (IOException e) {
			e.printStackTrace();
			// 异常信息打印
			System.out.println("Exception ");
		}
		text.setText(sb.toString());
		sb.setLength(0);
		return EepromMessage(list, true);

	}

	/**
	 * Judges a reply only by its length: exactly 21 bytes counts as success, whatever the content.
	 */
	private boolean isESuccess(byte[] mDataBa, int type) {
		if (mDataBa.length == 21) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the byte that makes CMD[1] through CMD[cmdSize - 1] plus itself sum to a multiple of
	 * 256; CMD[0] is not summed. Signed bytes and a negative remainder still give the right low
	 * eight bits after the cast. For a sum of 0x105, sum % 256 is 5, the result is 0xFF - 5 + 1 =
	 * 0xFB, and 0x105 + 0xFB = 0x200.
	 */
	public static byte makeSum(byte[] CMD, int cmdSize) {
		int sum = 0;
		for (int pos = 1; pos < cmdSize; pos++) {
			sum += CMD[pos];
		}
		byte b = (byte) (0xff - sum % 256 + 1);
		return b;
	}

	private void sendCommand(final byte[] order, final int eIndex) {
		Log.i("EEPROM", "正在发送第 " + eIndex + " 条命令" + "   "
				+ FactoryDataBody.printHexString(order));
		toastText("发送命令" + eIndex + ":  " + FactoryDataBody.printHexString(order));
		Log.i("EEPROM", "SEND --> " + FactoryDataBody.printHexString(order));
		getApi().transparentCmd(currUser.getSessionId(),
				currUser.getAccessToken(), currDevice.getApplianceId(),
				"1000", order,
				new TransparentCmdResponseRaw(currUser.getAccessToken()) {

					@Override
					public void getControlResponse(BaseMessage baseMessage,
							String data) {
						if (baseMessage.getCode() == 0) {
							data = data.replace(",", "");
							byte[] MDataBa = FactoryDataBody
									.hexStringToBytes(data);
							String tem = FactoryDataBody
									.printHexString(MDataBa);
							Log.d("EEPROM", "RECEIVE --> " + tem);
							// Index 31 ends the chain with no further SEND, so commandList needs
							// at least 32 entries.
							if (eIndex == 31) {
								toastText("烧写EEPROM成功");
							} else if (isESuccess(MDataBa, eIndex)) {
								// After index 16 the next send waits 2000 ms; other good replies
								// move on at once.
								if (eIndex == 16) {
									Message msg = new Message();
									msg.what = SEND;
									// The handler adds arg2 to arg1, and TOAST's value of 1 makes
									// the next SEND target eIndex + 1.
									msg.arg1 = eIndex;
									msg.arg2 = TOAST;
									UIHandler.sendMessageDelayed(msg, 2000);
								} else {
									UIHandler.obtainMessage(SEND, eIndex,
											TOAST).sendToTarget();
								}

							} else {
								// A reply of the wrong length repeats the same index, because arg2
								// is 0.
								UIHandler.obtainMessage(SEND, eIndex, 0)
										.sendToTarget();
							}
						} else {
							// A non-zero code also repeats the same command, with no limit on
							// attempts.
							toastText("失败，重来一次");
							UIHandler.obtainMessage(SEND, eIndex, 0)
									.sendToTarget();
						}

					}
				});
	}

	private void sendCommandList() {
		// Starts the chain at index 0 + 0.
		UIHandler.obtainMessage(SEND, 0, 0).sendToTarget();
	}

	/**
	 * Message codes; TOAST's value of 1 also serves as the step added to arg1 in a SEND message.
	 */
	private static final int SEND = 0;
	private static final int TOAST = 1;

	/**
	 * Posts through UIHandler so the toast is shown on the thread that created the handler, also
	 * when called from the reply callback.
	 */
	private void toastText(String text) {
		UIHandler.obtainMessage(TOAST, text).sendToTarget();
	}

	/**
	 * Returns head + CMD + one checksum byte. For a 21-byte frame the result is 32 bytes,
	 * AChead[1] becomes 31, and makeSum covers bytes 1 to 30.
	 */
	public byte[] addHead(byte[] CMD) {

		byte[] cmdbyte = new byte[CMD.length + AChead.length + 1];
		AChead[1] = (byte) (cmdbyte.length - 1);
		System.arraycopy(AChead, 0, cmdbyte, 0, AChead.length);
		System.arraycopy(CMD, 0, cmdbyte, AChead.length, CMD.length);
		cmdbyte[cmdbyte.length - 1] = makeSum(cmdbyte, AChead.length
				+ CMD.length);
		return cmdbyte;
	}

	/**
	 * Every button is registered here, but clicks take no action.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_writeeeprom);
		getContent = (Button) findViewById(R.id.getcontent);
		Send = (Button) findViewById(R.id.send);
		Login = (Button) findViewById(R.id.login);
		Getbin = (Button) findViewById(R.id.getbin);
		DeviceList = (Button) findViewById(R.id.devicelist);
		text = (TextView) findViewById(R.id.bintext);
		userName = (EditText) findViewById(R.id.username);
		passWord = (EditText) findViewById(R.id.password);
		getContent.setOnClickListener(this);
		Send.setOnClickListener(this);
		Login.setOnClickListener(this);
		DeviceList.setOnClickListener(this);
		Getbin.setOnClickListener(this);
		// getCommandList appends to sb, so sb must exist before it runs.
		sb = new StringBuilder();
		// Created in onCreate on the main thread, so its messages run there; SEND calls
		// commandList.get(arg1 + arg2), which throws if commandList is null or too short.
		UIHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case SEND:
					final int index = msg.arg1 + msg.arg2;
					sendCommand(commandList.get(index), index);
					break;
				case TOAST:

					Toast toast = Toast.makeText(getApplicationContext(),
							(String) msg.obj, Toast.LENGTH_SHORT);
					toast.show();
					break;
				default:
					break;
				}
			}

		};

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

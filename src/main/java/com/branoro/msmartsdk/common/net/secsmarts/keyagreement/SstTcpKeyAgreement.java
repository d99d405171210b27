/*
 * Runs key agreement over an already connected SstSocket. A request is built either from the
 * device's token or from a random 32-byte value encrypted under a key derived from SSID, password
 * and device MAC. exchangeKey writes it, readResponse waits for a 72-byte reply with the expected
 * head, and SstPacketAnalyze turns that reply into bytes that become the hex key saved against the
 * socket in SstKeyManager. Failures leave as SstException codes through sneakyThrow, so the public
 * methods need not declare them, and some paths pause three seconds first.
 */
package com.branoro.msmartsdk.common.net.secsmarts.keyagreement;

import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDevice;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstKeyManager;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstWifiInfo;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstSocket;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.Arrays;

public class SstTcpKeyAgreement {
	private static String logTag = "SstTcpKeyAgreement";
	private SstKeyAgreeMsgDealer msgDealer = new SstKeyAgreeMsgDealer();

	/**
	 * Send data, receive data,TCP short connection communication, etc.
	 * 
	 * @return Return key or NULL
	 */
	private static String exchangeKey(byte[] exData, byte[] k1, SstSocket tcpSocket, SstDevice dev) {
		String key = null;

		try {
			try {
				tcpSocket.getOutputStream().write(exData);
				// The timeout is set after the write, so it limits only the reads in readResponse;
				// a read waiting more than 5 s raises SocketTimeoutException.
				tcpSocket.setSoTimeout(5 * 1000); // 5 s

				LogUtils.i(logTag, "getKeyTcp 0 start tcpSocket:" + tcpSocket);
				LogUtils.i(logTag, "getKeyTcp data:" + Util.bytesToHexString2(exData));
				//tcpSocket only read once
				byte[] recvBuf = readResponse(tcpSocket);
				// Read errors and timeouts in readResponse propagate to the handlers below.
				if (recvBuf == null) {
					// This SstException is an IOException, so the handler below catches it, sleeps
					// three seconds and rethrows code 11.
					throw new SstException(11);
				} else {
					LogUtils.i(logTag, "getKeyTcp 1 recvBuf:" + Util.bytesToHexString2(recvBuf));
					SstPacketAnalyze packetAnalyze = new SstPacketAnalyze();
					byte[] recvMsg = packetAnalyze.tcpDataAnalyze(recvBuf, dev, tcpSocket, k1);

					key = SstUtil.bytesToHexString(recvMsg);
				}
			} catch (SocketException e) {
				sleepThreeSeconds();
				LogUtils.e(logTag, "getKeyTcp KEYAGREEMENT_FAIL tcpSocket:" + tcpSocket);
				throw new SstException(11);
			} catch (IOException e) {
				// Any SstException raised inside keeps its code, and the three-second pause is
				// added before it is rethrown.
				if (e instanceof SstException) {
					LogUtils.e(logTag, "getKeyTcp SstException：" + ((SstException) e).getErrCode() + " tcpSocket:" + tcpSocket);
					sleepThreeSeconds();
					throw new SstException(((SstException) e).getErrCode());
				} else if (e instanceof SocketTimeoutException) {
					LogUtils.e(logTag, "getKeyTcp RECVTIMEOUT tcpSocket:" + tcpSocket);
					throw new SstException(113);
				}
				
				LogUtils.e(logTag, "Write or Read failed in SstTcpKeyAgreement" + e);
				throw new SstException(111);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
		return key;
	}
	/**
	 * Blocks the calling thread for 3 s; on interruption it restores the interrupt flag and
	 * returns early instead of throwing.
	 */
	private static void sleepThreeSeconds(){
		LogUtils.i(logTag, "mySleep 3000");
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * 循环读3次，查找有没有收到的为RESPONSE_CMD的包,如果读到了，则退出，获得返回数据，否则返回NULL；
     */
	private static byte[] readResponse(SstSocket tcpSocket)
	{
		byte[] buf = null;
		int len = 0;
		int newlen = 0;
		byte[] recv = null;
		// A reply is an 8-byte head starting 83 70 whose byte 5 has low nibble 1, then 64 bytes.
		// That makes 72 bytes, the minimum kaTcpAnalyze accepts.
		for (int i=0; i<3; i++)
		{
			try
			{
				buf = new byte[1024];
				recv = new byte[72];
				// A head that ends early skips this attempt without draining anything.
				len = tcpSocket.readFully(buf, 8);
				if (len == 8)
				{
					byte[] headerBuf = Arrays.copyOfRange(buf, 0, len);
					LogUtils.d("getSecretData len:" + len + " head:" + Util.bytesToHexString2(headerBuf));
					// Only the low 4 bits of byte 5 are compared, so 0x01, 0x11 and 0x21 all
					// match.
					byte cmd =(byte)(buf[5] & 0x0f);
					if ((buf[0] == (byte)(0x83)) && (buf[1] == (byte)(0x70)) && (cmd == 0x01))
					{
						System.arraycopy(buf, 0, recv, 0, 8);
						newlen = tcpSocket.readFully(buf, 64);
						// A short body ends the search at once with null, which exchangeKey turns
						// into code 11.
						if (newlen != 64) {
							return null;
						}
						System.arraycopy(buf, 0, recv, 8, 64);
						LogUtils.d("getSecretData RESPONSE_CMD data：" + Util.bytesToHexString2(recv));
						return recv;
					}
					else
					{
						LogUtils.d("getSecretData not RESPONSE_CMD");
						// A single read of up to 1024 bytes is discarded before the next attempt.
						tcpSocket.getInputStream().read(buf, 0, 1024);
					}
				}

			}
			catch (IOException e)
			{
				throw sneakyThrow(e);
			}


		}
		// After three attempts without a matching head, null is returned and exchangeKey fails
		// with code 11.
		return null;
	}

	/**
	 * Interface of key agreement, tcpkeyagreement
	 * 
	 * @param dev
	 *            Object device
	 * @return Return the negotiated key
	 */
	public String doKeyAgree(SstDevice dev, SstSocket tcpSocket) {
		// A missing device or token returns null without any network traffic.
		if (dev == null) {
			LogUtils.e(logTag, "device is null");
			return null;
		}

		String token = dev.getToken();
		if (token == null) {
			LogUtils.e(logTag, "Token is null");
			return null;
		}
		byte[] k1 = SstUtil.hexStringToBytes(dev.getK1());
		LogUtils.d(logTag, "doKeyAgree " + " ip:" + dev.getIp() + " udpid:" + dev.getUpdKeyID());
		byte[] tokenByte = SstUtil.hexStringToBytes(token);
		// kaToken2Sst returns null only for a null token array.
		byte[] kaMsg = msgDealer.kaToken2Sst(tokenByte);
		if (kaMsg != null) {
			String key = exchangeKey(kaMsg, k1, tcpSocket,dev);
			// Reached only when exchangeKey returns; its exceptions propagate undeclared past this
			// line, so no key is saved on failure.
			SstKeyManager.INSTANCE.saveTcpKeyBySocket(tcpSocket, key);
			return key;
		} else {
			return null;
		}
	}

	/**
	 * Interface of key agreement, tcpkeyagreement
	 * 
	 * @param dev
	 *            Object device
	 * @return Return the negotiated key
	 */
	public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice dev, SstSocket tcpSocket) throws SstException {

		byte[] imeiByte = SstUtil.hexStringToBytes(dev.getMac());

		LogUtils.e(logTag, "doKeyAgree 1 macBytes:" + Util.bytesToHexString2(imeiByte) + " getSsid:" +
				wifiInfo.getSsid());

		// Missing credentials or MAC return null without any traffic, after the values have been
		// logged.
		if (wifiInfo.getSsid() == null || wifiInfo.getPassword() == null || imeiByte == null) {
			return null;
		}

		String pairKey = "";
		pairKey = SstKeyAgreeSstMsgUtil.getR3(wifiInfo.getSsid(), wifiInfo.getPassword(), imeiByte);

		byte[] sst = new byte[32];
		SecureRandom rand = new SecureRandom();
		// A fresh random 32-byte value per call is encrypted under pairKey, and the same bytes are
		// passed to exchangeKey as k1 for handling the reply.
		rand.nextBytes(sst);

		byte[] kaMsg = msgDealer.kaMsg2Sst(sst, pairKey);

		String key = exchangeKey(kaMsg, sst, tcpSocket,dev);
		SstKeyManager.INSTANCE.saveTcpKeyBySocket(tcpSocket, key);
		return key;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

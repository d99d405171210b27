/*
 * Runs key agreement over UDP with a device addressed by its IP. The request, built from the
 * device's token or from a random 32-byte value encrypted under a Wi-Fi-derived key, is sent from
 * a new DatagramSocket. exchangeUdpKey then waits on that socket for a datagram from the device's
 * address, rejects an "ERROR" reply, checks the reply with kaUdpAnalyze, passes the result with k1
 * to SstUtil.oR and returns it hex-encoded. Both doKeyAgree variants store the returned key on the
 * device with setUdpKey.
 */
package com.branoro.msmartsdk.common.net.secsmarts.keyagreement;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDevice;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstWifiInfo;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

public class SstUdpKeyAgreement {
	private static String logTag = "SstUdpKeyAgreement";
	private SstKeyAgreeMsgDealer msgDealer = new SstKeyAgreeMsgDealer();

	/**
	 * localport is used as the destination port on the device, while the sending port is picked by
	 * the system; null is returned only when kaMsg is null.
	 */
	private String exchangeUdpKey(byte[] kaMsg, SstDevice dev, int localport, byte[] k1) {
		try {
			DatagramSocket udpSocket = null;

			if (kaMsg != null) {
				String ip = dev.getIp();
				int sourceport;
				try {

					udpSocket = new DatagramSocket();
					DatagramPacket packet = new DatagramPacket(kaMsg, kaMsg.length, InetAddress.getByName(ip), localport);
					udpSocket.send(packet);
					// The reply is addressed to the sending port, so this socket stays open to
					// receive it.
					sourceport = udpSocket.getLocalPort();
				} catch (UnknownHostException e) {
					// Closed here because the finally below covers only the receive phase.
					if (udpSocket != null) {
						udpSocket.close();
					}
					LogUtils.e(logTag, "KeyAgreement failed in SstUdpKeyAgreement:" + e.getMessage());
					throw new SstException(112);
				} catch (IOException e) {
					if (udpSocket != null) {
						udpSocket.close();
					}
					LogUtils.e(logTag, "Udp Send failed in SstUdpKeyAgreement:" + e);
					throw new SstException(111);
				}
				try {

					udpSocket.setSoTimeout(5 * 1000); // 5 s

					// A reply longer than 128 bytes is cut to this buffer.
					byte[] data = new byte[128];
					DatagramPacket packet = new DatagramPacket(data, data.length);
					long s = new Date().getTime();
					while (true) {

						udpSocket.receive(packet);
						// Datagrams from any other address are dropped and the wait goes on.
						if (ip.equals(packet.getAddress().getHostAddress())) {
							break;
						} else {
							long t = new Date().getTime();
							long d = t - s;
							// Elapsed time is checked only after a stray datagram; each receive
							// has its own 5 s timeout, so a long wait ends with code 113 either
							// way.
							if (d > 5 * 1000) {
								throw new SstException(113);
							}
						}
					}

					byte[] datagrampackagedata = Arrays.copyOfRange(packet.getData(), 0, packet.getLength());
					// Fewer than 24 bytes cannot hold the 8-byte head and the 16-byte tail.
					if (datagrampackagedata.length < 8 + 16) {
						throw new SstException(110);
					}

					byte[] decryptResult = SstKeyAgreeSstMsgUtil.getUdpPlainText(datagrampackagedata);
					// The payload between head and tail is decoded with the default charset; if it
					// is exactly "ERROR", the device's UDP key is cleared before failing with code
					// 114.
					if ("ERROR".equals(new String(decryptResult))) {
						dev.setUdpKey(null);
						throw new SstException(114);
					} else {
						// The whole of byte 5 must equal 1, unlike the low-nibble check on TCP.
						if (datagrampackagedata[5] == 1) {
							// kaUdpAnalyze uses the hex form of k1 itself as the AES key, and its
							// output goes with k1 to SstUtil.oR.
							String key = SstUtil.bytesToHexString(SstUtil.oR(k1, msgDealer.kaUdpAnalyze(packet, SstUtil.bytesToHexString(k1))));

							return key;
						} else {
							throw new SstException(110);
						}
					}

				} catch (SocketException e) {
					LogUtils.i(logTag, "In SstUdpKeyAgreement:" + e);
					throw new SstException(11);
				} catch (IOException e) {
					LogUtils.i(logTag, "In SstUdpKeyAgreement:" + e);
					if (e instanceof SstException) {
						// SstException codes, such as 113, 110 and 114 from above, are kept when
						// rethrown.
						throw new SstException(((SstException) e).getErrCode());
					} else if (e instanceof SocketTimeoutException) {
						throw new SstException(113);
					} else {
						throw new SstException(111);
					}
				} finally {
					// Runs after every receive outcome, including the successful return, so the
					// socket is always closed.
					udpSocket.close();
				}
			}

			return null;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Interface of key agreement, udpkeyagreement
	 * 
	 * @param dev Object device
	 * @return Return the negotiated key, or NULL if there is no token
	 */
	public String doKeyAgree(SstDevice dev, int localport) {
		String token = dev.getToken();
		if (token == null) {
			LogUtils.e(logTag, "Token is null");
			return null;
		}

		byte[] k1 = SstUtil.hexStringToBytes(dev.getK1());
		byte[] tokenByte = SstUtil.hexStringToBytes(token);
		byte[] kaMsg = msgDealer.kaToken2Sst(tokenByte);
		String key = exchangeUdpKey(kaMsg, dev, localport, k1);
		// On an exception this is skipped, so an earlier key stays unless the "ERROR" path cleared
		// it.
		dev.setUdpKey(key);
		return key;
	}

	/**
	 * Interface of key agreement, udpkeyagreement
	 * 
	 * @param dev Object device
	 * @return Return the negotiated key
	 */
	public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice dev, int localport) throws SstException {

		byte[] imeiByte = SstUtil.hexStringToBytes(dev.getMac());

		String pairKey = "";
		// pairKey is the hex hash from getR3, which kaMsg2Sst uses as the AES key for the random
		// value.
		pairKey = SstKeyAgreeSstMsgUtil.getR3(wifiInfo.getSsid(), wifiInfo.getPassword(), imeiByte);

		byte[] sst = new byte[32];
		SecureRandom rand = new SecureRandom();
		rand.nextBytes(sst);
		byte[] kaMsg = msgDealer.kaMsg2Sst(sst, pairKey);
		// sst acts as k1 both for decrypting the reply and for the SstUtil.oR step.
		String key = exchangeUdpKey(kaMsg, dev, localport, sst);
		dev.setUdpKey(key);
		return key;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Same unchecked rethrow as in SstTcpKeyAgreement, letting SstException leave the methods
		// that declare none.
		throw (T) thrown;
	}
}

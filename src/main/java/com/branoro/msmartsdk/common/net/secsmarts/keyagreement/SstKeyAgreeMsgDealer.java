/*
 * Frames and checks the messages of a key agreement. kaMsg2Sst and kaToken2Sst build outgoing
 * requests by putting the fixed 8-byte head from SstKeyAgreeSstMsgUtil in front of a payload.
 * kaTcpAnalyze and kaUdpAnalyze take a reply apart and decrypt its middle part with the AES
 * helper. They accept the reply only if SstAlgorithmHash.checkHash passes on the plaintext
 * followed by the reply's 32-byte hash field, and any failure raises SstException code 115.
 */
package com.branoro.msmartsdk.common.net.secsmarts.keyagreement;

import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstAlgorithmAES;
import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstAlgorithmHash;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.net.DatagramPacket;
import java.util.Arrays;

public class SstKeyAgreeMsgDealer {
	/**
	 * Instance from SstAlgorithmAES.getInstance, used here both to encrypt requests and to decrypt
	 * replies.
	 */
	private SstAlgorithmAES aesCipher = SstAlgorithmAES.getInstance();
    private static String logTag = "SstKeyAgreeMsgDealer";

	// Builds the key agreement packet: head, encrypted message, hash
	protected byte[] kaMsg2Sst(byte[] k1, String strMK) throws SstException {
		byte[] head = SstKeyAgreeSstMsgUtil.getHead(k1);

		// Computed on the plaintext k1, the same kind of bytes the analyzers below pass to
		// checkHash after decrypting.
		byte[] hash = SstAlgorithmHash.computeHash(k1);
		// strMK is a hex string turned into raw key bytes, and k1 is what gets encrypted under it.
		byte[] encMsg = aesCipher.encryptAES(k1, SstUtil.hexStringToBytes(strMK));

		byte[] sstmsg = new byte[head.length + encMsg.length + hash.length];
		System.arraycopy(head, 0, sstmsg, 0, head.length);
		System.arraycopy(encMsg, 0, sstmsg, head.length, encMsg.length);
		System.arraycopy(hash, 0, sstmsg, head.length + encMsg.length, hash.length);

		return sstmsg;
	}

	/***
	 * 密钥协商解析（TCP）
	 * @param data received data
	 * @param key hex key
	 * @return decrypted data
     */
	public byte[] kaTcpAnalyze(byte[] data, String key) throws SstException {

		byte[] decryptResult = null;

		LogUtils.d(logTag, "收到的Tcp报文为：" + SstUtil.bytesToHexString(data));

		// 72 bytes is the smallest reply that holds the 8-byte head, a 32-byte encrypted part and
		// a 32-byte hash; null input also ends here with code 115.
		if (data == null || data.length < 8 + 32 + 32) {
			LogUtils.d(logTag, "tcp hash校验失败");
			throw new SstException(115);
		}

		// For the 72-byte replies that readResponse produces, this is bytes 8 to 39, and the hash
		// taken below is bytes 40 to 71.
		byte[] encryptMsg = Arrays.copyOfRange(data, 8, data.length - 32);
		decryptResult = aesCipher.decryptAES(encryptMsg, SstUtil.hexStringToBytes(key));
		LogUtils.i(logTag, "----->1encryptMsg = " + Util.bytesToHexString(encryptMsg));
		byte[] hash = Arrays.copyOfRange(data, 40, data.length);
		byte[] checkValue = new byte[64];
		// The plaintext and the 32-byte hash must fit in 64 bytes, so at most 32 decrypted bytes
		// are accepted; a 16-byte plaintext leaves the last 16 bytes of checkValue zero.
		if (decryptResult == null || decryptResult.length + 32 > checkValue.length) {
			LogUtils.d(logTag, "tcp hash校验失败");
			throw new SstException(115);
		}
		System.arraycopy(decryptResult, 0, checkValue, 0, decryptResult.length);
		System.arraycopy(hash, 0, checkValue, decryptResult.length, 32);
		// Verify value of HASH
		boolean check = SstAlgorithmHash.checkHash(checkValue);
		if (check) {
			LogUtils.d(logTag, "tcp hash校验成功");
		} else {
			LogUtils.d(logTag, "tcp hash校验失败");
			throw new SstException(115);
		}

		return decryptResult;

	}

	protected byte[] kaToken2Sst(byte[] token) {
		if (token == null) {
			LogUtils.e(logTag, "token is null");
			return null;
		} else {
			// The token must be 32 to 64 bytes long, otherwise the copy length is negative or
			// overruns tmpToken and arraycopy throws; a 64-byte token copies its first 32 bytes.
			byte[] tmpToken = new byte[32];
			System.arraycopy(token, 0, tmpToken, 0, token.length - 32);

			byte[] head = SstKeyAgreeSstMsgUtil.getHead(tmpToken);
			// The request is the head followed by the whole token, for example 8 + 64 = 72 bytes.
			byte[] req = new byte[head.length + token.length];
			System.arraycopy(head, 0, req, 0, head.length);
			System.arraycopy(token, 0, req, head.length, token.length);

			return req;
		}
	}


	protected byte[] kaUdpAnalyze(DatagramPacket packet, String key) throws SstException {

		// Only the received length counts, since the packet's buffer can be larger than the
		// datagram (128 bytes in SstUdpKeyAgreement).
		byte[] datagrampackagedata = Arrays.copyOfRange(packet.getData(), 0, packet.getLength());
		// 88 bytes is the minimum: an 8-byte head, a 32-byte encrypted part, a 32-byte hash and a
		// 16-byte tail.
		if (datagrampackagedata.length < 8 + 32 + 32 + 16) {
			LogUtils.e(logTag, "udp packet too short: " + datagrampackagedata.length);
			throw new SstException(115);
		}
		// For an 88-byte datagram, the encrypted part is bytes 8 to 39 and the hash is bytes 40 to
		// 71, and the last 16 bytes are not read.
		byte[] encryptMsg = Arrays.copyOfRange(datagrampackagedata, 8, datagrampackagedata.length - 32 - 16);
		byte[] hash = Arrays.copyOfRange(datagrampackagedata, 40, datagrampackagedata.length - 16);
		byte[] checkValue = new byte[64];
		byte[] decryptResult = aesCipher.decryptAES(encryptMsg, SstUtil.hexStringToBytes(key));

		LogUtils.i(logTag, "----->2encryptMsg = " + Util.bytesToHexString(encryptMsg));

		// Same size rule as the TCP path: the plaintext plus the 32-byte hash must fit the 64-byte
		// check buffer.
		if (decryptResult == null || decryptResult.length + 32 > checkValue.length) {
			LogUtils.e(logTag, "udp hash校验失败");
			throw new SstException(115);
		}

		System.arraycopy(decryptResult, 0, checkValue, 0, decryptResult.length);

		System.arraycopy(hash, 0, checkValue, decryptResult.length, 32);

		boolean check = SstAlgorithmHash.checkHash(checkValue);
		if (check) {

			return decryptResult;
		} else {
			LogUtils.e(logTag, "udp hash校验失败");
			throw new SstException(115);
		}

	}
}

/*
 * Wraps outgoing TCP and UDP payloads into SST packets and unwraps incoming ones. On send, a count
 * is put in front of the payload, the result is padded with BlockPaddingAES, the header plus
 * padded plaintext is hashed, and the padded plaintext is AES-encrypted, giving header |
 * ciphertext | hash. On receive, legacy and AP-mode traffic passes through, plaintext-command
 * packets are checked for "ERROR", and other packets are decrypted, hash-checked, checked for
 * replay and stripped of count and padding. The counters live in SstSocket (send/recv) and
 * SstDevice (UDP count), and failed checks either just throw SstException or also clear the device
 * first.
 */
package com.branoro.msmartsdk.common.net.secsmarts.algorithmAES;

import android.annotation.SuppressLint;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.keyagreement.SstKeyAgreeMsgDealer;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDevice;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDeviceManager;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstKeyManager;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstSocket;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstSetting;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.net.DatagramPacket;
import java.util.Arrays;

public class SstPacketAnalyze {
    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static String logTag = "SstPacketAnalyze";

    /**
     * 判断数据包是否为SST包
     *
     * @param sstBuf 需要分析的数据包
     * @return <false:不是SST包/>
     * <true:是SST包/>
     */
    public boolean isSstPackage(byte sstBuf[]) {
        // Buffers under two bytes are rejected before comparing, so compareBytes never sees an
        // empty or one-byte packet.
        if (sstBuf == null || sstBuf.length < 2) {
            return false;
        }
        // This is the same array, not a copy; compareBytes receives the whole packet and is
        // compared against SstMsg2SST.mark.
        byte first_two_bytes[] = sstBuf;
        return SstUtil.compareBytes(SstMsg2SST.mark, first_two_bytes);
    }

    /**
     * Returns the input unchanged for AP-mode devices, the input or null for legacy devices
     * depending on SUPPORT_LEGACY, and null when the socket has no key at index 0; otherwise
     * returns a new header | ciphertext | hash packet.
     */
    public byte[] msg2TcpSst(SstSocket sstSocket, byte sstBuf[], SstDevice device) throws SstException {
        byte headerSst[] = null;
        byte content_plus[] = null;
        int len = 0;
        byte encryBuf[] = null;
        int recvCount = 0;
        byte[] result = sstBuf;
        if (device.isLegacy()) {
            if (SstSetting.SUPPORT_LEGACY) {
                return result;
            } else {
                return null;
            }
        } else {
            // 状态 0 (AP 模式) 时不加密
            boolean connected = device.getStatus() != 0;
            // Status 0 is AP mode, where the payload goes out as plain bytes.
            if (!connected) {
                return result;
            }
            content_plus = new byte[sstBuf.length + 2]; // 2字节原文计数
            // The send count is raised before it is read, so each packet on this socket carries a
            // value one higher than the previous one; the raise also happens when the key lookup
            // below later returns null.
            sstSocket.setSendCount(sstSocket.getSendCount() + 1); // 每次加1
            recvCount = sstSocket.getSendCount();
            LogUtils.d(logTag, "sstSocket send count = " + Integer.toString(recvCount) + ", socket = " + sstSocket
                    .hashCode());

            // The count goes at the front of content_plus, with the original packet after it; the
            // receiver skips the first two decrypted bytes as this count.
            byte[] mcount = SstMsg2SST.int2bytes(recvCount);
            System.arraycopy(mcount, 0, content_plus, 0, mcount.length);
            System.arraycopy(sstBuf, 0, content_plus, mcount.length, sstBuf.length);
            // The header comes from the unencrypted input and is sent in clear ahead of the
            // ciphertext.
            headerSst = SstMsg2SST.getHead(sstBuf);
            byte head_content[] = null;
            byte hash_new[] = null;
            // AES加密
            SstAlgorithmAES sa = SstAlgorithmAES.getInstance();
            // Padding is applied before hashing, so the hash covers header plus padded plaintext
            // (count included), not the ciphertext; tcpDataAnalyze rebuilds this same layout to
            // check it.
            byte[] sstPlusBuf = sa.BlockPaddingAES(content_plus);
            // SST摘要（head + content）
            head_content = new byte[headerSst.length + sstPlusBuf.length];
            System.arraycopy(headerSst, 0, head_content, 0, headerSst.length);
            System.arraycopy(sstPlusBuf, 0, head_content, headerSst.length, sstPlusBuf.length);

            hash_new = SstAlgorithmHash.computeHash(head_content);
            // Index 0 of the socket's keys encrypts here, while tcpDataAnalyze decrypts with index
            // 2.
            String localKey = SstKeyManager.INSTANCE.getKeyByTcpSocket(sstSocket, 0);
            if (localKey == null) {
                LogUtils.e(logTag, "key is null, 无法进行秘钥协商");
                return null;
            } else {
                encryBuf = sa.encryptAES(sstPlusBuf, SstUtil.hexStringToBytes(localKey));
            }
            // Final layout is header, then ciphertext, then hash, each copied at the running
            // offset.
            len = headerSst.length + encryBuf.length + hash_new.length;
            result = new byte[len];
            System.arraycopy(headerSst, 0, result, 0, headerSst.length);
            System.arraycopy(encryBuf, 0, result, headerSst.length, encryBuf.length);
            System.arraycopy(hash_new, 0, result, headerSst.length + encryBuf.length, hash_new.length);
            return result;
        }


    }


    /**
     * 将数据包做sst转换，即加密，摘要
     *
     * @param sstBuf UDP格式的数据包
     * @return 转换后的数据包
     */
    public byte[] msg2UdpSst(byte sstBuf[], String ip, int port) throws SstException {
        byte headerSst[] = null;
        byte content_plus[] = null;
        int len = 0;
        byte encryBuf[] = null;
        byte[] result = sstBuf;
        if ("255.255.255.255".equals(ip) || SstSetting.getBroadcastAddress().equals(ip)) {
            // 广播数据不进行加密
            return sstBuf;
        }
        // An unknown IP or a device with no UDP key ID fails with code 22224.
        SstDevice device = SstDeviceManager.INSTANCE.getDeviceByIp(ip);
        if (device == null || device.getUpdKeyID() == null) {
            throw new SstException(22224);
        }
        content_plus = new byte[sstBuf.length + 2]; // 2字节原文计数
        // The device's UDP count is raised before the legacy check, so it advances for legacy
        // devices too.
        device.setUdpCount(device.getUdpCount() + 1);
        byte[] count = SstMsg2SST.int2bytes(device.getUdpCount());
        System.arraycopy(count, 0, content_plus, 0, count.length);
        System.arraycopy(sstBuf, 0, content_plus, count.length, sstBuf.length);
        headerSst = SstMsg2SST.getHead(sstBuf);
        byte head_content[] = null;
        byte hash_new[] = null;
        // Legacy devices get the raw input or null, depending on SUPPORT_LEGACY, after the count
        // and header work above.
        if (device.isLegacy()) {
            if (SstSetting.SUPPORT_LEGACY) {
                return result;
            } else {
                return null;
            }
        }
        // The key is looked up by both IP and port; a missing key throws code 11.
        String udpKey = SstKeyManager.INSTANCE.getKeyByUdpIpAndPort(ip, port);
        if (udpKey == null) {
            throw new SstException(11);
        }
        // AES加密
        SstAlgorithmAES sa = SstAlgorithmAES.getInstance();
        byte[] sstPlusBuf = sa.BlockPaddingAES(content_plus);
        // SST摘要（head + content）
        head_content = new byte[headerSst.length + sstPlusBuf.length];
        System.arraycopy(headerSst, 0, head_content, 0, headerSst.length);
        System.arraycopy(sstPlusBuf, 0, head_content, headerSst.length, sstPlusBuf.length);
        hash_new = SstAlgorithmHash.computeHash(head_content);

        // Only the padded plaintext is encrypted; the header and hash stay in clear.
        encryBuf = sa.encryptAES(sstPlusBuf, SstUtil.hexStringToBytes(udpKey));
        len = headerSst.length + encryBuf.length + hash_new.length;
        result = new byte[len];
        System.arraycopy(headerSst, 0, result, 0, headerSst.length);
        System.arraycopy(encryBuf, 0, result, headerSst.length, encryBuf.length);
        System.arraycopy(hash_new, 0, result, headerSst.length + encryBuf.length, hash_new.length);
        return result;
    }

    /**
     * 解析Tcp加密的数据，对数据data进行解密，k1是秘钥协商出来的秘钥
     *
     * @param data   收到的数据包
     * @param device 设备
     * @param socket 连接
     * @param k1     秘钥协商出来的skey
     * @return 解析出的明文
     */
    @SuppressLint("NewApi")
    public byte[] tcpDataAnalyze(byte[] data, SstDevice device, SstSocket socket, byte[] k1) throws SstException {
        // Checks run in a fixed order: legacy, AP mode, SST mark, plaintext command, length above
        // 8, then dispatch on the command nibble.
        byte[] plainText = null;
        int recvCount = 0;
        SstAnalyze sAnalyze = null;
        byte[] sstBuf = data;
        byte[] key = k1;
        LogUtils.e("sstlog, tcpDataAnalyze sstBuf:" + Util.bytesToHexString2(sstBuf) + " k1:"
                + (k1 == null ? "null" : "***"));
        SstSocket sstSocket = socket;
        // Legacy devices skip every check and return the input or null, depending on
        // SUPPORT_LEGACY.
        if (device.isLegacy()) {
            LogUtils.d(logTag, "socket = " + sstSocket.hashCode() + "device: " + device.getIp() + "is legacy");
            if (SstSetting.SUPPORT_LEGACY) {
                return data;
            } else {
                return null;
            }
        }
        // 状态 0 为 AP 模式
        if (device.getStatus() == 0) {
            // In AP mode (status 0) the data is returned without any SST checks.
            LogUtils.d(logTag, "socket = " + sstSocket.hashCode() + "device: " + device.getIp() + "is DEVICE_STATUS_AP");
            return data;
        }

        boolean isSst = isSstPackage(sstBuf);
        if (!isSst) { // 不是SST数据包
            // A buffer without the SST mark fails with code 214.
            throw new SstException(214);
        }

        // 明文命令，内容为ERROR时清除设备
        int plainCmd = sstBuf.length > 5 ? sstBuf[5] & 0x0f : -1;
        // The low nibble of byte 5 is the command; 0x0f means plaintext, and buffers of five bytes
        // or fewer give -1 so they skip this branch. For example byte 5 = 0x1f gives 0x0f
        // (plaintext) and 0x13 gives 3 (TCP data).
        if (plainCmd == 0x0f) {
            sAnalyze = new SstAnalyze("tcp");
            plainText = sAnalyze.getPlainText(sstBuf);
            // A plaintext of exactly "ERROR" clears the device and socket and throws 114; any
            // other plaintext is returned as is.
            if ("ERROR".equals(new String(plainText))) {
                LogUtils.e(logTag, "socket: " + sstSocket.hashCode() + " ERROR");
                SstDeviceManager.INSTANCE.clearDevice(device, sstSocket); // 清除设备
                throw new SstException(114);
            }
            return plainText;
        }
        byte[] plain; // 解密后的数据
        byte[] encryBuf; // 密文
        byte[] head;
        byte[] hash; // 摘要
        byte[] content;
        int len;
        int addNum; // 填充长度


        // 数据包长度检测
        if (sstBuf.length <= 8) {
            LogUtils.e(logTag, "socket: " + sstSocket.hashCode() + " 数据包长度问题, sstBuf.length=" + sstBuf.length);
            throw new SstException(500);

        }

        // Command 2 and unknown commands leave plainText null, so the method returns null for
        // them.
        switch ((byte) (data[5] & 0x0f)) {
            case 2: // 此处不处理
                break;
            case 1: // RESPONSE_CMD
                LogUtils.e(logTag, "socket: " + sstSocket.hashCode() + " SstSetting.RESPONSE_CMD");
                // Without k1 a response returns null rather than throwing.
                if (key == null) {
                    LogUtils.i(logTag, "k1 is null, ip: " + device.getIp() + "socket hashCode: = " + sstSocket.hashCode());
                    plainText = null;
                    break;
                }
                // 交给 SstKeyAgreeMsgDealer 解析，结果与 k1 运算
                String t1 = SstUtil.bytesToHexString(key);
                // SstKeyAgreeMsgDealer parses the packet using k1 as hex, and SstUtil.oR combines
                // its result with k1 into the returned bytes.
                plainText = SstUtil.oR(key, new SstKeyAgreeMsgDealer().kaTcpAnalyze(sstBuf, t1));
                break;
            case 3: // TCP_DATA_CMD
                // 处理解密的正常请求的接口
                LogUtils.e(logTag, "socket: " + sstSocket.hashCode() + " SstSetting.TCP_DATA_CMD");
                // Index 2 of the socket's keys is the decryption key; with none, the method
                // returns null.
                String key_Skey = SstKeyManager.INSTANCE.getKeyByTcpSocket(sstSocket, 2);
                if (null == key_Skey) {
                    LogUtils.i(logTag, "key is null, ip: " + device.getIp() + "socket hashCode: = " + sstSocket.hashCode());
                    plainText = null;
                    break;
                }

                sAnalyze = new SstAnalyze("tcp");
                encryBuf = sAnalyze.getCiphertext(sstBuf);
                SstUtil.bytesToHexString(encryBuf);
                // 解密
                plain = SstAESDecryption.msgDecryption(encryBuf, key_Skey);
                LogUtils.i(logTag, "----->encryBuf = " + Util.bytesToHexString(encryBuf));
                LogUtils.i(logTag, "---->key = ***");
                head = sAnalyze.getHead(sstBuf);
                hash = sAnalyze.getHash(sstBuf);

                // Header, decrypted padded plaintext and received hash are reassembled in the
                // layout the sender hashed, which is what checkHash verifies.
                len = head.length + plain.length + hash.length;
                content = new byte[len];
                System.arraycopy(head, 0, content, 0, head.length);
                System.arraycopy(plain, 0, content, head.length, plain.length);
                System.arraycopy(hash, 0, content, head.length + plain.length, hash.length);

                // 计数
                recvCount = sAnalyze.getCount(plain);

                // 摘要校验

                boolean ok = SstAlgorithmHash.checkHash(content);
                // 校验不通过
                if (!ok) {
                    // A hash mismatch clears the device and socket and throws 332.
                    LogUtils.e(logTag, "socket: " + sstSocket.hashCode() + "Attention:TcpData is modified!!!");
                    SstDeviceManager.INSTANCE.clearDevice(device, sstSocket);
                    // 摘要失败, 数据是非法的
                    throw new SstException(332);
                }


                // The stored receive count is raised first, and the packet's count must be at
                // least the raised value. Example: stored 5 becomes 6, so count 6 or 7 passes and
                // 5 is a replay.
                sstSocket.setRecvCount((sstSocket.getRecvCount() + 1)); // 每次加1
                // 防重放
                boolean isRepeat = false;

                // When the raised count is 65534 and the packet's count is 0, it is accepted as
                // the counter starting over.
                if (sstSocket.getRecvCount() == 65534 && recvCount == 0) {
                    isRepeat = false;
                } else if (recvCount < sstSocket.getRecvCount()) {
                    isRepeat = true;
                }

                // 重放
                if (isRepeat) {
                    // A replay clears the device and socket before throwing 34.
                    SstDeviceManager.INSTANCE.clearDevice(device, sstSocket);
                    LogUtils.e(logTag, "Attention:TcpData occur replay attack!!!, recvCount = " + recvCount + " " +
                            "socket.getRecvCount() = " + sstSocket.getRecvCount());
                    throw new SstException(34);
                }

                // 校验通过
                sstSocket.setRecvCount(recvCount);
                // The stored count now takes the packet's value, so gaps are allowed. The padding
                // length must be between 0 and plain.length - 2 so the copy below has start 2 no
                // greater than end. Example: 32 plain bytes with addNum 10 keeps bytes 2 to 21,
                // which is 20 bytes.
                addNum = sAnalyze.getAddNum(sstBuf);
                if (addNum < 0 || addNum > plain.length - 2) {
                    LogUtils.e(logTag, "socket: " + sstSocket.hashCode() + " 数据包长度问题, addNum=" + addNum);
                    throw new SstException(500);
                }
                // 跨越前两字节的计数
                plainText = Arrays.copyOfRange(plain, 2, plain.length - addNum);
                break;

            default:
                plainText = null;
                break;
        }
        LogUtils.i(logTag, "socket: " + sstSocket.hashCode() + " tcpDataAnalyze plainText:" + Util
                .bytesToHexString2(plainText));
        return plainText;
    }

    /**
     * Returns true after replacing the packet's data with the payload, or false only for a non-SST
     * prefix when legacy support is off. Unknown senders are added to the device manager first.
     */
    @SuppressLint("NewApi")
    public boolean udpPacketAnalyze(DatagramPacket packet) throws SstException {
        int recvCount;
        boolean plainCmd = false;
        int addNum;
        byte[] recvBuf = Arrays.copyOfRange(packet.getData(), 0, packet.getLength());
        // copyOfRange pads with zeros when the packet is shorter than two bytes, so the prefix
        // test still runs.
        byte[] prefix = Arrays.copyOfRange(recvBuf, 0, 2);
        String remoteIp = packet.getAddress().getHostAddress();
        SstDevice sstDevice = SstDeviceManager.INSTANCE.getDeviceByIp(remoteIp);
        if (sstDevice == null) { // 设备不存在时新增
            sstDevice = SstDeviceManager.INSTANCE.addDeviceByIp(remoteIp);
        }
        // A prefix of 8370 marks an SST packet and clears the legacy flag; any other prefix marks
        // the device legacy when supported and hands back the received bytes trimmed to their
        // length.
        boolean isUdp = Arrays.equals(prefix, SstUtil.hexStringToBytes("8370"));
        if (isUdp) {
            sstDevice.setLegacy(false);
        } else {
            // 设备需要兼容
            if (SstSetting.SUPPORT_LEGACY) {
                sstDevice.setLegacy(true);
                packet.setData(recvBuf);
                return true;
            } else {
                return false;
            }
        }
        // Packets of 8 bytes or fewer, or without the SST mark, fail with code 214.
        if (recvBuf.length <= 8 || !isSstPackage(recvBuf)) {
            LogUtils.d(logTag, recvBuf);
            throw new SstException(214); // 数据包格式错误, 不是SST的包
        }
        SstAnalyze sstAnalyze = new SstAnalyze("udp");
        byte[] head = sstAnalyze.getHead(recvBuf);
        byte[] cmdByte = sstAnalyze.getCmd(head);
        byte[] sstBufID = sstAnalyze.getUdpID(recvBuf);

        // Low nibble 0x0f of the command byte marks a plaintext packet, as in the TCP path.
        if ((cmdByte[0] & 0x0f) == 0x0f) {
            plainCmd = true;
        }


        //是否HD_ERROR
        if (plainCmd) { // 明文的错误码处理
            byte[] plainText = sstAnalyze.getPlainText(recvBuf);
            if ("ERROR".equals(new String(plainText))) {
                // "ERROR" clears the device and throws 114; other plaintext stores the packet's
                // UDP ID as the device's key ID and becomes the packet data.
                SstDeviceManager.INSTANCE.clearDevice(sstDevice);
                throw new SstException(114);
            }
            //  plainCmd 为true， 共享密钥
            SstDeviceManager.INSTANCE.setDeviceUdpKeyId(sstDevice, sstBufID);
            packet.setData(plainText);
            return true;
        } else { // 密文的处理
            // The device is fetched again by IP; a missing UDP key fails with code 213.
            SstDevice sstDevice1 = SstDeviceManager.INSTANCE.getDeviceByIp(remoteIp);
            String sKey = sstDevice1.getUdpKey();
            if (sKey == null) {
                throw new SstException(213);
            }
            byte[] encryBuf = sstAnalyze.getCiphertext(recvBuf);
            byte[] plain = SstAESDecryption.msgDecryption(encryBuf, sKey);
            LogUtils.i(logTag, "----->1encryBuf = " + Util.bytesToHexString(encryBuf));
            LogUtils.i(logTag, "---->1key = ***");
            // 获取计数
            recvCount = sstAnalyze.getCount(plain);
            // The device's UDP count takes the received count before the hash and replay checks
            // run; msg2UdpSst raises this same field on send.
            sstDevice.setUdpCount(recvCount);
            // 获取摘要
            byte[] hash = sstAnalyze.getHash(recvBuf);
            // 组装校验数据包
            byte[] content = new byte[head.length + plain.length + hash.length];
            System.arraycopy(head, 0, content, 0, head.length);
            System.arraycopy(plain, 0, content, head.length, plain.length);
            System.arraycopy(hash, 0, content, head.length + plain.length, hash.length);
            // 获取填充长度
            addNum = sstAnalyze.getAddNum(recvBuf);
            // The padding length has the same bounds as in the TCP path, but failure here throws
            // 214.
            if (addNum < 0 || addNum > plain.length - 2) {
                LogUtils.e(logTag, "UdpData length is wrong, addNum = " + addNum);
                throw new SstException(214);
            }
            // 跨越前两字节的计数
            plain = Arrays.copyOfRange(plain, 2, plain.length - addNum);
            // 返回包赋值
            packet.setData(plain);
            // setLength is applied to content before checkHash. The packet already holds the
            // decrypted payload, so it keeps that data when a check below throws.
            sstAnalyze.setLength(content);
            boolean isModify = SstAlgorithmHash.checkHash(content);
            // A hash failure throws 331 without clearing the device, unlike the TCP path.
            if (!isModify) {
                LogUtils.e(logTag, "Attention：UdpData is modified!!!");
                throw new SstException(331);
            }
            /*
             * 防重放
             */
            boolean isRepeat = false;
            // checkIsUdpRepeat returns false for a rejected count, which clears the device and
            // throws 35.
            isRepeat = !sstDevice.checkIsUdpRepeat(recvCount);
            if ((isRepeat)) {
                // 清除设备
                SstDeviceManager.INSTANCE.clearDevice(sstDevice);
                LogUtils.e(logTag, "Attention：UdpData's count is wrong!!!");
                throw new SstException(35);
            }
            return true;
        }

    }
}

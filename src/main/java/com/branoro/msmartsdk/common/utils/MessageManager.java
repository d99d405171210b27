/*
 * Converts between the byte frame used for appliance messages and DataMessageAppliances objects.
 * The frame is a 40-byte header (0x5A5A marker, version, flag byte, length, message type, message
 * id, timestamp, 6-byte device id, timeout, source address, reserved, flags, extra), then the
 * body, then a 16-byte MD5 signature. toBytes fills the instance fields from the object, lets
 * BodyManager serialise the body, optionally encrypts it, writes each field at its fixed offset
 * and signs the result; fromBytes reads the offsets back, cuts out the body and hands it to
 * BodyManager to parse. Message ids come from one static counter shared by all instances.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;

import java.util.Arrays;
import java.util.Calendar;

public class MessageManager {

    protected static final byte ENCRYPT_FLAG_AES128 = 1; //AES128加密
    protected static final byte ENCRYPT_FLAG_NULL = 0; //未加密

    protected static final byte SING_FLAG_MD5 = 1; //MD5验签
    protected static final byte SING_FLAG_NULL = 0; //不验签

    protected static final byte DIRECT_LAN = 0; //局域网转发
    protected static final byte DIRECT_WAN = 1; //广域网转发

    protected static final short TIMEOUT_LAN = 10; //局域网超时时间
    protected static final short TIMEOUT_WAN = 10; //广域网超时时间

    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Static and unsynchronised: every instance and thread advances the same counter.
     */
    private static short messageIdCounter = 0; //全局消息Id计数器

    //消息头
    private short header;
    //消息版本号
    private byte version;
    //低4位加密标识，高4位验签标识
    private byte signFlag;
    private byte encryptFlag;
    //消息长度
    private short length;
    //消息类型
    private short messageType;
    //消息唯一Id
    private int messageId;
    //消息时间戳
    private long timestamp;
    //保留字节
    private byte[] sourceAddress = new byte[6];
    //超时时间
    private short timeout;
    //设备ID
    private byte[] deviceIdBytes = new byte[6];
    //保留字节
    private short reserved;
    //标识bit控制
    private byte flags;
    //扩展字段
    private byte[] extra = new byte[3];

    ////////////////// MetaData 到此结束////////////////////////

    //消息体数据，对消息体进行加密处理
    private byte[] body;



    /**
     * 获取明文消息Head开始位置
     *
     * @param messageBytes 消息
     * @return 开始位置，-1为获取失败
     */
    public static int GetMessageHeader(byte[] messageBytes) {
        // At least two bytes are needed to hold the two-byte marker.
        if (messageBytes == null || messageBytes.length < 2){
            return -1;
        }

        for (int i = 1; i < messageBytes.length; i++) {
            // Returns the index of the first of two consecutive 0x5A bytes, e.g. {0x00, 0x5A,
            // 0x5A, ...} gives 1; a frame that starts with the marker gives 0.
            if (messageBytes[i] == 0x5A && messageBytes[i-1] == 0x5A) {
                return i - 1;
            }
        }
        return -1;
    }


    /**
     * 获取消息长度
     *
     * @param messageBytes 消息体
     * @return 长度
     */
    public static short GetMessageLength(byte[] messageBytes) {
        short messageLen = 0;
        // 避免读取数组越界
        if (messageBytes == null){
            return 0;
        }
        // Length sits at bytes 4 and 5; shorter input returns 0 rather than reading past the end.
        if (messageBytes.length >= 6) {
            messageLen = Util.byteToShort(new byte[]{messageBytes[4], messageBytes[5]});
            return messageLen;
        }
        return 0;
    }

    /**
     * 从消息体中获取设备Id
     *
     * @param messageBytes 消息体
     * @return 设备Id
     */
    public static String getDeviceId(byte[] messageBytes) {
        // The device id occupies bytes 20 to 25, so 26 bytes is the minimum; it comes back as the
        // hex text that toBytes expects in mDeviceID.
        if (messageBytes != null && messageBytes.length >= 26) {
            byte[] deviceIdByteTmp = new byte[6];
            System.arraycopy(messageBytes, 20, deviceIdByteTmp, 0, 6);

            return Util.bytesToHexString(deviceIdByteTmp);
        }
        return null;
    }

    /**
     * 获取消息唯一Id,该id为累加消息
     *
     * @return 唯一Id
     */
    protected static short getMessageId() {
        // Wraps from 32767 to 1, so after the first call the id is never 0 or negative.
        if (messageIdCounter == Short.MAX_VALUE) {
            messageIdCounter = 1;
        } else {
            messageIdCounter++;
        }
        return messageIdCounter;
    }

    /**
     * 消息缓冲数据对象化
     *
     * @param messageBytes 消息数据
     * @return 消息数据实体
     */
    public DataMessageAppliances fromBytes(byte[] messageBytes) {

        // 46 bytes is the smallest accepted frame; a marker found anywhere but offset 0 means
        // leading bytes, and the input is rejected with null.
        if (messageBytes != null && messageBytes.length >= 46
            && GetMessageHeader(messageBytes) == 0) { //这里指定只校验消息头必须为 byte[0]，否则有数据则为非法数据

            DataMessageAppliances dataMessageAppliances = new DataMessageAppliances();

            String deviceIdTmp = getDeviceId(messageBytes);
            dataMessageAppliances.mDeviceID = deviceIdTmp;

            byte[] messageIdByteTmp = new byte[4];
            System.arraycopy(messageBytes, 8, messageIdByteTmp, 0, 4);
            dataMessageAppliances.mMessageId = Util.byteToShort(messageIdByteTmp);

            byte[] messageTypeByteTmp = new byte[2];
            System.arraycopy(messageBytes, 6, messageTypeByteTmp, 0, 2);
            dataMessageAppliances.mMessageType = Util.byteToShort(messageTypeByteTmp);

            byte[] flagsTmp = new byte[1];
            System.arraycopy(messageBytes, 3, flagsTmp, 0, 1);

            // The high nibble of byte 3 is read as the encryption flag and the low nibble as the
            // sign flag.
            byte encryptFlag = (byte) (flagsTmp[0] & 0xf0);
            byte signFlag = (byte) (flagsTmp[0] & 0x0f);

            byte[] bodyTmp;
            // With the high nibble zero the body is everything from byte 40 on, including any
            // trailing signature; otherwise the last 16 bytes are dropped, e.g. a 72-byte frame
            // leaves a 16-byte body.
            if (encryptFlag == ENCRYPT_FLAG_NULL) {
                bodyTmp = new byte[messageBytes.length - 40];
                System.arraycopy(messageBytes, 40, bodyTmp, 0, messageBytes.length - 40);
            } else {
                if (messageBytes.length < 40 + 16) {
                    return null;
                }
                bodyTmp = messageBytes == null ? null : new byte[messageBytes.length - 40 - 16];
                System.arraycopy(messageBytes, 40, bodyTmp, 0, messageBytes.length - 40 - 16);
            }

            byte[] decryptBody = bodyTmp;
            int decryptLen = bodyTmp.length;
            // Only when the low nibble of byte 3 is exactly 1 is the body passed through
            // daes32WithoutKey; any other value keeps the raw bytes.
            if (signFlag == 1) {
                decryptBody = Arrays.copyOfRange(bodyTmp, 0, decryptLen);
                decryptBody = EncodeAndDecodeUtils.getInstance().daes32WithoutKey(decryptBody);
            }

            DataBodyBytesAppliances dataBodyAppliances = new DataBodyBytesAppliances();
            dataBodyAppliances.mBytes = decryptBody;

            dataMessageAppliances.mDataBody = dataBodyAppliances;

            // body parse
            new BodyManager().parse(dataMessageAppliances);

            return dataMessageAppliances;
        }
        return null;
    }

    /**
     * 对象化的消息数据打包成byte[] ByteBuffer
     *  @param receiveObject 消息数据实体
     * @param isEn
     */
    public byte[] toBytes(DataMessageAppliances receiveObject, boolean isEn) {

        // The device id must be present because it is parsed as hex into the 6-byte device-id
        // field.
        if (receiveObject == null
                || receiveObject.mDataBody == null
                || receiveObject.mDeviceID == null || receiveObject.mDeviceID.isEmpty()) {
            return null;
        }
        byte encryptFlag = isEn?ENCRYPT_FLAG_NULL:ENCRYPT_FLAG_AES128;
        this.header = 0x5A5A;
        this.version = 1;
        this.encryptFlag = ENCRYPT_FLAG_AES128;
        this.signFlag = SING_FLAG_MD5;
        this.messageType = receiveObject.mMessageType;
        //MessageId
        this.messageId = receiveObject.mMessageId = getMessageId();
        //Timestamp
        Calendar calendar = Calendar.getInstance();
        // The four-digit year is split into its first two and last two digits, each stored as one
        // byte.
        String yearStr = String.valueOf(calendar.get(Calendar.YEAR));
        byte year_century = (byte) Integer.parseInt(yearStr.substring(0, 2));
        byte year_decade = (byte) Integer.parseInt(yearStr.substring(2, 4));
        byte month = (byte) calendar.get(Calendar.MONTH);
        byte day = (byte) calendar.get(Calendar.DATE);
        byte hour = (byte) calendar.get(Calendar.HOUR);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        byte millisecond = (byte) calendar.get(Calendar.MILLISECOND);
        // The eight bytes are packed by Util.bytesToLong with milliseconds first and the century
        // last, then written at offset 12 by longToBytes.
        this.timestamp = Util.bytesToLong(new byte[]{
                millisecond,
                second,
                minute,
                hour,
                day,
                month,
                year_decade,
                year_century
        });
        this.timeout = TIMEOUT_LAN;
        // The decoded bytes are copied whole at offset 20, so the id has to decode to 6 bytes to
        // end before the timeout field at 26.
        this.deviceIdBytes = Util.hexStringToBytes(receiveObject.mDeviceID);
        this.reserved = 0;

        //增加转发标记和加密标记
        this.flags = (byte) (this.flags | encryptFlag);
        // Sets 0x02 in byte 36 for every message type except 6 and 0x40; both flag bits are ORed
        // into the field's existing value.
        this.flags = (byte) (this.flags | (receiveObject.mMessageType == 6 || receiveObject.mMessageType == 0x40 ? 0 : 0x02));
        //Body Data
        this.body = new BodyManager().parcel(receiveObject);

        // AES加密处理
        if (isEn) {
            // Encryption runs only when isEn is true, through eaes32WithoutKey, since encryptFlag
            // was set to AES128 above.
            byte[] encryptData = this.body;
            int tempLength = this.body.length;
            if (this.encryptFlag == ENCRYPT_FLAG_AES128) {
                encryptData = Arrays.copyOfRange(this.body, 0, tempLength);
                encryptData = EncodeAndDecodeUtils.getInstance().eaes32WithoutKey(encryptData);
            }
            this.body = encryptData;
        }

        // 消息长度包含16字节签名区域
        this.length = (short) ((short) (40 + this.body.length) + 16);

        // Total size is 40 header bytes plus the body plus 16 signature bytes, e.g. a 20-byte body
        // gives a 76-byte frame.
        byte[] messageBytes = new byte[this.length];

        byte[] headerTmp = Util.shortToByte(this.header);
        System.arraycopy(headerTmp, 0, messageBytes, 0, headerTmp.length);

        messageBytes[2] = this.version;

        // Byte 3 holds encryptFlag in the low nibble and signFlag in the high nibble, here 1 | (1
        // << 4) = 0x11.
        messageBytes[3] = (byte) (this.encryptFlag | (this.signFlag << 4));

        byte[] lengthTmp = Util.shortToByte(this.length);
        System.arraycopy(lengthTmp, 0, messageBytes, 4, lengthTmp.length);

        byte[] messageTypeTmp = Util.shortToByte(this.messageType);
        System.arraycopy(messageTypeTmp, 0, messageBytes, 6, messageTypeTmp.length);

        byte[] messageIdTmp = Util.intToBytes(this.messageId);
        System.arraycopy(messageIdTmp, 0, messageBytes, 8, messageIdTmp.length);

        byte[] timestampTmp = Util.longToBytes(this.timestamp);
        System.arraycopy(timestampTmp, 0, messageBytes, 12, timestampTmp.length);

        System.arraycopy(this.deviceIdBytes, 0, messageBytes, 20, this.deviceIdBytes.length);

        byte[] timeoutTmp = Util.shortToByte(this.timeout);
        System.arraycopy(timeoutTmp, 0, messageBytes, 26, timeoutTmp.length);

        //预留保留字段
        System.arraycopy(this.sourceAddress, 0, messageBytes, 6 - this.sourceAddress.length + 28, this.sourceAddress.length);

        byte[] reservedTmp = Util.shortToByte(this.reserved);
        System.arraycopy(reservedTmp, 0, messageBytes, 34, reservedTmp.length);
        messageBytes[36] = this.flags;
        //保留字段
        System.arraycopy(this.extra, 0, messageBytes, 37, this.extra.length);
        //设置消息体内容
        System.arraycopy(this.body, 0, messageBytes, 40, this.body.length);
        // 对消息进行签名,由Md5放在数据包最后16字节
        byte[] signTmp = null;
        int signLen = this.body.length;
        if (this.signFlag == SING_FLAG_MD5) {

            // The MD5 covers bytes 0 through the end of the body, including the length field that
            // already counts the signature, and is written right after the body.
            signTmp = Arrays.copyOfRange(messageBytes, 0, signLen + 40);
            signTmp = EncodeAndDecodeUtils.getInstance().emd5WithoutKey(signTmp);
        }
        if (signTmp != null) {
            System.arraycopy(signTmp, 0, messageBytes, 40 + this.body.length, signTmp.length);
        }

        return messageBytes;
    }

}

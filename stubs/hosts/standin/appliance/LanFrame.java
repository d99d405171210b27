package standin.appliance;

import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;

/**
 * One 0x5A5A frame of the Wi-Fi module protocol, as the SDK builds and reads it
 * (common/utils/SecurityUtils, MessageManager). Multi-byte numbers are little-endian.
 *
 * <pre>
 *  0-1  0x5A 0x5A            2  version 1
 *  3    low nibble: body encryption (1 = AES), high nibble: signature (1 = MD5)
 *  4-5  frame length (header 40 + body + 16)
 *  6-7  message type        8-11 message id
 *  12-19 timestamp (ms, s, min, hour, day, month, year % 100, year / 100)
 *  20-25 device id (the module's 6 id bytes)   26-27 timeout   28-33 source   34-35 reserved
 *  36   flags               37-39 extra
 *  40-  body                last 16: MD5 signature
 * </pre>
 *
 * <p>On the LAN the body is {@link EncodeAndDecodeUtils#eaes32WithoutKey} of the plain body and the
 * signature is {@link EncodeAndDecodeUtils#emd5WithoutKey} of everything before it. On the WAN
 * (cloud transparent send, SecurityUtils.getWanEncrypt/getWanDecrypt) the body is plain and the 16
 * trailing bytes are not checked.</p>
 */
final class LanFrame {

    static final int HEADER = 40;
    static final int SIGNATURE = 16;

    /** Message types (IDataHeaderAppliances); a reply is the request type with bit 15 set. */
    static final int REPLY = 0x8000;
    static final int APPLIANCE = 0x20, HEARTBEAT = 0x7B, BROADCAST = 0x92, BROADCAST_REPLY = 0x807A,
            ASSIGN_ID = 0x43, WIFI_CONFIG = 0x68, CONFIGURE = 0x70, SWITCH_MODE = 0x81, REBOOT = 0x82,
            FIRMWARE_VERSION = 0x87, REPORT = 0x40, REPORT_NEED_REPLY = 0x44;

    private static final EncodeAndDecodeUtils CODEC = EncodeAndDecodeUtils.getInstance();

    final int type;
    final int messageId;
    final byte[] deviceId;
    final byte[] body;

    LanFrame(int type, int messageId, byte[] deviceId, byte[] body) {
        this.type = type & 0xFFFF;
        this.messageId = messageId;
        this.deviceId = Arrays.copyOf(deviceId, 6);
        this.body = body;
    }

    /** A LAN frame: signature checked when flagged, body decrypted when flagged; null if malformed. */
    static LanFrame parseLan(byte[] frame) {
        if (!wellFormed(frame)) return null;
        int flags = frame[3] & 0xFF;
        boolean signed = (flags & 0xF0) != 0;
        boolean encrypted = (flags & 0x0F) == 1;
        int bodyEnd = frame.length - (signed ? SIGNATURE : 0);
        if (bodyEnd < HEADER) return null;
        if (signed) {
            byte[] expected = CODEC.emd5WithoutKey(Arrays.copyOfRange(frame, 0, bodyEnd));
            if (!Arrays.equals(expected, Arrays.copyOfRange(frame, bodyEnd, frame.length))) return null;
        }
        byte[] body = Arrays.copyOfRange(frame, HEADER, bodyEnd);
        if (encrypted) {
            body = CODEC.daes32WithoutKey(body);
            if (body == null) return null;
        }
        return new LanFrame(u16(frame, 6), s32(frame, 8), Arrays.copyOfRange(frame, 20, 26), body);
    }

    /** A WAN frame: plain body followed by 16 unchecked bytes; null if malformed. */
    static LanFrame parseWan(byte[] frame) {
        if (!wellFormed(frame) || frame.length < HEADER + SIGNATURE) return null;
        return new LanFrame(u16(frame, 6), s32(frame, 8), Arrays.copyOfRange(frame, 20, 26),
                Arrays.copyOfRange(frame, HEADER, frame.length - SIGNATURE));
    }

    private static boolean wellFormed(byte[] frame) {
        return frame != null && frame.length >= HEADER && frame[0] == 0x5A && frame[1] == 0x5A
                && u16(frame, 4) == frame.length;
    }

    /** LAN form: AES body and MD5 signature. */
    byte[] toLanBytes() {
        return build(CODEC.eaes32WithoutKey(body), true);
    }

    /** WAN form: plain body and 16 zero bytes where the signature would be. */
    byte[] toWanBytes() {
        return build(body, false);
    }

    private byte[] build(byte[] payload, boolean sign) {
        byte[] frame = new byte[HEADER + payload.length + SIGNATURE];
        frame[0] = 0x5A;
        frame[1] = 0x5A;
        frame[2] = 1;
        frame[3] = 0x11;
        put16(frame, 4, frame.length);
        put16(frame, 6, type);
        put32(frame, 8, messageId);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        byte[] time = {(byte) now.get(Calendar.MILLISECOND), (byte) now.get(Calendar.SECOND),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.HOUR),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.MONTH),
                (byte) (year % 100), (byte) (year / 100)};
        System.arraycopy(time, 0, frame, 12, 8);
        System.arraycopy(deviceId, 0, frame, 20, 6);
        frame[36] = 0x02;
        System.arraycopy(payload, 0, frame, HEADER, payload.length);
        if (sign) {
            byte[] md5 = CODEC.emd5WithoutKey(Arrays.copyOfRange(frame, 0, HEADER + payload.length));
            System.arraycopy(md5, 0, frame, HEADER + payload.length, SIGNATURE);
        }
        return frame;
    }

    /** The reply to this frame: type with the reply bit, same message id. */
    LanFrame reply(byte[] deviceId, byte[] body) {
        return new LanFrame(type | REPLY, messageId, deviceId, body);
    }

    static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    static int s32(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    static void put16(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    static void put32(byte[] b, int at, int v) {
        put16(b, at, v);
        put16(b, at + 2, v >> 16);
    }

    /** Lower-case hex of bytes. */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }

    /** Bytes of an even-length hex string; null if it is not hex. */
    static byte[] unhex(String hex) {
        if (hex == null || hex.length() % 2 != 0) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < hex.length(); i += 2) {
            int hi = Character.digit(hex.charAt(i), 16), lo = Character.digit(hex.charAt(i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            out.write(hi << 4 | lo);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return String.format("0x%04x #%d id=%s body=%s", type, messageId, hex(deviceId), hex(body));
    }
}

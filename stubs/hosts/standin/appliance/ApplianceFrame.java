package standin.appliance;

import java.util.Arrays;

/**
 * The appliance frame that a 0x20 message carries, as the app builds and reads it
 * (com/branoro/message/DeviceMessage, com/example/mideaoem/WriteEEPROM.addHead, the parsers that
 * read byte 10 as the command and byte 2 as the appliance type):
 *
 * <pre>
 *  0    0xAA
 *  1    frame length without this first byte (= header 10 + body + checksum - 1)
 *  2    appliance type (0xAC air conditioner, 0xA1 dehumidifier, 0xFD humidifier)
 *  3-7  0
 *  8    protocol version
 *  9    message type (0x02 control, 0x03 query; this stand-in sends 0x04 for its own reports)
 *  10-  body: command byte first, CRC-8 of the body's other bytes last
 *  last checksum: the bytes 1 .. checksum-1 and the checksum add up to 0 (mod 256)
 * </pre>
 *
 * The body CRC is the app's com.branoro.util.Utils.getCRC: CRC-8 with the reflected polynomial
 * 0x8C and start value 0, over the body bytes before the CRC.
 */
final class ApplianceFrame {

    static final int HEADER = 10;
    static final byte CONTROL = 0x02, QUERY = 0x03, REPORT = 0x04;

    final byte applianceType;
    final byte protocol;
    final byte messageType;
    /** The body, command byte first, CRC last. */
    final byte[] body;

    private ApplianceFrame(byte applianceType, byte protocol, byte messageType, byte[] body) {
        this.applianceType = applianceType;
        this.protocol = protocol;
        this.messageType = messageType;
        this.body = body;
    }

    /** Parses and checks a frame (start byte, length, checksum); null if it is not a valid one. */
    static ApplianceFrame parse(byte[] frame) {
        if (frame == null || frame.length < HEADER + 2 || frame[0] != (byte) 0xAA
                || (frame[1] & 0xFF) != frame.length - 1 || checksum(frame, frame.length - 1) != frame[frame.length - 1]) {
            return null;
        }
        return new ApplianceFrame(frame[2], frame[8], frame[9], Arrays.copyOfRange(frame, HEADER, frame.length - 1));
    }

    /** True when the body's last byte is the CRC-8 of the bytes before it. */
    boolean bodyCrcValid() {
        return body.length >= 2 && (byte) crc8(body, body.length - 1) == body[body.length - 1];
    }

    byte command() {
        return body[0];
    }

    /** A frame around a body whose last byte is left for the CRC, which is filled in here. */
    static byte[] build(byte applianceType, byte protocol, byte messageType, byte[] bodyWithCrcSlot) {
        byte[] body = bodyWithCrcSlot.clone();
        body[body.length - 1] = (byte) crc8(body, body.length - 1);
        byte[] frame = new byte[HEADER + body.length + 1];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) (frame.length - 1);
        frame[2] = applianceType;
        frame[8] = protocol;
        frame[9] = messageType;
        System.arraycopy(body, 0, frame, HEADER, body.length);
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /** Two's complement of the sum of bytes 1 .. end-1. */
    static byte checksum(byte[] frame, int end) {
        int sum = 0;
        for (int i = 1; i < end; i++) sum += frame[i] & 0xFF;
        return (byte) (-sum);
    }

    static int crc8(byte[] bytes, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }
}

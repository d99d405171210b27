package standin.appliance;

import java.io.ByteArrayOutputStream;

/**
 * What the stand-in dehumidifier and humidifier share: the body layout of their control, query
 * and status frames, the one the app's codec com.branoro.api.command.fcCon writes and reads
 * (DataBodyDeHumiRequest/Query/Response, DataBodyHumiRequest/Query/Response). A control frame
 * (0x48) and a query (0x41) are both answered with the status as 0xC8, the reply the control
 * screens parse; a report carries it as 0xC0 (com.branoro.message.CommandType); UICallback reads
 * both through the Response classes. Body
 * (after the 10-byte header, {@value #BODY_LENGTH} bytes):
 *
 * <pre>
 * [0]  command: 0x41 query, 0x48 control | 0xC0, 0xC8 status
 * [1]  bit 0 runStatus, bit 6 key sound, bit 7 controlSource
 * [2]  mode             [3]  windSpeed        [4]  humidity (target)   [5]  humidity_set_dot
 * [6]  timingOnSwitch   [7]  timingOnHour     [8]  timingOnMinute
 * [9]  timingOffSwitch  [10] timingOffHour    [11] timingOffMinute
 * [12] timingIsValid    [13] timingType       [14] ionSetSwitch        [15] upanddownSwing
 * [16] displayClass (0 shown, 7 dark)         [17] optCommand
 * [18] humidity_cur     [19] humidity_cur_dot
 * [20] tankShow: tank level in percent (100 = dehumidifier tank full, 0 = humidifier tank empty)
 * [21] filterShow (nonzero: clean the filter) [22] order             [23] CRC-8 of bytes 0..22
 * </pre>
 *
 * The room humidity moves one step per 20 s of running towards the set humidity, and the tank
 * level with it.
 */
public abstract class HumidityAppliance extends Appliance {

    public static final int BODY_LENGTH = 24;

    public boolean power;
    public int mode;
    public int windSpeed;
    public int targetHumidity = 50;
    public int targetHumidityDecimal;
    public boolean display = true;
    public boolean ion;
    public boolean swing;
    public boolean filterDirty;
    /** Room humidity in percent. */
    public double roomHumidity;
    /** Tank level in percent. */
    public int tank;
    private int timerOn, onHour, onMinute, timerOff, offHour, offMinute, timingValid, timingType, optCommand;
    private long lastRun = System.currentTimeMillis();
    private int sequence;

    protected HumidityAppliance(int type, String sn, String ssid, byte[] mac, byte[] deviceId, boolean station) {
        super(type, sn, ssid, mac, deviceId, station);
    }

    /** Change of room humidity per running step (negative for a dehumidifier). */
    protected abstract int humidityStep();

    /** Tank change per running step. */
    protected abstract int tankStep();

    /** The appliance's B5 records, each [id, 0x02, 1, value]. */
    protected abstract int[][] capabilityRecords();

    /** Whether the appliance can run now (a dehumidifier stops with a full tank, a humidifier when empty). */
    protected abstract boolean canRun();

    @Override
    protected byte[] answer(ApplianceFrame request) {
        run();
        byte[] b = request.body;
        switch (b[0]) {
            case 0x48:
                if (b.length < BODY_LENGTH) return null;
                control(b);
                return status((byte) 0xC8);
            case 0x41:
                return status((byte) 0xC8);
            case (byte) 0xB5:
                return capabilities();
            default:
                return null;
        }
    }

    @Override
    protected byte[] statusBody() {
        run();
        return status((byte) 0xC0);
    }

    private void control(byte[] b) {
        power = bit(b[1], 0);
        mode = b[2] & 0xFF;
        windSpeed = b[3] & 0xFF;
        int target = b[4] & 0xFF;
        if (target > 0 && target <= 100) targetHumidity = target;
        targetHumidityDecimal = b[5] & 0x0F;
        timerOn = b[6] & 0xFF;
        onHour = b[7] & 0xFF;
        onMinute = b[8] & 0xFF;
        timerOff = b[9] & 0xFF;
        offHour = b[10] & 0xFF;
        offMinute = b[11] & 0xFF;
        timingValid = b[12] & 0xFF;
        timingType = b[13] & 0xFF;
        ion = b[14] != 0;
        swing = b[15] != 0;
        display = (b[16] & 0xFF) != 0x07;
        optCommand = b[17] & 0xFF;
        if (!canRun()) power = false;
    }

    /** Moves room humidity and tank on by the time it ran since the last look. */
    private void run() {
        long now = System.currentTimeMillis();
        long steps = (now - lastRun) / 20_000;
        if (steps <= 0) return;
        lastRun += steps * 20_000;
        for (long i = 0; i < steps && power && canRun(); i++) {
            double next = roomHumidity + humidityStep();
            if (humidityStep() < 0 ? next >= targetHumidity : next <= targetHumidity) roomHumidity = next;
            tank = Math.max(0, Math.min(100, tank + tankStep()));
        }
        if (!canRun()) power = false;
    }

    private byte[] status(byte command) {
        byte[] s = new byte[BODY_LENGTH];
        s[0] = command;
        s[1] = (byte) flag(power, 0);
        s[2] = (byte) mode;
        s[3] = (byte) windSpeed;
        s[4] = (byte) targetHumidity;
        s[5] = (byte) targetHumidityDecimal;
        s[6] = (byte) timerOn;
        s[7] = (byte) onHour;
        s[8] = (byte) onMinute;
        s[9] = (byte) timerOff;
        s[10] = (byte) offHour;
        s[11] = (byte) offMinute;
        s[12] = (byte) timingValid;
        s[13] = (byte) timingType;
        s[14] = (byte) (ion ? 1 : 0);
        s[15] = (byte) (swing ? 1 : 0);
        s[16] = (byte) (display ? 0 : 0x07);
        s[17] = (byte) optCommand;
        s[18] = (byte) (int) roomHumidity;
        s[19] = (byte) ((int) Math.round(roomHumidity * 10) % 10);
        s[20] = (byte) tank;
        s[21] = (byte) flag(filterDirty, 0);
        s[22] = (byte) ++sequence;
        return s;
    }

    private byte[] capabilities() {
        int[][] records = capabilityRecords();
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(0xB5);
        r.write(records.length);
        for (int[] record : records) {
            r.write(record[0]);
            r.write(0x02);
            r.write(1);
            r.write(record[1]);
        }
        r.write(0);
        return r.toByteArray();
    }
}

package standin.appliance;

import java.io.ByteArrayOutputStream;
import java.time.Clock;
import java.util.Arrays;

/**
 * Stand-in air conditioner (type 0xAC). Its state is changed by the app's 0x40 control frame
 * (com/branoro/api/command/DataBodyDevOld, com/branoro/bean/command/Cmd40) and by B0 property
 * writes; it answers 0x40 and 0x41 with the 0xC0 status the app reads
 * (com/branoro/api/command/DataResponseOld), B5 with its capability records (CmdB5), B0/B1 with
 * property records (B0Status/B1Status). On/off timers and the filter's running hours go by
 * {@link #clock}: once the filter has run {@value #FILTER_HOURS} hours the status carries the
 * dust-full flag, and the filter-clean bit of a 0x40 frame (what the panel's filter prompt sends)
 * starts the count again.
 *
 * <p>0x40 body (25 bytes): 1 power b0, i-mode resume b2, child sleep b3, timer mode b4;
 * 2 mode b5-7, temperature-16 b0-3, half degree b4; 3 fan speed b0-6; 4/5 on/off timer
 * (b7 set, hour b2-6, quarter hours b0-1, 0x7F = none); 6 remaining minutes (on b4-7, off b0-3);
 * 7 swing (left-right b0-1, up-down b2-3); 8 sleep b0-1, save b3, quiet b4, turbo b5, powersaver b6,
 * feel-own b7; 9 exchange air b1, dry clean b2, PTC assist b3, clean up b5, eco b7; 10 sleep b0,
 * turbo b1, Fahrenheit b2, catch cold b3, night light b4, peak power b5, filter cleaned b7;
 * 15 natural wind b6; 18 setting temperature-12 b0-4; 19 humidity; 21 8-degree heat b7;
 * 23 sequence; 24 CRC.</p>
 *
 * <p>0xC0 body (24 bytes): 1 power b0; 2 temperature/half/mode as in 0x40; 3 fan; 4-6 timers as
 * in 0x40; 7 swing; 8 sleep b0-1, save b3, quiet b4, turbo b5, feel-own b7; 9 natural wind b1,
 * dry clean b2, PTC assist b3, eco b4, clean up b5; 10 sleep b0, turbo b1, Fahrenheit b2, exchange
 * air b3, night light b4, catch cold b5, peak power b6; 11/12 indoor/outdoor temperature*2+50;
 * 13 dust full b5; 16 error code; 18 setting temperature-12; 19 humidity; 21 8-degree heat b7;
 * 22 sequence; 23 CRC.</p>
 */
public class AirConditioner extends Appliance {

    public static final int AUTO = 1, COOL = 2, DRY = 3, HEAT = 4, FAN = 5;
    public static final int FAN_AUTO = 0x66, FAN_FIXED = 0x65;
    /** Running hours after which the filter wants cleaning. */
    public static final int FILTER_HOURS = 500;
    private static final long HOUR = 3_600_000L;

    public boolean power;
    public int mode = COOL;
    public int temperature = 26;
    public boolean halfDegree;
    public int fanSpeed = FAN_AUTO;
    public boolean swingLeftRight, swingUpDown;
    public boolean turbo, eco, sleep, fahrenheit, nightLight, eightDegreeHeat, catchCold, naturalWind,
            ptcAssist, dryClean, cleanUp, exchangeAir, save, quiet, feelOwn, peakPower;
    public int cosySleep;
    public int settingTemperature = 24;
    public int humidity;
    /** Property 0x0018 (no wind feel) and 0x001A (buzzer) of B0/B1. */
    public boolean noWindFeel, buzzer = true;
    /** Room and outside temperature the sensors report, in degrees Celsius (half steps). */
    public double indoorTemperature = 27.5, outdoorTemperature = 31;
    public int errorCode;
    /** The appliance's time (tests give it the clock they move on). */
    public volatile Clock clock = Clock.systemUTC();
    /** How long the filter ran since it was last cleaned, in ms. */
    public long filterMillis;

    /** Timer deadlines in ms (0 = not set). */
    private long powerOnAt, powerOffAt;
    /** Up to when the running time has been counted (0 = not yet). */
    private long countedTo;
    private int sequence;

    public AirConditioner(String sn, String ssid, byte[] mac, byte[] deviceId, boolean station) {
        super(0xAC, sn, ssid, mac, deviceId, station);
    }

    @Override
    protected byte[] answer(ApplianceFrame request) {
        runTimers();
        byte[] b = request.body;
        switch (b[0]) {
            case 0x40:
                if (b.length < 25) return null;
                control(b);
                return status();
            case 0x41:
                return status();
            case (byte) 0xB5:
                return capabilities();
            case (byte) 0xB0:
                return properties(b, true);
            case (byte) 0xB1:
                return properties(b, false);
            default:
                return null;
        }
    }

    @Override
    protected byte[] statusBody() {
        runTimers();
        return status();
    }

    /** Applies a 0x40 control body to the state. */
    private void control(byte[] b) {
        power = bit(b[1], 0);
        int newMode = (b[2] >> 5) & 0x07;
        if (newMode >= AUTO && newMode <= 6) mode = newMode;
        int t = (b[2] & 0x0F) + 16;
        if (t >= 17 && t <= 30) temperature = t;
        halfDegree = bit(b[2], 4);
        fanSpeed = b[3] & 0x7F;
        powerOnAt = deadline(b[4], (b[6] >> 4) & 0x0F);
        powerOffAt = deadline(b[5], b[6] & 0x0F);
        swingLeftRight = (b[7] & 0x03) != 0;
        swingUpDown = (b[7] & 0x0C) != 0;
        cosySleep = b[8] & 0x03;
        save = bit(b[8], 3);
        quiet = bit(b[8], 4);
        turbo = bit(b[8], 5) || bit(b[10], 1);
        feelOwn = bit(b[8], 7);
        exchangeAir = bit(b[9], 1);
        dryClean = bit(b[9], 2);
        ptcAssist = bit(b[9], 3);
        cleanUp = bit(b[9], 5);
        eco = bit(b[9], 7);
        sleep = bit(b[10], 0);
        fahrenheit = bit(b[10], 2);
        catchCold = bit(b[10], 3);
        nightLight = bit(b[10], 4);
        peakPower = bit(b[10], 5);
        naturalWind = bit(b[15], 6);
        settingTemperature = (b[18] & 0x1F) + 12;
        humidity = b[19] & 0x7F;
        eightDegreeHeat = bit(b[21], 7);
        if (bit(b[10], 7)) filterMillis = 0;
        // what the board enforces: no turbo/eco while off or in fan mode, no 8-degree heat outside heat
        if (!power || mode == FAN) {
            turbo = false;
            eco = false;
        }
        if (mode != HEAT) eightDegreeHeat = false;
    }

    /** A timer byte (b7 set, hour b2-6, quarter hours b0-1) plus remaining minutes to a deadline. */
    private long deadline(byte timer, int minutes) {
        if (timer == 0x7F || !bit(timer, 7)) return 0;
        int total = ((timer >> 2) & 0x1F) * 60 + (timer & 0x03) * 15 + minutes;
        return clock.millis() + total * 60_000L;
    }

    /** Fires the timers that came due; counts the filter's running time up to each change and now. */
    private void runTimers() {
        long now = clock.millis();
        if (powerOnAt != 0 && now >= powerOnAt) {
            countRunning(powerOnAt);
            power = true;
            powerOnAt = 0;
        }
        if (powerOffAt != 0 && now >= powerOffAt) {
            countRunning(powerOffAt);
            power = false;
            powerOffAt = 0;
            turbo = false;
            eco = false;
        }
        countRunning(now);
    }

    private void countRunning(long to) {
        if (power && countedTo != 0 && to > countedTo) filterMillis += to - countedTo;
        countedTo = Math.max(countedTo, to);
    }

    /** Timer byte and remaining-minutes nibble for a deadline. */
    private int[] timer(long at) {
        if (at == 0) return new int[]{0x7F, 0};
        int minutes = (int) Math.max(0, (at - clock.millis() + 59_999) / 60_000);
        int hours = Math.min(minutes / 60, 31);
        int rest = minutes - hours * 60;
        return new int[]{0x80 | hours << 2 | Math.min(rest / 15, 3), rest - Math.min(rest / 15, 3) * 15};
    }

    /** The 0xC0 status body. */
    private byte[] status() {
        byte[] s = new byte[24];
        s[0] = (byte) 0xC0;
        s[1] = (byte) (flag(power, 0) | (errorCode != 0 ? 0x80 : 0));
        s[2] = (byte) ((mode & 0x07) << 5 | (temperature - 16) & 0x0F | flag(halfDegree, 4));
        s[3] = (byte) (fanSpeed & 0x7F);
        int[] on = timer(powerOnAt), off = timer(powerOffAt);
        s[4] = (byte) on[0];
        s[5] = (byte) off[0];
        s[6] = (byte) (on[1] << 4 | off[1]);
        s[7] = (byte) (0x30 | (swingLeftRight ? 0x03 : 0) | (swingUpDown ? 0x0C : 0));
        s[8] = (byte) (cosySleep & 0x03 | flag(save, 3) | flag(quiet, 4) | flag(turbo, 5) | flag(feelOwn, 7));
        s[9] = (byte) (flag(naturalWind, 1) | flag(dryClean, 2) | flag(ptcAssist, 3) | flag(eco, 4) | flag(cleanUp, 5));
        s[10] = (byte) (flag(sleep, 0) | flag(turbo, 1) | flag(fahrenheit, 2) | flag(exchangeAir, 3)
                | flag(nightLight, 4) | flag(catchCold, 5) | flag(peakPower, 6));
        s[11] = (byte) Math.round(indoorTemperature * 2 + 50);
        s[12] = (byte) Math.round(outdoorTemperature * 2 + 50);
        s[13] = (byte) flag(filterMillis >= FILTER_HOURS * HOUR, 5);
        s[15] = (byte) ((int) Math.round(indoorTemperature * 10) % 10 & 0x0F
                | ((int) Math.round(outdoorTemperature * 10) % 10 & 0x0F) << 4);
        s[16] = (byte) errorCode;
        s[18] = (byte) ((settingTemperature - 12) & 0x1F);
        s[19] = (byte) (humidity & 0x7F);
        s[21] = (byte) flag(eightDegreeHeat, 7);
        s[22] = (byte) ++sequence;
        return s;
    }

    /**
     * B5 capability records, each [id, 0x02 (or 0x00 for no-wind-feel), length, value...]:
     * cool and heat (0x14=1), eco (0x12=1), both swings (0x15=1), power metering (0x16=2),
     * filter check (0x17=1), strong cool and heat (0x1A=1), 8-degree heat (0x13=1), electric heat
     * (0x19=1), unit changeable (0x22=0), temperature ranges (0x25: doubled lower/upper limits
     * for cool, auto, heat), no wind feel (0x18/0x00=1).
     */
    private byte[] capabilities() {
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(0xB5);
        r.write(11);
        record(r, 0x14, 0x02, 1);
        record(r, 0x12, 0x02, 1);
        record(r, 0x15, 0x02, 1);
        record(r, 0x16, 0x02, 2);
        record(r, 0x17, 0x02, 1);
        record(r, 0x1A, 0x02, 1);
        record(r, 0x13, 0x02, 1);
        record(r, 0x19, 0x02, 1);
        record(r, 0x22, 0x02, 0);
        record(r, 0x25, 0x02, 34, 60, 34, 60, 34, 60);
        record(r, 0x18, 0x00, 1);
        r.write(0);
        return r.toByteArray();
    }

    private static void record(ByteArrayOutputStream r, int id, int kind, int... value) {
        r.write(id);
        r.write(kind);
        r.write(value.length);
        for (int v : value) r.write(v);
    }

    /**
     * B0 (write) body [B0, count, (id low, id high, length, value...)*count, CRC];
     * B1 (read) body [B1, count, (id low, id high)*count, CRC]. The reply lists each property as
     * [id low, id high, result (0 = done, 1 = unknown property), length, value...].
     */
    private byte[] properties(byte[] b, boolean write) {
        int count = b[1] & 0xFF;
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(b[0]);
        r.write(count);
        int at = 2;
        for (int i = 0; i < count && at + 1 < b.length - 1; i++) {
            int id = (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
            at += 2;
            byte[] value = null;
            if (write) {
                int len = b[at++] & 0xFF;
                value = Arrays.copyOfRange(b, at, Math.min(at + len, b.length - 1));
                at += len;
            }
            boolean known = id == 0x18 || id == 0x1A;
            if (known && write && value.length > 0) {
                if (id == 0x18) noWindFeel = value[0] != 0;
                else buzzer = value[0] != 0;
            }
            r.write(id);
            r.write(id >> 8);
            r.write(known ? 0 : 1);
            r.write(known ? 1 : 0);
            if (known) r.write(id == 0x18 ? (noWindFeel ? 1 : 0) : (buzzer ? 1 : 0));
        }
        r.write(0);
        return r.toByteArray();
    }
}

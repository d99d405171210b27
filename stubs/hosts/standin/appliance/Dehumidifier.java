package standin.appliance;

/**
 * Stand-in dehumidifier (type 0xA1): running takes the room humidity down to the set humidity and
 * fills the tank, and it stops when the tank is full. Modes (IDataBodyDeHumiStatus): 1 set
 * humidity, 2 continuous, 3 smart; fan 0x28 low, 0x50 high. B5 records (DeHumiFunctions): motor
 * 0x10 (3 = two levels, the fan's low and high), pump 0x1D, anion 0x1E, auto dehumidify 0x1F,
 * dry clothes 0x20.
 */
public class Dehumidifier extends HumidityAppliance {

    public static final int MODE_SET = 1, MODE_CONTINUOUS = 2, MODE_SMART = 3;

    public Dehumidifier(String sn, String ssid, byte[] mac, byte[] deviceId, boolean station) {
        super(0xA1, sn, ssid, mac, deviceId, station);
        mode = MODE_SET;
        windSpeed = 0x28;
        targetHumidity = 50;
        roomHumidity = 68;
        ion = true;
    }

    @Override
    protected int humidityStep() {
        return mode == MODE_CONTINUOUS ? -2 : -1;
    }

    @Override
    protected int tankStep() {
        return 2;
    }

    @Override
    protected boolean canRun() {
        return tank < 100;
    }

    @Override
    protected int[][] capabilityRecords() {
        return new int[][]{{0x10, 3}, {0x1D, 1}, {0x1E, 1}, {0x1F, 1}, {0x20, 1}};
    }
}

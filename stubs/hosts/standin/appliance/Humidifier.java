package standin.appliance;

/**
 * Stand-in humidifier (type 0xFD): running takes the room humidity up to the set humidity and
 * empties the tank, and it stops when the tank is empty. Target humidity: 40, 50, 60 or 100
 * (continuous), the levels of IDataBodyHumiStatus. B5 records (HumiFunctions): motor 0x10 (6 = five
 * levels), fan levels 0x23 (7 = low, middle, high, strong, auto), light 0x24.
 */
public class Humidifier extends HumidityAppliance {

    public Humidifier(String sn, String ssid, byte[] mac, byte[] deviceId, boolean station) {
        super(0xFD, sn, ssid, mac, deviceId, station);
        mode = 1;
        windSpeed = 0x28;
        targetHumidity = 50;
        roomHumidity = 35;
        tank = 80;
    }

    @Override
    protected int humidityStep() {
        return 1;
    }

    @Override
    protected int tankStep() {
        return -2;
    }

    @Override
    protected boolean canRun() {
        return tank > 0;
    }

    @Override
    protected int[][] capabilityRecords() {
        return new int[][]{{0x10, 6}, {0x23, 7}, {0x24, 1}};
    }
}

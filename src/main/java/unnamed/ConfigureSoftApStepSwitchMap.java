/*
 * Lookup table that turns a ConfigureSoftApDeviceStep into a fixed int case number from 1 to 14,
 * built once when the class is initialised. Indexing the array with step.ordinal() yields that
 * number, so a switch on the stored int keeps the same case numbers even if the enum's constants
 * are reordered. Each slot is filled in its own try block: if a constant does not exist at run
 * time, the NoSuchFieldError is swallowed and only that slot stays 0, while the others are still
 * set.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

public final class ConfigureSoftApStepSwitchMap {
    /**
     * Sized to the number of enum constants, so every ordinal is a valid index; unfilled slots
     * keep Java's default of 0, which matches none of the case numbers 1 to 14.
     */
    public static final int[] $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep = new int[ConfigureSoftApDeviceStep.values().length];

    static {
        try {
            // Example: ENABLE_WIFI maps to 1 and REMOVE_DEVICE_CHANNEL to 14, so each step's
            // number is its position in this list, not its position in the enum.
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.ENABLE_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.FIND_ROUTER_AP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.CONNECT_MIDEA_AP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.GET_BASE_INFORMATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.WRITE_DEVICE_ID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.GET_AO_INFORMATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.CHANNEL_IS_CREATE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.ACTIVATE_DEVICE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.INSERT_SQLITE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // Last entry; a step added to the enum without a line here reads as 0 from the table.
            $SwitchMap$com$midea$msmartsdk$middleware$device$user$configure$ConfigureSoftApDeviceStep[ConfigureSoftApDeviceStep.REMOVE_DEVICE_CHANNEL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}

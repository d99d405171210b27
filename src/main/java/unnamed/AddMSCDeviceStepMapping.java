/*
 * Builds a table that maps each AddMSCDeviceStep constant's ordinal to a fixed number from 1 to 9,
 * so code can branch on one int per step. The table is filled once, in the static block, when the
 * class loads. Each entry is set in its own try block. If a step is missing from the enum at run
 * time, only that entry is skipped and the others are still set.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

public final class AddMSCDeviceStepMapping {
    /**
     * The array has one slot per enum constant. A slot for a step not set below keeps Java's
     * default of 0.
     */
    public static final int[] $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep = new int[AddMSCDeviceStep
            .values().length];

    static {
        try {
            // The numbers follow the order of these blocks, not the enum's ordinals. ENABLE_WIFI
            // gets 1, CONNECT_ROUTER_AP gets 2, and so on to REMOVE_DEVICE_CHANNEL, which gets 9.
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.ENABLE_WIFI
                    .ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.CONNECT_ROUTER_AP
                    .ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError2) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.MSC_MULTI_BROADCAST
                    .ordinal()] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError3) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.GET_UDP_RESPONSE
                    .ordinal()] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError4) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.WRITE_DEVICE_ID
                    .ordinal()] = 5;
        } catch (NoSuchFieldError localNoSuchFieldError5) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.GET_AO_INFORMATION
                    .ordinal()] = 6;
        } catch (NoSuchFieldError localNoSuchFieldError6) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.CHANNEL_IS_CREATE
                    .ordinal()] = 7;
        } catch (NoSuchFieldError localNoSuchFieldError7) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.INSERT_SQLITE
                    .ordinal()] = 8;
        } catch (NoSuchFieldError localNoSuchFieldError8) {
        }
        try {
            $SwitchMap$com$midea$msmartsdk$middleware$device$family$configure$msc$AddMSCDeviceStep[AddMSCDeviceStep.REMOVE_DEVICE_CHANNEL
                    .ordinal()] = 9;
        } catch (NoSuchFieldError localNoSuchFieldError9) {
        }
    }
}

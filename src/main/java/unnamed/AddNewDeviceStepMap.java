/*
 * Builds a lookup table that turns each AddNewDeviceStep constant's ordinal into a fixed number
 * from 1 to 13. Code that branches on a step can then switch on these stable numbers rather than
 * on ordinals, which shift if the enum's constants are reordered. The table is filled once, in the
 * static initializer, when the class is first loaded.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;

// Maps AddNewDeviceStep ordinals to switch case indices; constants missing at runtime are skipped.
public final class AddNewDeviceStepMap {
   /**
    * Sized from the enum's current constant count, so every ordinal is a valid index. Entries for
    * constants not assigned below stay 0, outside the assigned range of 1 to 13. For example,
    * FIND_ROUTER_AP stores 2 at whatever ordinal it has.
    */
   public static final int[] $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep = new int[AddNewDeviceStep.values().length];

    static {
        // Each assignment sits in its own try block, so a constant absent from the enum at run
        // time throws NoSuchFieldError for that entry alone. The catch leaves that slot at 0 and
        // the later assignments still run.
        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.ENABLE_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.FIND_ROUTER_AP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.CONNECT_MIDEA_AP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.GET_BASE_INFORMATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.WRITE_DEVICE_ID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.GET_AO_INFORMATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.WRITE_WIFI_CONFIGURE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.SWIFT_AP_TO_STA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.CONNECT_ROUTER_AP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.FIND_DEVICE_IN_ROUTER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.CHANNEL_IS_CREATE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.INSERT_SQLITE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
           // Thirteen assignments give values 1 to 13 with no gaps when every constant is present.
           $SwitchMap$com$midea$msmartsdk$middleware$device$AddNewDeviceStep[AddNewDeviceStep.REMOVE_DEVICE_CHANNEL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

    }
}

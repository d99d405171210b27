/*
 * Lookup table indexed by WifiSecurityType ordinal: NONE maps to 1, WEP to 2 and WPA to 3. Any
 * other constants stay 0.
 */
package unnamed;

import com.branoro.msmartsdk.common.utils.WifiSecurityType;

public final class WifiSecurityTypeMap{
    public static final int[] $SwitchMap$com$midea$msmartsdk$common$utils$WifiSecurityType = new int[WifiSecurityType.values().length];

    static {
        // Each assignment has its own try, so if a constant is absent at run time, the
        // NoSuchFieldError it throws skips only that entry.
        try {
            $SwitchMap$com$midea$msmartsdk$common$utils$WifiSecurityType[WifiSecurityType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$common$utils$WifiSecurityType[WifiSecurityType.WEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$midea$msmartsdk$common$utils$WifiSecurityType[WifiSecurityType.WPA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

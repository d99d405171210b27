/*
 * Decodes an air-conditioner capability reply into a fresh CmdB5 of feature flags and temperature
 * limits, and builds the four-byte query frame that asks for it. getDeviceBean skips a 10-byte
 * header, checks for the 0xb5 marker, then walks the records that follow, each holding an order
 * code, a device type, a length and data bytes, and hands each one to setFuncEnable to set flags
 * on the new instance. The remaining methods apply preset flag combinations, merge one instance
 * into another by turning flags on, or render the flags as JSON.
 */
package com.example.mideaoem.model;

import android.util.Log;

import com.example.mideaoem.bean.DeviceBean;

import java.io.Serializable;
import java.util.Arrays;

public class CmdB5 extends DeviceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Renders each byte as two lowercase hex digits followed by a comma, so {0x0A, 0xFF} becomes
     * "0a,ff,"; it is used only for logging.
     */
    public static String printHexString(byte[] b) {
        StringBuilder sB = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so 0xFF prints as "ff" instead
            // of a sign-extended "ffffffff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sB.append(hex + ",");
        }
        return sB.toString();
    }

    /**
     * Applies one decoded record to baseCmd, chosen first by device type and then by order code;
     * codes it does not list, and values a case does not list, leave every flag unchanged.
     */
    private void setFuncEnable(byte deviceType, byte order, byte[] data,
                               CmdB5 baseCmd) {
        Log.d("yun", "d1 = " + Integer.toHexString(deviceType) + "  d2 = "
                + Integer.toHexString(order) + "  data = "
                + Arrays.toString(data));

        // Every case below reads data[0], so a zero-length record has to stop here to avoid an
        // index error.
        if (data.length == 0) {
            return;
        }

        if (deviceType == (byte) 0x2) {
            switch (order) {
                case 0x10:
                    baseCmd.hasNoWindSpeed = (data[0] == 1);
                    break;
                case 0x12:
                    // One byte drives two exclusive flags: 1 sets eco only, 2 sets special_eco
                    // only, and any other value clears both.
                    if (data[0] == 1) {
                        baseCmd.eco = true;
                    } else {
                        baseCmd.eco = false;
                    }

                    if (data[0] == 2) {
                        baseCmd.special_eco = true;
                    } else {
                        baseCmd.special_eco = false;
                    }


                    Log.d("rawData", "eco = " + baseCmd.eco);
                    break;
                case 0x13:
                    baseCmd.eightHot = (data[0] == 1);
                    Log.d("rawData", "eightHot = " + baseCmd.eightHot);
                    break;
                case 0x14:
                    // hotcold keeps the raw byte, sign-extended to int, and getDeviceType returns
                    // it; for example 2 leaves hot and auto on and cool and dry off, the same four
                    // flags toOnlyHot sets, while 3 matches toSubCool and 0 or any value besides
                    // 1, 2 and 3 matches toOnlyCool.
                    baseCmd.hotcold = data[0];
                    if (baseCmd.hotcold == 1) { // 冷暖
                        baseCmd.cool = true;
                        baseCmd.hot = true;
                        baseCmd.dry = true;
                        baseCmd.auto = true;
                    } else if (baseCmd.hotcold == 2) { // 纯热
                        baseCmd.cool = false;
                        baseCmd.dry = false;
                        baseCmd.hot = true;
                        baseCmd.auto = true;
                    } else if (baseCmd.hotcold == 3) { // 纯冷
                        baseCmd.cool = true;
                        baseCmd.dry = false;
                        baseCmd.hot = false;
                        baseCmd.auto = false;
                    } else {
                        baseCmd.cool = true; // hotcold 0x00 就是只有制冷功能
                        baseCmd.dry = true;
                        baseCmd.hot = false;
                        baseCmd.auto = true;
                    }
                    Log.d("rawData", "cool = " + baseCmd.cool + " hot = "
                            + baseCmd.hot + "  dry = " + baseCmd.dry);

                    break;
                case 0x15:
                    // Only values 0 to 3 are mapped; any other byte leaves both fan-direction
                    // flags at their previous values.
                    switch (data[0]) {
                        case 0x00: // 不支持左右，支持上下摆风
                            baseCmd.leftrightFan = false;
                            baseCmd.updownFan = true;
                            break;
                        case 0x01: // 支持左右，支持上下
                            baseCmd.leftrightFan = true;
                            baseCmd.updownFan = true;
                            break;
                        case 0x02: // 不支持左右，不支持上下
                            baseCmd.leftrightFan = false;
                            baseCmd.updownFan = false;
                            break;
                        case 0x03: // 支持左右，不支持上下
                            baseCmd.leftrightFan = true;
                            baseCmd.updownFan = false;
                            break;
                        default:
                            break;
                    }
                    Log.d("rawData", "leftright = " + baseCmd.leftrightFan);
                    break;
                case 0x16:
                    // Values 0 and 1 both clear the two power flags, and powerCalSetting is set
                    // only together with powerCal (value 3).
                    switch (data[0]) {
                        case 0:
                        case 1:
                            baseCmd.powerCal = false;
                            baseCmd.powerCalSetting = false;
                            break;
                        case 2:
                            baseCmd.powerCal = true;
                            baseCmd.powerCalSetting = false;
                            break;
                        case 3:
                            baseCmd.powerCal = true;
                            baseCmd.powerCalSetting = true;
                            break;

                        default:
                            break;
                    }
                    Log.d("rawData", "powerCal = " + baseCmd.powerCal
                            + "powerCalSetting = " + baseCmd.powerCalSetting);
                    break;
                case 0x17:
                    // Values 1 and 2 behave the same; nestNeedChange is set by 3 and 4, and
                    // nestCheck by 1, 2 and 4.
                    switch (data[0]) {
                        case 0:
                            baseCmd.nestCheck = false;
                            baseCmd.nestNeedChange = false;
                            break;
                        case 1:
                        case 2:
                            baseCmd.nestCheck = true;
                            baseCmd.nestNeedChange = false;
                            break;
                        case 3:
                            baseCmd.nestCheck = false;
                            baseCmd.nestNeedChange = true;
                            break;
                        case 4:
                            baseCmd.nestCheck = true;
                            baseCmd.nestNeedChange = true;
                            break;

                        default:
                            break;
                    }
                    Log.d("rawData", "nest = " + baseCmd.nestCheck);
                    break;
                // From here on the labels are decimal: 26 is 0x1A, 25 is 0x19, 31 is 0x1F, 34 is
                // 0x22 and 37 is 0x25.
                case 26:
                    switch (data[0]) {
                        case 0:
                            baseCmd.strongHot = false;
                            baseCmd.strongCool = true;
                            break;
                        case 1:
                            baseCmd.strongHot = true;
                            baseCmd.strongCool = true;
                            break;
                        case 2:
                            baseCmd.strongHot = false;
                            baseCmd.strongCool = false;
                            break;
                        case 3:
                            baseCmd.strongHot = true;
                            baseCmd.strongCool = false;
                            break;
                        default:
                            break;
                    }
                    break;
                case 25:
                    baseCmd.dianfure = (data[0] == 1);
                    break;
                case 31:
                    switch (data[0]) {
                        //无除湿
                        case 0:
                            baseCmd.hasAutoClearHumidity = false;
                            baseCmd.hasHandClearHumidity = false;
                            break;
                        //只有自动除湿
                        case 1:
                            baseCmd.hasAutoClearHumidity = true;
                            baseCmd.hasHandClearHumidity = false;
                            break;
                        //自动和手动除湿
                        case 2:
                            baseCmd.hasAutoClearHumidity = true;
                            baseCmd.hasHandClearHumidity = true;
                            break;
                        //只有手动除湿
                        case 3:
                            baseCmd.hasAutoClearHumidity = false;
                            baseCmd.hasHandClearHumidity = true;
                            break;
                        default:
                            break;
                    }
                    break;
                case 34:
                    // The sense is inverted: a data byte of 0 enables unitChangeable and any other
                    // value disables it.
                    baseCmd.unitChangeable = (data[0] == (byte) 0x00);
                    Log.d("rawData", "dealing unitChangeable = "
                            + baseCmd.unitChangeable);
                    break;
                case 37:
                    // This record needs six bytes, a lower and an upper bound for each of cool,
                    // auto and hot; a shorter one is skipped and the defaults of 17 and 30 remain.
                    if (data.length < 6) {
                        break;
                    }
                    // Each bound is half the signed byte, with Java integer division truncating
                    // toward zero, so 0x22 (34) gives 17 and 0x3D (61) gives 30.
                    baseCmd.cool_adjust_down_temp = data[0] / 2;
                    baseCmd.cool_adjust_up_temp = data[1] / 2;
                    baseCmd.auto_adjust_down_temp = data[2] / 2;
                    baseCmd.auto_adjust_up_temp = data[3] / 2;
                    baseCmd.hot_adjust_down_temp = data[4] / 2;
                    baseCmd.hot_adjust_up_temp = data[5] / 2;
                    // Only the third byte, the auto lower bound, decides isHavePoint; any nonzero
                    // value sets it.
                    baseCmd.isHavePoint = (0 != data[2]);
                    break;
                default:
                    break;
            }
        } else if (deviceType == (byte) 0x00) {
            // For device type 0 only order 24 is read, and any nonzero byte counts as present.
            switch (order) {
                // 有无风感（0无，1有风感）
                case 24:
                    baseCmd.hasNoWindFeel = (data[0] != 0);
                    break;
                default:
                    break;
            }
        }

    }

    public static final int COLD_AC = 0;
    public static final int COLDHOT_AC = 1;
    public static final int HOT_AC = 2;
    public static final int COLD_AC_SUB = 3;


    /**
     * These initial values hold until the constructor calls setBaseFunc, which overrides several
     * of them, for example unitChangeable and turbo become true and leftrightFan becomes false;
     * fields setBaseFunc does not touch, such as nestCheck and selfcheck, keep these values.
     */
    private boolean power = true; // 开关机
    private boolean mode = true; // 模式
    private boolean temperature = true; // 温度调节
    private boolean windSpeed = true; // 风速调节
    private boolean airCheck = false; // 风向调节
    private boolean unitChangeable = false; // 公英制调节
    public boolean special_eco = false; // 特殊模式 智能干燥
    public boolean eco = false; // ECO模式 舒适
    private boolean indoor_temperature = false; // 室内温度显示
    private boolean turbo = false; // 交流强劲
    public boolean strongCool = true;//直流强劲冷
    public boolean strongHot = false;//直流强劲热
    private boolean outdoor_temperature = false; // 室外温度显示
    public boolean updownFan = false; // 上下出风
    public boolean leftrightFan = true; // 左右出风
    public boolean eightHot = false;
    public boolean cool = true;
    public boolean hot = true;
    public boolean dry = true;
    public boolean auto = true;
    private boolean wind = true;
    public boolean mutilTemp = true;
    public boolean powerCal = false;
    public boolean powerCalSetting = false;
    public boolean selfcheck = true;
    public boolean nestCheck = true;
    public boolean nestNeedChange = true;
    private boolean dishui = false;
    public boolean dianfure = false;
    public boolean hasNoWindFeel = false;
    /**
     * 结构体中自定义的无风感模式 低风速105~0
     */
    public boolean hasNoWindSpeed = false;
    public boolean hasAutoClearHumidity = false;
    public boolean hasHandClearHumidity = false;
    /**
     * Holds the last byte of the reply after the 10-byte header, copied as-is by getDeviceBean.
     */
    public byte zNum;
    /**
     * Default temperature bounds, replaced only when a complete record 37 arrives.
     */
    public int cool_adjust_up_temp = 30;
    public int cool_adjust_down_temp = 17;

    public int auto_adjust_up_temp = 30;
    public int auto_adjust_down_temp = 17;

    public int hot_adjust_up_temp = 30;
    public int hot_adjust_down_temp = 17;
    public boolean isHavePoint = false;

    /**
     * Raw byte of record 0x14, 0 when no such record was seen.
     */
    public int hotcold;

    /**
     * Every new instance starts from the setBaseFunc flag set, including the ones getDeviceBean
     * returns.
     */
    public CmdB5() {
        super();
        setBaseFunc();
    }

    /**
     * Clears most flags, but strongCool, special_eco, selfcheck, powerCalSetting, nestNeedChange,
     * the wind-feel and dehumidification flags, and the temperature bounds keep their values.
     */
    public void everythingDisable() {
        hot = false;
        eightHot = false;
        power = false;
        mode = false;
        temperature = false;
        windSpeed = false;
        airCheck = false;
        unitChangeable = false;
        eco = false;
        indoor_temperature = false;
        turbo = false;
        outdoor_temperature = false;
        updownFan = false;
        leftrightFan = false;
        cool = false;
        dry = false;
        auto = false;
        wind = false;
        mutilTemp = false;
        strongHot = false;
        powerCal = false;
        nestCheck = false;
        dianfure = false;

    }

    /**
     * Sets the same flags everythingDisable clears, except powerCal, which it leaves alone, and it
     * also sets strongCool.
     */
    public void everythingEnable() {
        hot = true;
        eightHot = true;
        power = true;
        mode = true;
        temperature = true;
        windSpeed = true;
        airCheck = true;
        unitChangeable = true;
        eco = true;
        indoor_temperature = true;
        turbo = true;
        outdoor_temperature = true;
        updownFan = true;
        leftrightFan = true;
        cool = true;
        dry = true;
        auto = true;
        wind = true;
        mutilTemp = true;
        strongHot = true;
        nestCheck = true;
        dianfure = true;
        strongCool = true;
    }

    /**
     * Reads nothing from the receiver: the result is always a new CmdB5, left at its base flags
     * when the reply is null, too short or lacks the 0xb5 marker.
     */
    @Override
    public DeviceBean getDeviceBean(byte result[]) {
        Log.d("rawData", "result = " + (result == null ? "null" : printHexString(result)));
        CmdB5 baseCmd = new CmdB5();
        baseCmd.setBaseFunc();
        // The first 10 bytes are a header; a reply of 10 bytes or fewer has no payload, so the
        // base object is returned as is.
        int result_payloadlen = 10;
        if (result == null || result.length <= result_payloadlen) {
            return baseCmd;
        }
        byte[] result_data = Arrays.copyOfRange(result, result_payloadlen,
                result.length);
        // The payload is at least one byte long here, so this index is valid even when the marker
        // check below fails.
        byte endCodeCRC = result_data[result_data.length - 1];// 经抓包测试该字段为CRC校验码

        if (result_data.length > 1 && result_data[0] == (byte) 0xb5) {
            byte count = result_data[1];// 经抓包测试该字段为个数

            // Payload layout: [0] is 0xb5, [1] is the record count, and each record holds order,
            // device type, length, then data; offset always points at a length byte, so the order
            // and type sit two and one bytes before it.
            int offset = 4; // 这4个字节是数据头和功能个数
            int i = 0;
            // Worked example: payload b5 02 12 02 01 01 14 02 01 02 plus one more byte first reads
            // order 0x12, type 2, length 1 and data 01, setting eco; offset then moves to 8 and
            // reads order 0x14, data 02, setting hotcold to 2; i then reaches the count of 2 and
            // the loop ends.
            do {
                // A count of 0 or a negative count never equals i, so in those cases only these
                // bounds checks end the walk.
                if (offset >= result_data.length) {
                    break;
                }
                byte order = result_data[offset - 2]; // function order
                byte deviceType = result_data[offset - 1]; // device type
                byte order_len = result_data[offset];// order len
                // A negative length byte, or one that would run past the payload, ends the walk;
                // records already applied are kept.
                if (order_len < 0 || offset + 1 + order_len > result_data.length) {
                    break;
                }
                byte[] data = new byte[order_len];
                for (int j = 0; j < order_len; j++) { // value
                    data[j] = result_data[j + offset + 1];
                }
                Log.v("", "d1 = " + deviceType + " d2 = " + order);

                setFuncEnable(deviceType, order, data, baseCmd);

                // Skips the length byte, the data and the next record's order and type, so offset
                // lands on the next length byte.
                offset += 3 + order_len;
            } while (++i != count);
        }
        baseCmd.zNum = endCodeCRC;
        return baseCmd;
    }

    /**
     * Returns hotcold, the raw byte from record 0x14, rather than one of the class constants
     * above.
     */
    public int getDeviceType() {
        return hotcold;
    }

    /**
     * Resets only the flags listed here; flags such as nestCheck, dianfure, special_eco and the
     * temperature bounds keep whatever values they already had.
     */
    public void setBaseFunc() {
        power = true;
        mode = true;
        temperature = true;
        windSpeed = true;
        airCheck = false;
        unitChangeable = true;
        eco = false;
        indoor_temperature = false;
        turbo = true;
        outdoor_temperature = false;
        updownFan = false;
        leftrightFan = false;

        eightHot = false;
        cool = true;
        hot = true;
        dry = true;
        auto = true;
        wind = true;
        mutilTemp = true;
        powerCal = false;
        strongCool = true;
        strongHot = false;
    }

    /**
     * Builds the fixed query frame b5 01 11 followed by a checksum; getCRC receives a copy
     * together with the length 3, which is every byte except the checksum slot.
     */
    @Override
    public byte[] toBytes() {
        byte[] result = new byte[4];
        result[0] = (byte) 0xb5;
        result[1] = (byte) 0x01;
        result[2] = (byte) 0x11;
        result[3] = (byte) Utils.getCRC(result.clone(), (result.length - 1));
        return result;
    }

    /**
     * Mutates this instance and returns it so it can be chained; flags not listed here keep their
     * values.
     */
    public CmdB5 toOnlyHot() {
        auto = true;
        cool = false;
        dry = false;
        hot = true;
        eightHot = true;
        eco = true;
        leftrightFan = true;
        unitChangeable = true;
        turbo = true;
        strongCool = true;

        return this;
    }

    /**
     * Unlike toSubCool below, this keeps auto and dry on; the same four mode flags come from a
     * record 0x14 value of 0.
     */
    public CmdB5 toOnlyCool() {
        auto = true;
        hot = false;
        eightHot = false;
        cool = true;
        dry = true;
        eco = true;
        leftrightFan = true;
        unitChangeable = true;
        turbo = true;
        strongCool = true;
        return this;
    }

    /**
     * Leaves only cool on among the four mode flags, as a record 0x14 value of 3 does.
     */
    public CmdB5 toSubCool() {
        auto = false;
        hot = false;
        eightHot = false;
        cool = true;
        dry = false;
        eco = true;
        leftrightFan = true;
        unitChangeable = true;
        turbo = true;
        strongCool = true;
        return this;
    }

    /**
     * Merges baseCmd into old and returns old without reading the receiver: each listed flag
     * becomes old OR base, so a flag can be turned on but never off; fields not listed, such as
     * strongCool, special_eco and the temperature bounds, stay as they were in old.
     */
    public CmdB5 setNewCmdB5(CmdB5 old, CmdB5 baseCmd) {
        // hotcold, unlike the flags, is simply replaced, so afterwards it always equals
        // baseCmd.hotcold.
        if (old.hotcold != baseCmd.hotcold)
            old.hotcold = baseCmd.hotcold;
        if (!old.hot && baseCmd.hot)
            old.hot = baseCmd.hot;
        if (!old.eightHot && baseCmd.eightHot)
            old.eightHot = baseCmd.eightHot;
        if (!old.power && baseCmd.power)
            old.power = baseCmd.power;
        if (!old.mode && baseCmd.mode)
            old.mode = baseCmd.mode;
        if (!old.temperature && baseCmd.temperature)
            old.temperature = baseCmd.temperature;
        if (!old.windSpeed && baseCmd.windSpeed)
            old.windSpeed = baseCmd.windSpeed;
        if (!old.airCheck && baseCmd.airCheck)
            old.airCheck = baseCmd.airCheck;
        if (!old.unitChangeable && baseCmd.unitChangeable)
            old.unitChangeable = baseCmd.unitChangeable;
        if (!old.eco && baseCmd.eco)
            old.eco = baseCmd.eco;
        if (!old.indoor_temperature && baseCmd.indoor_temperature)
            old.indoor_temperature = baseCmd.indoor_temperature;
        if (!old.outdoor_temperature && baseCmd.outdoor_temperature)
            old.outdoor_temperature = baseCmd.outdoor_temperature;
        if (!old.turbo && baseCmd.turbo)
            old.turbo = baseCmd.turbo;
        if (!old.updownFan && baseCmd.updownFan)
            old.updownFan = baseCmd.updownFan;
        if (!old.leftrightFan && baseCmd.leftrightFan)
            old.leftrightFan = baseCmd.leftrightFan;
        if (!old.leftrightFan && baseCmd.leftrightFan)
            old.leftrightFan = baseCmd.leftrightFan;
        if (!old.cool && baseCmd.cool)
            old.cool = baseCmd.cool;
        if (!old.dry && baseCmd.dry)
            old.dry = baseCmd.dry;
        if (!old.auto && baseCmd.auto)
            old.auto = baseCmd.auto;
        if (!old.wind && baseCmd.wind)
            old.wind = baseCmd.wind;
        if (!old.mutilTemp && baseCmd.mutilTemp)
            old.mutilTemp = baseCmd.mutilTemp;
        if (!old.strongHot && baseCmd.strongHot)
            old.strongHot = baseCmd.strongHot;
        if (!old.powerCal && baseCmd.powerCal)
            old.powerCal = baseCmd.powerCal;
        if (!old.nestCheck && baseCmd.nestCheck)
            old.nestCheck = baseCmd.nestCheck;
        if (!old.dianfure && baseCmd.dianfure)
            old.dianfure = baseCmd.dianfure;

        return old;

    }

    /**
     * Like the narrower presets, this mutates and returns this; it is the only preset that sets
     * hasNoWindFeel.
     */
    public CmdB5 toAllEnable() {
        auto = true;
        hot = true;
        eightHot = true;
        cool = true;
        dry = true;
        eco = true;
        leftrightFan = true;
        unitChangeable = true;
        turbo = true;
        strongCool = true;
        hasNoWindFeel = true;
        return this;
    }

    /**
     * Emits a JSON object with a subset of the fields; the values are only booleans and one int,
     * so no escaping is needed, while the temperature bounds, zNum and several flags are left out.
     */
    @Override
    public String toString() {
        return "{\"eco\":" + eco + "," + "\"eightHot\":" + eightHot + ","
                + "\"cool\":" + cool + "," + "\"auto\":" + auto + ","
                + "\"hot\":" + hot + "," + "\"dry\":" + dry + ","
                + "\"leftrightFan\":" + leftrightFan + "," + "\"powerCal\":"
                + powerCal + "," + "\"nestCheck\":" + nestCheck + ","
                + "\"strongHot\":" + strongHot + "," + "\"dianfure\":"
                + dianfure + "," + "\"selfcheck\":" + selfcheck + ","
                + "\"updownFan\":" + updownFan + "," +
                "\"strongCool\":" + strongCool + "," + "\"unitChangeable\":"
                + unitChangeable + "," + "\"special_eco\":" + special_eco + ","
                + "\"hotcold\":" + hotcold + ","
                + "\"hasNoWindSpeed\":" + hasNoWindSpeed + ","
                + "\"hasNoWindFeel\":" + hasNoWindFeel + "}";
    }

}

/*
 * Holds helpers for turning a hex string into bytes and for reading one air conditioner capability
 * record into an AirConditionerFuncs object, whose boolean flags say which modes and features the
 * unit supports. Each record has a type byte, a tag byte that selects the property, and a data
 * array whose first byte is the value. Subclasses implement getAirFuncs, which takes a BaseMessage
 * and an AirConditionerFuncs, and the instance keeps the access token given to its constructor.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.funcs.AirConditionerFuncs;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class B5Response implements ResponseHandler {

    String accessToken;
    BaseMessage base;
    /**
     * Returns the digit's index in the uppercase hex alphabet, so 'A' gives 10 and any other
     * character gives -1.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Pairs characters into bytes, high nibble first: "1aF0" is uppercased to "1AF0" and gives
     * {0x1A, (byte) 0xF0}. Null or empty input returns null. With an odd length the last character
     * is dropped, because the length is halved with integer division.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Shifting the first digit left four bits and OR-ing in the second builds the byte; a
            // -1 from a bad second digit makes the whole byte 0xFF.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public abstract void getAirFuncs(BaseMessage baseMessage, AirConditionerFuncs mFuncs);

    /**
     * Updates mFuncs for one record only when type is 0x02; unknown tags leave it unchanged. data
     * must hold at least one byte, since the log line reads data[0] before any check.
     */
    private void setFuncEnable(byte type, byte tag, byte[] data, AirConditionerFuncs mFuncs) {
        Log.d("rawData", "d1 = " + type + "  d2 = " + tag + "  data = " + data[0]);
        if (type == 0X02) {
            switch (tag) {
                // Value 1 enables cool, heat, dry and auto; 2 enables heat and auto only; 3
                // enables cool only; any other value, including 0, enables cool, dry and auto but
                // not heat.
                case 0X14:// 冷热属性 data :0x00 不支持  ； 0x01 冷暖；0x02 制热；0x03 制冷；
                    mFuncs.hotcold = data[0];
                    if (mFuncs.hotcold == 1) {
                        mFuncs.cool = true;
                        mFuncs.hot = true;
                        mFuncs.dry = true;
                        mFuncs.auto = true;
                    } else if (mFuncs.hotcold == 2) {
                        mFuncs.cool = false;
                        mFuncs.dry = false;
                        mFuncs.hot = true;
                        mFuncs.auto = true;
                    } else if (mFuncs.hotcold == 3) {
                        mFuncs.cool = true;
                        mFuncs.dry = false;
                        mFuncs.hot = false;
                        mFuncs.auto = false;
                    } else {
                        mFuncs.hot = false;
                        mFuncs.cool = true;
                        mFuncs.dry = true;
                        mFuncs.auto = true;
                    }
                    Log.d("rawData", "cool = " + mFuncs.cool + " hot = " + mFuncs.hot + "  dry = " + mFuncs.dry);

                    break;
                case 0x15:// 摆风属性

                    // 0 gives up-down swing only, 1 both directions, 2 neither, 3 left-right only;
                    // other values leave both flags as they were.
                    switch (data[0]) {
                        case 0x00:
                            mFuncs.leftrightFan = false;
                            mFuncs.updownFan = true;
                            break;
                        case 0x01:
                            mFuncs.leftrightFan = true;
                            mFuncs.updownFan = true;
                            break;
                        case 0x02:
                            mFuncs.leftrightFan = false;
                            mFuncs.updownFan = false;
                            break;
                        case 0x03:
                            mFuncs.leftrightFan = true;
                            mFuncs.updownFan = false;
                            break;
                        default:
                            break;
                    }
                    Log.d("rawData", "leftright = " + mFuncs.leftrightFan);
                    break;
                // powerCal is cleared whatever the data byte holds.
                case 0x16:// 不支持分段 不支持功耗
                    mFuncs.powerCal = false;
                    Log.d("rawData", "powerCal = " + mFuncs.powerCal);
                    break;
                // Decimal 18 is tag 0x12; value 1 sets eco, 2 sets special_eco, and anything else
                // clears both.
                case 18:// 节能
                    mFuncs.eco = data[0] == 1;
                    mFuncs.special_eco = data[0] == 2;

                    Log.d("rawData", "eco = " + mFuncs.eco);
                    break;
                // Decimal 19 is tag 0x13; only value 1 turns eightHot on.
                case 19:// 8度辅热
                    mFuncs.eightHot = data[0] == 1;
                    Log.d("rawData", "eightHot = " + mFuncs.eightHot);

                    break;
                case 0X1A://强劲冷热
                    // 0 gives strong cooling only, 1 both, 2 neither, 3 strong heating only; other
                    // values change nothing.
                    switch (data[0]) {
                        case 0x00:
                            mFuncs.strongHot = false;
                            mFuncs.strongCool = true;
                            break;
                        case 0x01:
                            mFuncs.strongHot = true;
                            mFuncs.strongCool = true;
                            break;
                        case 0x02:
                            mFuncs.strongHot = false;
                            mFuncs.strongCool = false;
                            break;
                        case 0x03:
                            mFuncs.strongHot = true;
                            mFuncs.strongCool = false;
                            break;
                        default:
                            break;
                    }
                    break;
                // Tag 0x1C also writes strongCool, so whichever of 0x1A and 0x1C is applied last
                // decides that flag.
                case 0x1c:// 强劲制冷
                    mFuncs.strongCool = data[0] == 1;
                    break;
                case 0x19:// 电辅热
                    mFuncs.dianfure = data[0] == 1;
                    break;
                case 0x17:// 巢处理功能 data :0x00 没有巢功能
                    // 1 and 2 both mean check only, 3 means change needed only, 4 means both, and
                    // 0 clears both; other values change nothing.
                    switch (data[0]){
                        case 0x00:
                            mFuncs.nestCheck = false;
                            mFuncs.nestNeedChange = false;
                            break;
                        case 0x01:
                            mFuncs.nestCheck = true;
                            mFuncs.nestNeedChange = false;
                            break;
                        case 0x02:
                            mFuncs.nestCheck = true;
                            mFuncs.nestNeedChange = false;
                            break;
                        case 0x03:
                            mFuncs.nestCheck = false;
                            mFuncs.nestNeedChange = true;
                            break;
                        case 0x04:
                            mFuncs.nestCheck = true;
                            mFuncs.nestNeedChange = true;
                            break;
                        default:
                            break;
                    }
                    Log.d("rawData", "nest = " + mFuncs.nestCheck);
                    break;
                // The flag is inverted: a data byte of 0 means the unit can switch temperature
                // scales.
                case 0x22://能否转换温标
                    mFuncs.unitChangeable =  data[0] ==0;
                    Log.d("rawData", "dealing unitChangeable = " + mFuncs.unitChangeable);
                default:
                    break;
            }
        }
    }


    public B5Response(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void DataReceive(String paramString) {
    }

}

/*
 * Decides which air-conditioner functions a unit supports from its serial string by parsing
 * characters 3 through 10 as an integer and matching it against six fixed values. hasTargetSN only
 * reports whether the code is one of those six. getFuncs adjusts a shared AirConditionerFuncs
 * instance for the matching value and leaves that instance's constructor defaults in place for any
 * other value.
 */
package com.example.mideaoem.api.funcs;

import android.util.Log;

public class AirConditionerFuncSN {
    String SN;

    AirConditionerFuncs funcs = new AirConditionerFuncs();

    public AirConditionerFuncSN(String SN){
        this.SN = SN;
    }

    //判断是否含有目标值
    public static boolean hasTargetSN(String sn){

        int value = 0;
        try {

            // Takes the eight characters at indexes 3 to 10. A string shorter than 11 characters
            // or a non-numeric slice throws, is caught, and leaves value at 0, which falls to the
            // default and returns false.
            value = Integer.parseInt(sn.substring(3,11));

        } catch (Exception e) {

            e.printStackTrace();
        }
        switch (value){
            case 9000010:
            case 9000020:
            case 40000010:
            case 40000020:
            case 80000010:
            case 80000020:
                return true;
            default:
                return false;
        }

    }

    /**
     * Each call writes into and returns the same funcs object, so flags set by one call stay until
     * a later case overwrites them. For example, "40000020" at indexes 3 to 10 sets five flags
     * true and eco false but leaves auto as it was.
     */
    public AirConditionerFuncs getFuncs() {

        int value = 0;
        try {
            String resultcode = SN.substring(3,11);
            Log.d("CurrItem", "value = " + value + "   " + resultcode);


            value = Integer.parseInt(resultcode);

        } catch (Exception e) {

            e.printStackTrace();
        }

        Log.d("CurrItem", "value = " + value);

        switch (value){
            case 9000010:
                funcs.unitChangeable = funcs.eco = true;
                funcs.eightHot = funcs.mutilTemp = funcs.hot = funcs.auto = funcs.dry = false;
                break;
            case 9000020:
                funcs.unitChangeable = funcs.auto = funcs.dry = funcs.eco = true;
                funcs.eightHot = funcs.mutilTemp = funcs.hot = false;
                break;
            case 40000010:
                funcs.eightHot = funcs.mutilTemp = funcs.unitChangeable = funcs.hot = funcs.auto = funcs.dry = funcs.eco = true;
                break;
            case 40000020:
                funcs.eightHot = funcs.mutilTemp = funcs.unitChangeable = funcs.hot = funcs.dry = true;
                funcs.eco = false;
                break;
            case 80000010:
                funcs.auto = funcs.dry = true;
                funcs.eightHot = funcs.mutilTemp = funcs.unitChangeable = funcs.hot = funcs.eco = false;
                break;
            case 80000020:
                funcs.mutilTemp = funcs.hot = funcs.dry = true;
                funcs.eightHot = funcs.unitChangeable = funcs.eco = false;
                break;
        }
        return funcs;
    }

}

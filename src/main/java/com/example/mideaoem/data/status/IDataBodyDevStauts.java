/*
 * Device-status codes added to the base flags: set temperatures, unit choice, fan speeds,
 * operating modes and week, month and year power periods. They are all plain static constants with
 * no behaviour.
 */
package com.example.mideaoem.data.status;

public class IDataBodyDevStauts  extends IDataBody{
    /*************************ACBody本体状态***************************/
    //温度17-30
   
    public static final byte TEMPRETURE_17 = 1;
    /**
     * Temperature codes run from 1 to 14, one per degree, so a code is the degree minus 16. For
     * example, 24 degrees is 8 and 30 is 14.
     */
    public static final byte TEMPRETURE_18 = 2;
    public static final byte TEMPRETURE_19 = 3;
    public static final byte TEMPRETURE_20 = 4;
    public static final byte TEMPRETURE_21 = 5;
    public static final byte TEMPRETURE_22 = 6;
    public static final byte TEMPRETURE_23 = 7;
    public static final byte TEMPRETURE_24 = 8;
    public static final byte TEMPRETURE_25 = 9;
    public static final byte TEMPRETURE_26 = 10;
    public static final byte TEMPRETURE_27 = 11;
    public static final byte TEMPRETURE_28 = 12;
    public static final byte TEMPRETURE_29 = 13;
    public static final byte TEMPRETURE_30 = 14;
  //摄氏度   华氏度
    public static final int TEMPERATURE_Celsius = 0;     
    /**
     * The unit selectors are int, not byte, unlike the other status codes.
     */
    public static final int TEMPERATURE_Fahrenheit = 1;
    
  //风速定速值
    public static final byte WIND_SPEED_AUTO = 102;
    /**
     * 0x65 is 101, one below WIND_SPEED_AUTO, so the two are distinct values. The fixed speeds
     * below step down by 20, from 80 to 20.
     */
    public static final byte WIND_SPEED_FIXED = 0x65;
    public static final byte WIND_SPEED_HIGH = 80;
    public static final byte WIND_SPEED_MIDDLE = 60;
    public static final byte WIND_SPEED_LOW = 40;
    public static final byte WIND_SPEED_MUTE = 20;
  //风速范围值
    public static final byte WIND_SPEED_RANGE_HIGH = 100;
    public static final byte WIND_SPEED_RANGE_MIDDLE = 80;
    public static final byte WIND_SPEED_RANGE_LOW = 50;


    public static final byte MODE_AUTO = 1;
    public static final byte MODE_COLD = 2;
    public static final byte MODE_DRY = 3;
    public static final byte MODE_HEAT = 4;
    public static final byte MODE_WIND = 5;


    public static final int POWER_WEEK = 1;
    public static final int POWER_MONTH = 2;
    public static final int POWER_YEAR = 3;


}

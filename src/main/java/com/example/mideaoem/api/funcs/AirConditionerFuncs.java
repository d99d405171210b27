/*
 * Holds per-unit feature flags for an air conditioner, plus a hotcold category derived from them.
 * The flags start from fixed defaults and can be filled from a JSON string, reset in bulk by the
 * enable and base helpers, or switched to one of four cooling/heating profiles through chainable
 * methods. toString writes the keys the JSON constructor reads, so its output can be fed back in.
 * On that round trip, fields left out of the string, such as turbo and mutilTemp, return to their
 * defaults, and hotcold is recomputed from the flags.
 */
package com.example.mideaoem.api.funcs;

import org.json.JSONObject;

public class AirConditionerFuncs {

    public static final int COLD_AC = 0;//单冷
    public static final int COLDHOT_AC = 1;//冷暖
    public static final int HOT_AC = 2;//纯暖
    public static final int COLD_AC_SUB = 3;//单冷副机
    private boolean power ;
    private boolean mode ;
    private boolean temperature ;
    private boolean windSpeed;
    private boolean airCheck ;
    private boolean indoor_temperature;
    private boolean turbo ;
    private boolean outdoor_temperature;
    public boolean updownFan ;
    public boolean unitChangeable ;
    public boolean eco ;
    public boolean special_eco;
    public boolean leftrightFan;
    public boolean eightHot ;
    public boolean cool ;
    public boolean hot ;
    public boolean dry;
    public boolean auto;
    private boolean wind;
    public boolean mutilTemp ;
    public boolean powerCal ;
    public boolean nestCheck;
    public boolean nestNeedChange;
    private boolean dishui;
    public boolean dianfure;
    public boolean strongHot;//强力制热
    public boolean strongCool;//强力制冷
    public boolean selfcheck;//手动自检

    //冷暖兼容
    public int hotcold;//0.单冷，1.冷暖 2.纯暖  3.单冷副机

    public AirConditionerFuncs() {
        power = true;
        mode = true;
        temperature = true;
        windSpeed = true;
        airCheck = false;
        indoor_temperature = false;//室内温度
        turbo = false;
        outdoor_temperature = false;//室外温度
        updownFan = false;//上下扫风
        unitChangeable = false;//单位切换
        eco = false;
        special_eco=false;//精细ECO
        leftrightFan = true;//左右扫风
        eightHot = false;
        cool = true;
        hot = true;
        dry = true;
        auto = true;
        wind = true;
        mutilTemp = true;//除湿多段功能
        powerCal = false;
        nestCheck = true;
        nestNeedChange = true;
        dishui = false;
        dianfure = false;
        strongHot = false;
        strongCool = true;
        selfcheck = true;
    }

    /**
     * Starts from the same defaults as the no-argument constructor, then reads sixteen keys from
     * sn8 as a JSON object. getBoolean and getInt throw on unparseable text or a missing or
     * mistyped key, which stops reading at that key and calls everythingEnable. That call
     * overrides most flags already read; powerCal and special_eco keep any value parsed before the
     * failure, and hotcold stays 0.
     */
    public AirConditionerFuncs(String sn8) {
        power = true;
        mode = true;
        temperature = true;
        windSpeed = true;
        airCheck = false;
        indoor_temperature = false;//室内温度
        turbo = false;
        outdoor_temperature = false;//室外温度
        updownFan = false;//上下扫风
        unitChangeable = false;//单位切换
        eco = false;
        special_eco=false;//精细ECO
        leftrightFan = true;//左右扫风
        eightHot = false;
        cool = true;
        hot = true;
        dry = true;
        auto = true;
        wind = true;
        mutilTemp = true;//除湿多段功能
        powerCal = false;
        nestCheck = true;
        nestNeedChange = true;
        dishui = false;
        dianfure = false;
        strongHot = false;
        strongCool = true;
        selfcheck = true;

        if(sn8.equals("")){}

        try {
            JSONObject metaJO = new JSONObject(sn8);
            eco = metaJO.getBoolean("eco");
            eightHot = metaJO.getBoolean("eightHot");
            cool = metaJO.getBoolean("cool");
            hot = metaJO.getBoolean("hot");
            leftrightFan = metaJO.getBoolean("leftrightFan");
            powerCal = metaJO.getBoolean("powerCal");
            nestCheck = metaJO.getBoolean("nestCheck");
            dry = metaJO.getBoolean("dry");
            strongHot = metaJO.getBoolean("strongHot");
            dianfure = metaJO.getBoolean("dianfure");
            auto = metaJO.getBoolean("auto");
            updownFan = metaJO.getBoolean("updownFan");
            strongCool = metaJO.getBoolean("strongCool");
            unitChangeable = metaJO.getBoolean("unitChangeable");
            special_eco= metaJO.getBoolean("special_eco");
            // Whenever parsing gets this far, the stored value is replaced by the derivation
            // below, so this key only has to exist as an int.
            hotcold=metaJO.getInt("hotcold");

            // Any cooling or drying plus any heating gives COLDHOT_AC; cooling or drying without
            // heating gives COLD_AC if auto is on, else COLD_AC_SUB; no cooling or drying gives
            // HOT_AC. Example: cool=false, dry=true, hot=false, eightHot=false, auto=false gives
            // 3.
            if(cool||dry){
                if(hot||eightHot)
                    hotcold=COLDHOT_AC;
                else{
                    if(auto)
                        hotcold=COLD_AC;
                    else
                        hotcold=COLD_AC_SUB;
                }
            }else{
                hotcold=HOT_AC;
            }

        } catch (Exception e) {
            everythingEnable();
            e.printStackTrace();
        }
        try {
            // selfcheck is parsed separately, so a string without it still counts as complete for
            // the block above; if it is missing here, it falls back to true.
            JSONObject selfcheckJO = new JSONObject(sn8);
            selfcheck = selfcheckJO.getBoolean("selfcheck");
        } catch (Exception e) {
            selfcheck = true;
            e.printStackTrace();
        }

    }
    /**
     * Switches off the listed flags but leaves special_eco, strongCool, selfcheck and dishui as
     * they were.
     */
    private void everythingDisable(){
        //默认关闭所有
        power = false;
        mode = false;
        temperature = false;
        windSpeed = false;
        airCheck = false;
        indoor_temperature = false;//室内温度
        turbo = false;
        outdoor_temperature = false;//室外温度
        updownFan = false;//上下扫风
        unitChangeable = false;//单位切换
        eco = false;
        leftrightFan = false;//左右扫风
        eightHot = false;//8度不允许
        cool = false;
        hot = false;
        dry = false;
        auto = false;
        wind = false;
        mutilTemp = false;//多段除湿
        powerCal = false;//电能计量
        nestCheck = false;//睡眠检测
        dianfure = false;//电辅热
        strongHot = false;//强劲制热
    }
    /**
     * Turns every flag on except special_eco, powerCal, selfcheck and dishui, which are left
     * unchanged; the JSON constructor uses this as its fallback.
     */
    public void everythingEnable(){
        power = true;
        mode = true;
        temperature = true;
        windSpeed = true;
        airCheck = true;
        indoor_temperature = true;//室内温度
        turbo = true;
        outdoor_temperature = true;//室外温度
        updownFan = true;//上下扫风
        unitChangeable = true;//单位切换
        eco = true;
        leftrightFan = true;//左右扫风
        eightHot = true;
        cool = true;
        hot = true;
        dry = true;
        auto = true;
        wind = true;
        mutilTemp = true;//多段除湿
        nestCheck = true;//睡眠检测
        dianfure = true;//电辅热
        strongHot = true;//强劲制热
        strongCool = true;//强力制冷
    }

    public int getDeviceType(){
        return hotcold;
    }


    /**
     * Resets to a basic set with core controls, turbo, unit switching and all modes on, and swing,
     * ECO and self-check off. special_eco, nestCheck, dianfure, strongHot and hotcold are not
     * touched.
     */
    public void setBaseFunc(){
        power = true;
        mode = true;
        temperature = true;
        windSpeed = true;
        airCheck = false;
        indoor_temperature = false;//室内温度
        turbo = true;
        outdoor_temperature = false;//室外温度
        updownFan = false;//上下扫风
        unitChangeable = true;//单位切换
        eco = false;
        leftrightFan = false;//左右扫风
        eightHot = false;
        cool = true;//是否可以制冷
        hot = true;//是否可以制热
        dry = true;
        auto = true;
        wind = true;
        mutilTemp = true;//多段除湿
        selfcheck = false;//手动自检
        powerCal = false;//电能计量
        strongCool=true;
    }

    /**
     * The four profile methods set the same ten flags and differ only in auto, cool, dry, hot and
     * eightHot. Each returns this so calls can chain, and none updates hotcold. Their mode
     * patterns are the ones the JSON constructor maps to COLDHOT_AC, COLD_AC, COLD_AC_SUB and
     * HOT_AC respectively.
     */
    public AirConditionerFuncs toAllEnable(){
        auto=true;
        hot=true;
        eightHot=true;
        cool=true;
        dry=true;
        eco=true;
        leftrightFan=true;
        unitChangeable=true;
        turbo=true;
        strongCool=true;
        return this;
    }

    public AirConditionerFuncs toOnlyCool(){
        auto=true;
        hot=false;
        eightHot=false;
        cool=true;
        dry=true;
        eco=true;
        leftrightFan=true;
        unitChangeable=true;
        turbo=true;
        strongCool=true;
        return this;
    }
    public AirConditionerFuncs toSubCool(){
        auto=false;
        hot=false;
        eightHot=false;
        cool=true;
        dry=false;
        eco=true;
        leftrightFan=true;
        unitChangeable=true;
        turbo=true;
        strongCool=true;
        return this;
    }
    public AirConditionerFuncs toOnlyHot(){
        auto=true;
        cool=false;
        dry=false;
        hot=true;
        eightHot=true;
        eco=true;
        leftrightFan=true;
        unitChangeable=true;
        turbo=true;
        strongCool=true;
        return this;
    }

    /**
     * Builds the JSON by hand; booleans and the int print as bare literals, so the result parses
     * with the JSON constructor above.
     */
    @Override
    public String toString() {
        return "{" +
                "\"eco\":" + eco +
                ",\"eightHot\":" + eightHot +
                ",\"cool\":" + cool +
                ",\"auto\":" + auto +
                ",\"hot\":" + hot +
                ",\"dry\":" + dry +
                ",\"leftrightFan\":" + leftrightFan +
                ",\"powerCal\":" + powerCal +
                ",\"nestCheck\":" + nestCheck +
                ",\"strongHot\":" + strongHot +
                ",\"dianfure\":" + dianfure +
                ",\"selfcheck\":" + selfcheck +
                ",\"updownFan\":" + updownFan +
                ",\"strongCool\":" + strongCool +
                ",\"unitChangeable\":" + unitChangeable +
                ",\"special_eco\":" + special_eco +
                ",\"hotcold\":" + hotcold +
                '}';
    }
}

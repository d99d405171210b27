/*
 * Holds app-wide state as public static fields with no methods, so any class can read or overwrite
 * the current session, user, family, selected device, latest command and status objects, on/off
 * schedules and sleep curves. No value is reset here; each keeps whatever a caller last assigned.
 */
package com.example.mideatest.network;

import com.example.mideaoem.api.funcs.AirConditionerFuncs;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.dehumidificator.DeHumidification;
import com.branoro.api.command.humidificator.Humidification;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.bean.command.CmdB5;
import com.example.mideaoem.model.FamilyInfo;
import com.example.mideaoem.model.User;
import com.example.mideaoem.model.UserInfo;
import com.branoro.ai.airconditon.adapter.MyWifiScanResult;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;

public class Content {
  /**
   * Separate from userinfo below; the two names differ only in letter case and hold independent
   * references.
   */
  public static UserInfo userInfo;
  public static String AccessToken;
  public static String SessionID;
  public static User currUser;
  public static FamilyInfo currFamily;
  public static ApplianceInfo currDevice;
  /**
   * Starts false.
   */
  public static boolean isfunctionback = false;
  public static MyWifiScanResult currDeviceScanResult;
  public static CmdB5 acCmdB5;
  public static UserInfo userinfo;
  public static String set_on_week;
  public static String set_off_week;
  /**
   * These two repeat flags start false until assigned.
   */
  public static boolean set_off_week_is_repeat;
  public static boolean set_on_week_is_repeat;
  public static String on_week;
  public static String off_week;
  public static DeviceAppoint on_appoint;
  public static DeviceAppoint off_appoint;
  public static String homeGroupID;
  //虚拟空调的控制参数
  public static boolean isVirtual = false;
  /**
   * Defaults: power on, mode 1, fan 3, and every boolean toggle below off.
   */
  public static boolean isVirtual_power = true;
  public static int isVirtual_mode = 1;
  public static int isVirtual_fan = 3;
  public static boolean isVirtual_tubro = false;
  public static boolean isVirtual_leftright = false;
  public static boolean isVirtual_updown = false;
  public static boolean isVirtual_eco =false;
  public static boolean isVirtual_fa =false;
  public static boolean isVirtual_8heat =false;
  /**
   * These curves stay null until some caller assigns them.
   */
  public static CurveSleep isVirtual_youngCurve;
  public static CurveSleep isVirtual_olderCurve;
  public static CurveSleep isVirtual_childrenCurve;
  public static CurveSleep isVirtual_editCurve;


  //设备状态机
  public static DeviceStatus currstatus;
  public static DeHumidification currdeHumi;
  public static Humidification currHumi;

  //curve
  public static CurveSleep currCurve;
  public static CurveSleep set_currCurve;
  /**
   * Null until assigned; no length is fixed here.
   */
  public static CurveSleep[] curves;

  //devicelist的大小；
  public static int device_size;
  //设备列表功能项
  public static AirConditionerFuncs currFuncs;
}

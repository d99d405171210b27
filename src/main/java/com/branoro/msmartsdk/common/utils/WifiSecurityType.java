/*
 * Sorts a Wi-Fi capabilities string, read from an Android ScanResult or passed in directly, into
 * one of three coarse security classes by substring checks.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

public enum WifiSecurityType
{
  NONE, WEP, WPA;

  /**
   * Reads scanResult.capabilities directly, so a null scanResult or a null capabilities field
   * throws NullPointerException.
   */
  public static WifiSecurityType getScanResultSecurity(ScanResult scanResult)
  {
    String capabilities = scanResult.capabilities;
    WifiSecurityType securityType;
    // WEP is tested first, so a string naming both WEP and WPA yields WEP; any string containing
    // WPA2 also contains WPA, so the first test of the second branch alone decides it.
    if (capabilities.contains("WEP"))
    {
      securityType = WifiSecurityType.WEP;
    }
    else if (capabilities.contains("WPA") || capabilities.contains("WPA2"))
    {
      securityType = WifiSecurityType.WPA;
    }
    else
    {
      securityType = WifiSecurityType.NONE;
    }
    return securityType;
  }

  /**
   * Same checks as the ScanResult overload; a null string throws NullPointerException.
   */
  public static WifiSecurityType getScanResultSecurity(String capabilities)
  {
    WifiSecurityType securityType;
    if (capabilities.contains("WEP"))
    {
      securityType = WifiSecurityType.WEP;
    }
    else if (capabilities.contains("WPA") || capabilities.contains("WPA2"))
    {
      securityType = WifiSecurityType.WPA;
    }
    else
    {
      securityType = WifiSecurityType.NONE;
    }
    return securityType;
  }
}

/*
 * Holds one Wi-Fi scan entry, starting with empty strings and zeros so that no field is null.
 */
package com.branoro.ai.airconditon.adapter;

public class MyWifiScanResult {
	public String BSSID;
	public String SSID;
	public String capabilities;
	public int level;
	public int frequency;
	
	public MyWifiScanResult(){
		this.BSSID="";
		this.SSID="";
		this.capabilities="";
		this.level=0;
		this.frequency=0;
	}
	

}

/*
 * Holds one Wi-Fi module firmware version record, built empty, copied from another record or
 * started from a URL. getBodyData turns its fields into a comma-separated string of two-digit
 * decimals.
 */
package com.branoro.msmartsdk.middleware.device.update;

public class DataDeviceWifiFirmwareVersion {
	
	public static final int FRAME_SIZE = 512;
	
	public byte hasNewVersion;
	public byte functionCode;
	public short hardwareAndProtocol;
	public byte version;
	public byte release_year;
	public byte release_weeks;
	public int framesOfFirmware;
	public String firmwareUrl = "";
	
	
	public DataDeviceWifiFirmwareVersion() {
		
	}
	
	public DataDeviceWifiFirmwareVersion(DataDeviceWifiFirmwareVersion copy) {
		this.firmwareUrl = copy.firmwareUrl;
		this.hasNewVersion = copy.hasNewVersion;
		this.framesOfFirmware = copy.framesOfFirmware;
		this.functionCode = copy.functionCode;
		this.hardwareAndProtocol = copy.hardwareAndProtocol;
		this.version = copy.version;
		this.release_weeks = copy.release_weeks;
		this.release_year = copy.release_year;
	}

	/**
	 * A null URL keeps the empty-string default, so firmwareUrl is never null after this
	 * constructor.
	 */
	public DataDeviceWifiFirmwareVersion(String url){
		if(url != null) {
			firmwareUrl = url;
		}
	}
	
	/**
	 * Emits 20 fields: six value fields, then fourteen zeros, each padded to at least two decimal
	 * digits and separated by commas. hardwareAndProtocol is split into its hundreds and the
	 * remainder, so 1203 gives "12,03,".
	 */
	public String getBodyData(){
		StringBuffer temp = new StringBuffer();
		temp.append(String.format("%02d,", functionCode));
		temp.append(String.format("%02d,", (byte)(hardwareAndProtocol / 100)));
		temp.append(String.format("%02d,", (byte)(hardwareAndProtocol % 100)));
		temp.append(String.format("%02d,", version));
		temp.append(String.format("%02d,", release_year));
		temp.append(String.format("%02d,", release_weeks));

		for(int i = 0 ; i < 13; i++)
			temp.append(String.format("%02d,", 0));
		
		temp.append(String.format("%02d", 0));
		
		return temp.toString();
	}
	
	@Override
	public String toString() {
		StringBuffer temp = new StringBuffer("DataDeviceWifiFirmwareVersion:");
		temp.append("functionCode:").append(String.valueOf(functionCode)).append(",");
		temp.append("hardwareAndProtocol:").append(String.valueOf(hardwareAndProtocol)).append(",");
		temp.append("version:").append(String.valueOf(version)).append(",");
		temp.append("release_year:").append(String.valueOf(release_year)).append(",");
		temp.append("release_weeks:").append(String.valueOf(release_weeks)).append(",");
		temp.append("firmwareUrl:").append(firmwareUrl);
		
		return temp.toString();
	}

}

/*
 * Wraps a Device entity and adds in-memory connection and binding state for one appliance. Name,
 * SN, type, subtype, protocol, SSID, description, online flags and device ID are read and written
 * straight through the wrapped Device. IP, port, MAC, activation, identification settings, family
 * ID and the binding fields live only on this object, so they are not part of the entity returned
 * by getDeviceEntity. The device ID is kept in decimal form: setDeviceId converts a 12-character
 * hex ID to decimal, and getHexDeviceId converts it back on demand.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataDevice implements Serializable {
	public static final String INVALID_NAME = "unknown";
	
    public static final String NOT_ACTIVATED = "0";
    public static final String ACTIVATED = "1";
    /**
     * Stored on the wrapper rather than in the Device entity; only setActivateStatus changes it.
     */
    private boolean isActivated;
    
    public static final String OFFLINE = "0";
	public static final String ONLINE = "1";
    
	private int mIdentificationTimeOut;
	private int mIdentificationType;
	/**
	 * Starts at DataFamily.INVALID_FAMILY_ID (-1) until setFamilyId assigns a real family.
	 */
	private Long mFamilyId = DataFamily.INVALID_FAMILY_ID;
	private byte[] mMAC;
	private String mIP = "";
	private int mPort;
	private static final String TAG = "DataDevice";
	
	private String bindUserNickName;
	private long bindUserId;
	private String pushMessage;
	private int mConfigureType;
	
	private String randomCode;
	
	/**
	 * Boxes the primitive field, so the result is 0 rather than null before setBindUserId is
	 * called.
	 */
	public Long getBindUserId() {
		return bindUserId;
	}
	public String getBindUserNickName() {
		return bindUserNickName;
	}
	public void setBindUserId(long bindUserId) {
		this.bindUserId = bindUserId;
	}
	public void setBindUserNickName(String bindUserNickName) {
		this.bindUserNickName = bindUserNickName;
	}
	public String getPushMessage() {
		return pushMessage;
	}
	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}
	public int getConfigureType() {
		return mConfigureType;
	}
	public void setConfigureType(int mConfigureType) {
		this.mConfigureType = mConfigureType;
	}
	public String getRandomCode() {
		return randomCode;
	}
	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}
	
	/**
	 * Tests the decimal form of the ID, so an ID given to setDeviceId as 12-character hex is
	 * checked after its conversion to decimal.
	 */
	public boolean isTemporaryDeviceId(){
		return getDecDeviceId().startsWith("28") ? true : false;
	}
	
	/**
	 * Assigned by every constructor; the delegating accessors below dereference it without a null
	 * check.
	 */
	private Device mDevice;
	public String getDecDeviceId(){
		return mDevice.getDevice_id();		
	}
	
	/**
	 * A stored ID of "0" maps to a fixed string of twelve zeros instead of going through
	 * Util.decToHexString; any other value is converted by that utility, mirroring the
	 * hex-to-decimal step in setDeviceId.
	 */
	public String getHexDeviceId(){
		String deviceId;
		if(getDecDeviceId().equals("0")){
			deviceId = "000000000000";
		}
		else{
			deviceId = Util.decToHexString(getDecDeviceId());
		}
		return deviceId;
	}
	
	/**
	 * A null entity description is reported as "", which is also what toString and the copy
	 * constructor receive.
	 */
	public String getDescription(){
		String description;
		if(mDevice.getDevice_description() == null){
			description = "";
		}
		else{
			description = mDevice.getDevice_description();
		}
		return description;
	}
	
	public int getIdentificationTimeOut(){
		return mIdentificationTimeOut;
	}
	
	/**
	 * Maps stored value 0 to 6105 and 1 to 6106, and passes every other value through. Already
	 * mapped values stay the same, so storing 6105 and reading it back gives 6105 again.
	 */
	public int getIdentificationType(){
	    if(mIdentificationType ==0){
	        return 6105;
	    }else if (mIdentificationType == 1){
	        return 6106;
        }else {
            return mIdentificationType;
        }
	}
   
	public byte[] getMAC(){
		return mMAC;
	}
	
	public String getIP(){
		return mIP;
	}
	
	public int getPort(){
		return mPort;
	}
	
	public boolean isLanOnline(){
		return mDevice.getIs_lan_online();
	}
	
	public boolean isWanOnline(){
		return mDevice.getIs_wan_online();
	}
	
	public boolean isActivated(){
		return isActivated;
	}
	
	/**
	 * True if either the LAN flag or the WAN flag in the entity is set.
	 */
	public boolean isOnline(){
		return (mDevice.getIs_lan_online() || mDevice.getIs_wan_online());
	}
	
    public String getName() {	    
        return mDevice.getDevice_name();
    }
     
    public String getSN() {
        return mDevice.getDevice_sn();
    }
    
    public Long getFamilyId(){
    	return mFamilyId;
    }
    
    public byte getProtocolVersion(){
        return mDevice.getDevice_protocol_version();
    }
    
    public short getSubType(){
        return mDevice.getDevice_sub_type();
    }
    
    public byte getType(){
        return mDevice.getDevice_type();
    }
    
    public String getSSID(){
    	return mDevice.getDevice_ssid();
    }
    
    public void setActivateStatus(boolean status){
        this.isActivated = status;
    }
    
    public void setLanOnlineStatus(boolean status){
    	mDevice.setIs_lan_online(status);
    }
    
    public void setWanOnlineStatus(boolean status){
    	mDevice.setIs_wan_online(status);
    }
    
    public void setIdentificationTimeOut(int time){
    	mIdentificationTimeOut = time;
    }
    
    public void setIdentificationType(int type){
    	mIdentificationType = type;
    }
    
    public void setDescription(String description){
    	mDevice.setDevice_description(description);
    }
    
    /**
     * 设置设备ID
     * @param strDeviceId 设备ID(10进制or16进制，自适应)
     */
    public void setDeviceId(String strDeviceId) {
    	// Null or empty input is logged and ignored, so the previous ID stays in place.
    	if(TextUtils.isEmpty(strDeviceId)){
    		LogUtils.e(TAG, "set device id failed! device is invalid");
    		return;
    	}
    	
    	String strDeviceId10 = strDeviceId;
    	// 16进制转换为10进制
    	if(strDeviceId.length() == 12){
    		strDeviceId10 = Util.hexToDecString(strDeviceId);
        }
    	
    	mDevice.setDevice_id(strDeviceId10);
    }
    
    public void setSN(String sn){
    	mDevice.setDevice_sn(sn);
    }
    
    public void setMAC(byte[] mac){
    	mMAC = mac;
    }
    
    public void setName(String name){
    	mDevice.setDevice_name(name);
    }
    
    public void setType(byte type){
        mDevice.setDevice_type(type);
    }
    
    public void setSubType(short subType){
    	mDevice.setDevice_sub_type(subType);
    }
    
    public void setProtocolVersion(byte protocolVersion){
    	mDevice.setDevice_protocol_version(protocolVersion);
    }
    
    public void setSSID(String ssid){
    	mDevice.setDevice_ssid(ssid);
    }
    
    public void setIP(String ip){
    	mIP = ip;
    }
    
    public void setPort(int port){
    	mPort = port;
    }
    
    public void setFamilyId(Long familyId){
    	mFamilyId = familyId;
    }
    
	/**
	 * Creates an empty Device so the delegating setters have a target.
	 */
	public DataDevice(){
        mDevice = new Device();
    }
	
	/**
	 * Keeps the given entity by reference, so this wrapper's setters write into that same object.
	 */
	public DataDevice(Device device){
		mDevice = device;
	}

	/**
	 * Builds a new Device from the source entity's fields, so later setters on the copy do not
	 * touch the source's entity. It then reapplies values through the setters, which is how IP,
	 * port, activation and the identification settings are copied. MAC, family ID, bind user, push
	 * message, configure type and random code keep their defaults.
	 */
	public DataDevice(DataDevice mDevice2) {
		
		Device device = mDevice2.getDeviceEntity();
		Device device_copy = new Device(
				device.getId(), 
				device.getDevice_sn(),
				device.getDevice_id(),
				device.getDevice_name(),
				device.getDevice_ssid(),
				device.getDevice_type(),
				device.getDevice_protocol_version(),
				device.getDevice_sub_type(),
				device.getIs_lan_online(),
				device.getIs_wan_online(),
				device.getDevice_description());
		
		mDevice = device_copy;
		
		setIP(mDevice2.getIP());
		setPort(mDevice2.getPort());
		setLanOnlineStatus(mDevice2.isLanOnline());
		setWanOnlineStatus(mDevice2.isWanOnline());
		setDeviceId(mDevice2.getDecDeviceId());
		setSSID(mDevice2.getSSID());
        setActivateStatus(mDevice2.isActivated());
        setDescription(mDevice2.getDescription());
        setIdentificationTimeOut(mDevice2.getIdentificationTimeOut());
        // Copies the mapped value, so a source storing 0 gives the copy a stored 6105;
        // getIdentificationType returns 6105 on both.
        setIdentificationType(mDevice2.getIdentificationType());
        setName(mDevice2.getName());
        setProtocolVersion(mDevice2.getProtocolVersion());
        setSN(mDevice2.getSN());
        setSubType(mDevice2.getSubType());
        setType(mDevice2.getType());
	}

	public Device getDeviceEntity() {
		return mDevice;
	}

	@Override
	public String toString() {
		// Renders Type in hex through Util.byteToHexString. Identification type appears in its
		// mapped form and description in its null-to-"" form.
		return new ObjectToString("DataDevice").
		append("_id", mDevice.getId()).
		append("Name", getName()).
		append("SSID", getSSID()).
		append("SN", getSN()).
		append("DeviceId", getDecDeviceId()).
		append("Type", Util.byteToHexString(getType())).
		append("SubType", getSubType()).
		append("IP", getIP()).
		append("Port", getPort()).
		append("isLanOnline", isLanOnline()).
		append("isWanOnline", isWanOnline()).
		append("isActivated", isActivated()).
		append("mIdentificationTimeOut", getIdentificationTimeOut()).
		append("mIdentificationType", getIdentificationType()).
		append("mFamilyId", getFamilyId()).
		append("Description", getDescription()).
		append("randomCode", getRandomCode()).
		build();
		
	}
}

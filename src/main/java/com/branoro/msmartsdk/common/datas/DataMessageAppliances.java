/*
 * Extends the appliance header with a message body. Each constructor forwards the header values to
 * the matching DataHeaderAppliances constructor. The body is set only by the copy constructor, the
 * seven-argument constructor or setDataBody, and is null otherwise.
 */
package com.branoro.msmartsdk.common.datas;

public class DataMessageAppliances extends DataHeaderAppliances{	
	
	public static final String NAME = "DataMessageAppliances";
	public DataBodyAppliances mDataBody;
	
	public DataMessageAppliances(){
		super();
	}
	
	/**
	 * The source is header-only, so the new message starts with a null body.
	 */
	public DataMessageAppliances(DataHeaderAppliances msg){
		super(msg);
	}
	
	public DataMessageAppliances(DataMessageAppliances msg){
		super(msg);
		// Copies the body reference, not its contents, so both messages share one
		// DataBodyAppliances.
		mDataBody = msg.mDataBody;
	}
	
	public DataMessageAppliances(byte Type, short messageType) {
		super(Type, messageType);
	}
 
	public DataMessageAppliances(byte Type, String DeviceID, short messageType) {
		super(Type, DeviceID, messageType);
	}
	
	public DataMessageAppliances(byte Type, String DeviceID, byte DeviceProtocol, short DeviceSubType, short messageType) {
		super(Type, DeviceID, DeviceProtocol, DeviceSubType, messageType);
	}
	
	public DataMessageAppliances(byte Type, String DeviceID, byte DeviceProtocol, short DeviceSubType, short messageType, int messageId) {
		super(Type, DeviceID, DeviceProtocol, DeviceSubType, messageType, messageId);
	}
	
	public DataMessageAppliances(byte Type, String DeviceID, byte DeviceProtocol, short DeviceSubType, short messageType, int messageId, DataBodyAppliances mDataBody) {
		super(Type, DeviceID, DeviceProtocol, DeviceSubType, messageType, messageId);
		this.mDataBody = mDataBody;
	}
	
	/**
	 * Returns this, so the call can be chained right after a constructor.
	 */
	public DataMessageAppliances setDataBody(DataBodyAppliances body){
		this.mDataBody = body;
		return this;
	}
	
	@Override
	public String toString() {
		// Prints the body before the header text; a null body appears as "null".
		StringBuffer str = new StringBuffer("DataMessageAppliances<");
		str.append("mDataBody:").append(mDataBody);
		str.append(super.toString());
		str.append(">");
		return str.toString();
	}
}

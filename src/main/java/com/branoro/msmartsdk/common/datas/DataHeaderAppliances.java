/*
 * Adds a message type and a message ID to the device header fields inherited from DataAppliances:
 * type, ID, protocol and subtype. Every constructor passes its header values on to a superclass
 * constructor. The shorter forms pass protocol 0 and subtype 0, and all forms except the
 * six-argument one and the copy constructor set the message ID to 0. Both fields are public and
 * can be changed directly.
 */
package com.branoro.msmartsdk.common.datas;

public class DataHeaderAppliances extends DataAppliances implements IDataHeaderAppliances {

    public static final String NAME = "DataHeaderAppliances";

    /**
     * 消息类型
     */
    public static final String MESSAGE_TYPE = "DataHeaderAppliances_MessageType";

    public short mMessageType;

    /**
     * 消息Id
     */
    public static final String MESSAGE_ID = "DataHeaderAppliances_MessageId";

    public int mMessageId;

    public DataHeaderAppliances() {
        super();
    }

    public DataHeaderAppliances(DataHeaderAppliances msg) {
        // Reads the source's inherited and own fields and passes them to the six-argument
        // constructor, so the message ID is carried over.
        this(msg.mDeviceType, msg.mDeviceID, msg.mDeviceProtocol, msg.mDeviceSubType, msg.mMessageType, msg.mMessageId);
    }

    public DataHeaderAppliances(byte deviceType, short messageType) {
        // Passes a null device ID together with protocol 0 and subtype 0.
        super(deviceType, null, (byte) 0, (short) 0);
        mMessageType = messageType;
        mMessageId = 0;
    }

    public DataHeaderAppliances(byte Type, String deviceID, short messageType) {
        super(Type, deviceID, (byte) 0, (short) 0);
        mMessageType = messageType;
        mMessageId = 0;
    }

    public DataHeaderAppliances(byte Type, String DeviceId, byte DeviceProtocol, short DeviceSubType, short messageType) {
        super(Type, DeviceId, DeviceProtocol, DeviceSubType);
        mMessageType = messageType;
        mMessageId = 0;
    }

    public DataHeaderAppliances(byte Type, String DeviceId, byte DeviceProtocol, short DeviceSubType, short messageType, int messageId) {
        super(Type, DeviceId, DeviceProtocol, DeviceSubType);
        mMessageType = messageType;
        mMessageId = messageId;
    }

    @Override
    public String toString() {
        // Appends this class's two fields with no separator between them, then the superclass
        // text. For example, type 3 and ID 0 give
        // "DataHeaderAppliances<mMessageType:3mMessageId:0", followed by the superclass string and
        // ">".
        StringBuffer str = new StringBuffer("DataHeaderAppliances<");
        str.append("mMessageType:").append(mMessageType);
        str.append("mMessageId:").append(mMessageId);
        str.append(super.toString());
        str.append(">");
        return str.toString();
    }

}

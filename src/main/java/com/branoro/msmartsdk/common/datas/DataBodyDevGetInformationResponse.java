/*
 * Parses a device information reply. It keeps the raw bytes and extracts the device type from byte
 * 1 and a 16-bit little-endian subtype from bytes 2 and 3.
 */
package com.branoro.msmartsdk.common.datas;

public class DataBodyDevGetInformationResponse extends DataBodyDevAppliances {
    
    public byte mData[];
    
    // 设备类型
    public byte mDeviceType;
    // 设备子类型
    public short mDeviceSubType;

    @Override
    public byte[] toBytes() {
        return mData;
    }

    @Override
    public DataBodyDevGetInformationResponse toObject(final byte[] bytes) {
        
        mData = bytes;
        
        // Replies shorter than 4 bytes are still stored in mData, but the type and subtype keep
        // their previous values.
        if (bytes == null || bytes.length < 4) {
            return this;
        }
        
        mDeviceType = bytes[1];
        
        // 子类型：bytes[3]为高字节，bytes[2]为低字节
        mDeviceSubType = (short) (bytes[3] << 8);
        // The mask stops the low byte from sign-extending. For bytes[3]=1 and bytes[2]=0x80:
        // 0x0100 | 0x80 = 0x0180 = 384. Without the mask, 0x80 would widen to 0xFF80 and overwrite
        // the high byte.
        mDeviceSubType |= (bytes[2] & 0xff);
        
        return this;
    }

}

/*
 * Contract for a message body: take a device status, encode it to bytes, decode from bytes.
 */
package com.example.mideaoem.data;

public interface DataBodyDevInterface {
    void setDataBodyStatus(BaseDevice mDeviceStatus);

    byte[] toBytes();

    Object toObject(byte[] buf);
}

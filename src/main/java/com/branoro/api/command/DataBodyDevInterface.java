/*
 * Contract for a frame body: encode to bytes, decode from bytes, and take its state from a
 * DeviceBean.
 */
package com.branoro.api.command;

import com.branoro.bean.base.DeviceBean;

/**
 * 工程包名com.midea.api.command
 */
public interface DataBodyDevInterface {
    byte[] toBytes();

    Object toObject(byte[] order);

    void setDataBodyStatus(DeviceBean bean);

}

/*
 * Contract for a one-byte protocol field: encode it to a byte, or decode it from one.
 */
package com.branoro.bean.base;

public abstract class BaseBean {
    public abstract byte toByte();

    public abstract BaseBean
    getBean(byte b);
}

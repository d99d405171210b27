/*
 * Declares one release step that takes no arguments and returns nothing.
 */
package com.branoro.msmartsdk.common.interfaces;

public interface IRelease {
    void release();
}

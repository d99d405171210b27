/*
 * Declares one initialize step that takes no arguments and returns nothing.
 */
package com.branoro.msmartsdk.common.interfaces;

public interface IInitialize {
    void initialize();
}

package com.branoro.api.command;

/**
 * 工程包名com.midea.api.command
 */
public class BaseDevice {
}

package com.branoro.msmartsdk.common.net.socket;

/**
 * Marker interface shared by channels, runners and the broadcast manager.
 */
public interface IResult {
}

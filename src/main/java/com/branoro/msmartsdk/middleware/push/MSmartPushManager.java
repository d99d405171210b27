package com.branoro.msmartsdk.middleware.push;

/**
 * Handles the cloud push messages the app hands to the SDK (user or family flavour).
 */
public interface MSmartPushManager {
    /** @return true when the message was recognised and handled */
    boolean handlePushMessage(String pushMessage);

    void release();
}

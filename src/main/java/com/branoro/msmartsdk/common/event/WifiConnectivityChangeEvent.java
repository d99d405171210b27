package com.branoro.msmartsdk.common.event;

/**
 * Event posted when the network connectivity changes; carries whether a connection is up.
 */
public class WifiConnectivityChangeEvent {
    private boolean connected;

    public WifiConnectivityChangeEvent(boolean isConnected) {
        connected = isConnected;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WifiConnectivityChangeEvent{");
        sb.append(" isConnected=").append(connected).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}

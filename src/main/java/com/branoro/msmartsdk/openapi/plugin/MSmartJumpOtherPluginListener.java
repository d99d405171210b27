package com.branoro.msmartsdk.openapi.plugin;

/**
 * Asks the host app to leave the current plugin page and open the one the page named (a call
 * path such as another plugin, or "UMengshare").
 */
public interface MSmartJumpOtherPluginListener {
    void JumpOtherPlugin(String callPath);
}

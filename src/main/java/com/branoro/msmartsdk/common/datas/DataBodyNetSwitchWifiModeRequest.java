/*
 * Builds the body of the Wi-Fi mode switch request: toBytes sends the mode field as the only body
 * byte, and toString logs it. DataBodyNetSwitchWifiModeResponse reads the resulting mode from the
 * first byte of the reply.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 切换基础wifi模式请求 (消息类型 0x81)<br>
 * The body is the one mode byte (2 = STA).
 */
public class DataBodyNetSwitchWifiModeRequest extends DataBodyNetAppliances {

    private static final long serialVersionUID = 1L;

    /**
     * 目标模式
     */
    public byte mode;

    @Override
    public byte[] toBytes() {
        // The mode is not checked; if it was never set, the body is the single byte 0.
        return new byte[] { mode };
    }

    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("DataBodyNetSwitchWifiModeRequest<");
        localStringBuilder.append("mode:");
        localStringBuilder.append(this.mode);
        localStringBuilder.append(super.toString());
        localStringBuilder.append(">");
        return localStringBuilder.toString();
    }

}

package com.branoro.msmartsdk.common.datas;

/**
 * 切换基础wifi模式应答 (消息类型 0x8081)<br>
 * The first body byte is the mode the module is in after the switch (2 = STA).
 */
public class DataBodyNetSwitchWifiModeResponse extends DataBodyNetAppliances {

    private static final long serialVersionUID = 1L;

    /**
     * 切换后的模式
     */
    public byte mode;

    public byte[] mData;

    @Override
    public byte[] toBytes() {
        return mData;
    }

    @Override
    public DataBodyNetSwitchWifiModeResponse toObject(byte[] bytes) {
        // Null or empty input leaves the previous mode, initially 0, and still returns this.
        mData = bytes;
        if (bytes != null && bytes.length > 0) {
            mode = bytes[0];
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("DataBodyNetSwitchWifiModeResponse<");
        localStringBuilder.append("mode:");
        localStringBuilder.append(this.mode);
        localStringBuilder.append(super.toString());
        localStringBuilder.append(">");
        return localStringBuilder.toString();
    }

}

package com.branoro.msmartsdk.common.datas;

/**
 * 相关接口：固件升级
 * 接口功能：请求Wifi模组重启结果响应
 */
public class DataBodyNetWifiFirmwareRebootResponse extends DataBodyNetAppliances {

    private byte mResult; //重启结果

    /**
     * get 重启结果
     * @return mResult
     */
    public byte getResult() {
        return mResult;
    }

    /**
     * 将字节数组转换成java对象
     * @param data
     * @return DataBodyNetWifiFirmwareRebootResponse
     */
    @Override
    public DataBodyNetWifiFirmwareRebootResponse toObject(byte[] data) {
        // Null or empty input leaves the previous result, initially 0, and still returns this.
        if(data != null && data.length > 0)
            mResult = data[0];
        return this;
    }
}

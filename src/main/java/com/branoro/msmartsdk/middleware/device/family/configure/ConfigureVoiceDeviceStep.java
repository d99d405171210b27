/*
 * Lists the eight sound-wave setup steps in run order. reportProgress reports ordinal()+1 out of
 * values().length, so reordering or adding constants changes what callers see. toString gives the
 * Chinese label used as the step description.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

/**
 * 声波配置设备的步骤
 */
public enum ConfigureVoiceDeviceStep {
    ENABLE_WIFI("打开WIFI"),                                    //1
    VOICE_BROADCAST("声波数据包"),                               //2
    GET_UDP_RESPONSE("得到UDP的响应"),                             //3
    WRITE_DEVICE_ID("写入设备ID"),                               //4
    GET_AO_INFORMATION("获取A0信息"),                            //5
    CHANNEL_IS_CREATE("建立设备链路"),                           //6
    INSERT_SQLITE("添加设备到数据库"),                            //7
    REMOVE_DEVICE_CHANNEL("删除设备链路");                       //8

    private String label;

    private ConfigureVoiceDeviceStep(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}

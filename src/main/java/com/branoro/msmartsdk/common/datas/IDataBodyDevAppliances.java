package com.branoro.msmartsdk.common.datas;

/**
 * 设备端 (0x20 透传) 报文的命令类型：设备报文体的第一个字节，用来选择解析类
 */
public interface IDataBodyDevAppliances {

    /**
     * 查询设备序列号
     */
    byte DEV_CMD_GET_SN = (byte) 0x07;

    /**
     * 查询设备信息 (A0)：设备类型与子类型
     */
    byte DEV_CMD_GET_INFORMATION = (byte) 0xA0;

}

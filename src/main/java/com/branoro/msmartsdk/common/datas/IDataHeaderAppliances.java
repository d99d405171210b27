/*
 * Collects short message-type codes for the appliance chip protocol, grouped into terminal login,
 * rf device, wifi configuration and firmware, heartbeat and local broadcast messages. A response
 * code is generally the request code with the 0x8000 flag added: 0x87 becomes 0x8087, and 0x43
 * becomes 0x8043. The codes are plain interface constants, so implementing or importing the
 * interface makes them available.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * Appliances (小家电) 芯片相关 message type
 */
public interface IDataHeaderAppliances {

    /**
     * As a signed short this is -32768. Every constant above 0x7FFF needs the (short) cast and
     * becomes negative; 0x8087, for instance, is stored as -32633. When comparing with an int read
     * from a frame, mask the constant with 0xFFFF first.
     */
    short MSG_TYPE_ADDEND = (short) 0x8000;// 该标识位置1，表示该帧为应答帧  1000000000000000b

    short MSG_TYPE_TERMINAL_INIT = (short) 0x01;//初始化
    short MSG_TYPE_TERMINAL_BIND = (short) 0x02;//绑定
    short MSG_TYPE_TERMINAL_LOGIN_REQUEST = (short) 0x03;//登陆请求
    short MSG_TYPE_TERMINAL_LOGIN_AUTHENTICATION = (short) 0x04;//登陆验证
    short MSG_TYPE_HANDSSHAKE_WITH_SERVER = (short) 0x05;//向服务器发送握手消息
    short MSG_TYPE_STOP_TERMINAL_SERVICE = (short) 0x06;//断开手机和服务器之间的连接
    short MSG_TYPE_CONFIRM_ACTIVITION_CODE = (short) 0x07;//手机端向服务器发送的确认激活码信息


    /******************** rf ***************************/
    short MSG_TYPE_DEV_MANAGE = 0x10;            //设备管理
    short MSG_TYPE_DEV_RUN_REPORT = 0x40;        //设备运行上报
    short MSG_TYPE_DEV_RUN_REPORT_NEED_RESP = 0x44;        //设备运行上报(需应答)
    short MSG_TYPE_CLIENT_DEV_OPERATION = 0x20;  //客户端操作
    short MSG_TYPE_CLIENT_DEV_STATUS = 0x21;     //客户端状态查询应答
    short MSG_TYPE_ASSIGN_RF_ID = 0x42;          //绑定ID
    short MSG_TYPE_ASSIGN_DEV_ID = 0x43;         //分配设备ID，和 MSG_TYPE_ASSIGN_RF_ID 关联
    short MSG_TYPE_CLIENT_TERMINAL_OPERATION = 0x30;
    short MSG_TYPE_SERVER_DEV_OPERATION = 0x60;


    /********************  wifi  **********************/
    // wifi模块配网
    short MSG_TYPE_WIFI_CONFIG = 0x68;                          //wifi配置
    short MSG_TYPE_NETWORK_CONFIG = 0x69;                       //配网
    short MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER = (short) 0x8C;   //设备识别开始计时器
    short MSG_TYPE_DEVICE_IDENTIFICATION_RESPONSE = (short) 0x8A;       //广播后设备识别应答
    /**
     * Equals MSG_TYPE_MSC_IDENTIFICATION (0x8B) with the 0x8000 flag set.
     */
    short MSG_TYPE_MSC_IDENTIFICATION_RESPONSE = (short) 0x808B;        //组播后模块识别应答
    short MSG_TYPE_MSC_IDENTIFICATION = (short) 0x8B;                   //组播后模块识别
    short MSG_TYPE_BROADCAST_REQUEST = (short) 0x92;                    //广播请求
    short MSG_TYPE_CONFIGURE_DEVICE_REQUEST = 0x70;                     //配置设备请求
    /**
     * Shares 0x808C with MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER_RESPONSE, so a switch cannot
     * list both as separate cases, and a received 0x808C matches either name.
     */
    short MSG_TYPE_SEND_IDENTIFICAION_SUCCESS = (short) 0x808C;         //识别发送成功
    short MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER_RESPONSE = (short) 0x808C;   //发送设备识别开始计时器 应答
    // wifi模块固件版本信息查询
    short GET_WIFI_FIRMWARE_VERSION_REQUEST = (short) 0x87;     //WIFI固件版本请求
    short GET_WIFI_FIRMWARE_VERSION_RESPONSE = (short) 0x8087;  //WIFI固件版本回应
    // wifi模块升级烧录
    short UPGRADE_WIFI_FIRMWARE_REQUEST = (short) 0x88;                 //升级WIFI固件请求
    short UPGRADE_WIFI_FIRMWARE_RESPONSE = (short) (0x8088);            //升级WIFI固件回应
    short MSG_TYPE_SWITCH_WIFI_MODE = (short) 0x81;     //切换基础wifi模式
    short NET_SWITCH_WIFIMODE_RESPONSE = (short) 0x8081;// 切换基础wifi模式 应答
    //wifi重启
    short NET_WIFI_REBOOT_REQUEST = (short) 0x82;            //wifi重启
    short NET_WIFI_REBOOT_RESPONSE = (short) 0x8082;         //wifi重启回应

    /**
     * Equals MSG_TYPE_CLIENT_DEV_OPERATION (0x20) with the 0x8000 flag set.
     */
    short CLIENT_APPLIANCE_OPERATING_TDT_REQUEST = (short) 0x8020;//设备操作-tdt-请求


    /***************** net ***************************/
    short MSG_TYPE_HEART_BEAT = (short) 0x7B;//心跳


    /*****************本地广播******************/
    short NET_ASSIGN_DEV_ID_RESPONSE = (short) 0x8043;// 命令   分配id
    /**
     * These two differ only in the 0x8000 flag: 0x807A has it set and 0x7A does not.
     */
    short NET_LAN_BROADCAST_RESPONSE_1 = (short) 0x807A;
    short NET_LAN_BROADCAST_RESPONSE_2 = 0x7A;
    short NET_CONFIG_WIFI_RESPONSE = (short) 0x8068;
    /**
     * 0x8069 is MSG_TYPE_NETWORK_CONFIG with the flag set, just as NET_CONFIG_WIFI_RESPONSE is
     * MSG_TYPE_WIFI_CONFIG (0x68) with it set.
     */
    short NET_CONFIG = (short) 0x8069;
    short NET_CONFIGURE_DEVICE_RESPONSE = (short) 0x8070;


}

/*
 * Lists the steps of the manual-switch setup flow, mostly in the order they run, each carrying a
 * label.
 */
package com.branoro.msmartsdk.middleware.device.user.configure;

/**
 * 自助配置流程
 */
public enum ConfigureDeviceByManualSwitchStep {

    /**
     * 广播查找当前SSID设备
     */
	GET_BASE_INFORMATION("获取家电基本信息"),

    /**
     * 写入设备ID(如果设备本身没有设备ID)
     */
    WRITE_DEVICE_ID("写入设备ID"),

    /**
     * 获取A0信息
     */
    GET_AO_INFORMATION("获取A0信息"),

    /**
     * 写入WIFI配置
     */
    WRITE_WIFI_CONFIGURE("写Wifi配置"),

    /**
     * 切换到STA模式
     */
    SWIFT_AP_TO_STA("AP切换到STA"),

    /**
     * 在路由器WIFI下查找当前设备
     */
    FIND_DEVICE_IN_ROUTER("在路由器内寻找家电"),

    /**
     * 通道创建步骤
     */
    CHANNEL_IS_CREATE("建立设备链路"),

    /**
     * 删除设备通道步骤
     */
    REMOVE_DEVICE_CHANNEL("删除设备链路"),

    /**
     * 激活设备
     */
	ACTIVATE_DEVICE("激活设备"),

    /**
     * 添加到数据库及通知用户
     */
	INSERT_SQLITE("添加设备到数据库");

    private String label;

	ConfigureDeviceByManualSwitchStep(String label){
		this.label = label;
	}
	
	  /**
	   * Returning the label means step names in the retry log show these labels, not the constant
	   * names.
	   */
	  @Override
	public final String toString() {
	    return label;
	  }
	
}

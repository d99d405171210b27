/*
 * Collects relative request paths, each beginning with a slash, grouped by first segment into
 * air-conditioner check, electricity query, electricity limit, appliance appointment and sleep
 * curve services. The interface holds only constants, so classes reach them as ServerPath fields
 * or by implementing it.
 */
package com.branoro.message;

public interface ServerPath 
{  
	/**	检测	**/
	String CHECK_DEVICE ="/acCheck/startACCheck";
	/**	详情	**/
	String CHECK_DETAILS ="/acCheck/acCheckDetails";
	/**	用电量统计	**/
	String ENERGY_QUERY ="/electricity/queryElec";
	/**	开启用电限制	**/
	String ENERGY_OPEN ="/electricityLimit/startLimit";
	/**	取消用电限制	**/
	String ENERGY_CLOSE ="/electricityLimit/stopLimit";
	/**	查询用电控制状态	**/
	String ENERGY_LIMIT_QUERY ="/electricityLimit/queryLimit";
	/**	空调定时-查询	**/
	String APPOINT_LIST ="/applianceappoint/getApplianceAppointList";
	/**	空调定时-添加	**/
	String APPOINT_ADD = "/applianceappoint/addApplianceAppoint";
	/**	空调定时-开启关闭	**/
	String APPOINT_START ="/applianceappoint/startApplianceAppoint";
	/**	空调定时-修改	**/
	String APPOINT_UPDATE = "/applianceappoint/updateApplianceAppoint";
	/**	空调定时-关闭	**/
	String APPOINT_CLOSE = "/applianceappoint/closeApplianceAppoint";
	
	//睡眠温度曲线
	/**	启动睡眠温度曲线	**/
	String CURVE_START = "/sleepcurve/startSleepCurve";
	/**	关闭睡眠温度曲线	**/
	String CURVE_STOP = "/sleepcurve/closeSleepCurve";
	/**	获取睡眠温度曲线状态	**/
	String SLEEP_GET = "/sleepcurve/getSleepCurveStatus";
	/**	更新睡眠温度曲线状态	**/
	String SLEEP_UPDATE = "/sleepcurve/updateSleepCurve";
	
}

/*
 * Holds one scheduled switch task for an appliance: the task and appliance IDs, the appliance
 * name, whether to switch on or off, the run time, the days of the week, whether it has finished
 * and whether it repeats. Every field is read and written through plain getters and setters, and
 * init fills six of them in one call. init does not set applianceAppointId or applianceName, so
 * those need their own setters, and toString leaves applianceName out.
 */
package com.example.mideaoem.model;

import com.example.mideaoem.bean.BaseMessage;

public class DeviceAppoint extends BaseMessage {
    private String applianceAppointId; //计划ID
    private String applianceId; //设备ID
    private String applianceName;//设备名字
    private boolean switcher; //开启或关闭
    private String time; // 需要任务执行的时间
    private String week; //每周的某几天 1~7,如:1234567
    private boolean status;// 任务执行状态,是否已经完成
    private boolean isRepeat; // 是否需要重复



    /**
     * Assigns through the setters in a fixed order; a null string is stored as given, and the task
     * ID and name keep their previous values.
     */
    public void init(String applianceId, boolean switcher, String time,
                     String week, boolean status, boolean isRepeat) {
        setApplianceId(applianceId);
        setSwitcher(switcher);
        setTime(time);
        setWeek(week);
        setStatus(status);
        setRepeat(isRepeat);
    }

    public String getApplianceAppointId() {
        return applianceAppointId;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public String getTime() {
        return time;
    }

    public String getWeek() {
        return week;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isSwitcher() {
        return switcher;
    }



    public void setApplianceAppointId(String applianceAppointId) {
        this.applianceAppointId = applianceAppointId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
    }

    /**
     * The setter name differs from the field name, matching the isRepeat() getter.
     */
    public void setRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSwitcher(boolean switcher) {
        this.switcher = switcher;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "DeviceAppoint [applianceAppointId=" + applianceAppointId
                + ", applianceId=" + applianceId + ", switcher=" + switcher
                + ", time=" + time + ", week=" + week + ", status=" + status
                + ", isRepeat=" + isRepeat + "]";
    }

}

/*
 * Wraps a FamilyDevice entity that links one family ID to one device serial number, with an
 * activation flag. Every accessor reads or writes that entity, which getFamilyDeviceEntity
 * exposes.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.utils.ObjectToString;

import java.io.Serializable;

/**
 * 家庭与设备关联表
 *
 */
public class DataFamilyDevice implements Serializable {

    @Override
    public String toString() {
        // Lists the entity's own id, the family ID and the SN; the activation flag is not
        // included.
        return new ObjectToString("DataFamilyDevice").append("_id", String.valueOf(mFamilyDevice.getId())).append("FamilyId", String.valueOf(getFamilyId()))
                .append("SN", getDeviceSN()).build();
    }

    private FamilyDevice mFamilyDevice;

    public DataFamilyDevice(FamilyDevice mFamilyDevice) {
        super();
        this.mFamilyDevice = mFamilyDevice;
    }

    /**
     * 构造函数
     * 
     * @param familyId 设备所属家庭ID
     * @param deviceSN 设备序列号
     * @param isActivated 设备是否被激活
     */
    public DataFamilyDevice(long familyId, String deviceSN, boolean isActivated) {
        super();
        // Leaves the entity's own id null; the family ID, SN and activation flag come from the
        // arguments.
        mFamilyDevice = new FamilyDevice(null, familyId, deviceSN, isActivated);
    }

    /**
     * 获取家庭ID
     */
    public Long getFamilyId() {
        return mFamilyDevice.getFamily_id();
    }

    /**
     * 获取设备序列号
     */
    public String getDeviceSN() {
        return mFamilyDevice.getDevice_sn();
    }

    /**
     * 获取设备是否被激活
     */
    public boolean isActivated() {
        return mFamilyDevice.getIs_activated();
    }

    public FamilyDevice getFamilyDeviceEntity() {
        return mFamilyDevice;
    }

	/**
	 * Writes straight into the entity, so any other holder of the same FamilyDevice sees the
	 * change.
	 */
	public void setActivateStatus(boolean activatesStatus) {
		mFamilyDevice.setIs_activated(activatesStatus);
	}
}

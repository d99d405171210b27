/*
 * Declares storage of FamilyDevice links. The delete, the active-status update and most lookups
 * select by device SN, and family ids are primitive long.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.FamilyDevice;

import java.util.List;

/**
 * Links between families and devices, matched mainly by device SN.
 */
public interface IFamilyDeviceDB {

    boolean deleteFamilyDeviceBySN(String deviceSn);

    boolean insertFamilyDevice(FamilyDevice familyDevice);

    boolean insertFamilyDevices(Iterable<FamilyDevice> familyDevices);

    FamilyDevice queryFamilyDeviceByFamilyIdAndSN(long familyId, String deviceSN);

    /**
     * Returns a single link for the SN, with no family id to narrow the match.
     */
    FamilyDevice queryFamilyDeviceBySN(String deviceSN);

    List<FamilyDevice> queryFamilyDevicesByFamilyId(long familyId);

    boolean updateFamilyDevice(FamilyDevice familyDevice);

    boolean updateFamilyDeviceActiveStatus(String deviceSN, boolean isActive);

}

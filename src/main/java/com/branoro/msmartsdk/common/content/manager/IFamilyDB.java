/*
 * Declares family persistence: writes take Family entities or plain ids, and reads return
 * DataFamily, DataFamilyUser and DataFamilyDevice records. Ids here are boxed Long, while
 * IFamilyUserDB and IFamilyDeviceDB take primitive long. A null id must therefore be handled
 * before passing it to those interfaces, since unboxing null throws NullPointerException.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Family;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyUser;

import java.util.List;

/**
 * Family storage contract: families, their users (FamilyUser links) and their devices
 * (FamilyDevice links).
 */
public interface IFamilyDB {

    boolean deleteFamily(Long familyId);

    boolean deleteFamilyKeepAssignUserInUserTable(Long userId, Long familyId);

    boolean insertFamily(Long userId, int roleId, Family family, boolean defaultFamily);

    List<DataFamily> queryAllFamilies(Long userId);

    List<DataFamilyUser> queryAllFamilyUsersByFamilyId(Long familyId);

    List<DataFamilyUser> queryAllFamilyUsersByUserId(Long userId);

    /**
     * Takes a user id because the default flag belongs to that user's link to a family, as in the
     * two-argument queryFamilyByFamilyId.
     */
    DataFamily queryDefaultFamily(Long userId);

    DataFamily queryFamilyByFamilyId(Long familyId);

    /**
     * Also fills the user's default and parent flags; null unless the user is linked to the family.
     */
    DataFamily queryFamilyByFamilyId(Long familyId, Long userId);

    /**
     * Returns a list, so more than one family may carry the same name.
     */
    List<DataFamily> queryFamilyByFamilyName(String familyName);

    DataFamily queryFamilyByFamilyNumber(String familyNumber, Long userId);

    DataFamilyDevice queryFamilyDeviceByFamilyIdAndDeviceSN(Long familyId, String deviceSN);

    DataFamilyUser queryFamilyUser(Long userId, Long familyId);

    boolean unbindRelationshipBetweenUserAndFamily(Long userId, Long familyId);

    /**
     * Needs both ids because the default flag is set per user, not per family.
     */
    boolean updateDefaultFamily(Long userId, Long familyId);

    boolean updateFamilyEntity(Family family);

    boolean updateFamilyName(Long familyId, String familyName);

}

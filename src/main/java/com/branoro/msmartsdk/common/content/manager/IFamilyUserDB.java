/*
 * Declares the storage contract for FamilyUser rows, which link a user to a family; single rows
 * are found or deleted by the family and user id pair.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.FamilyUser;

import java.util.List;

public interface IFamilyUserDB {

    boolean deleteFamilyUser(long familyId, long userId);

    boolean insertFamilyUser(FamilyUser familyUser);

    boolean insertFamilyUsers(Iterable<FamilyUser> familyUsers);

    FamilyUser queryFamilyUserByFamilyIdAndUserId(long familyId, long userId);

    /**
     * Lists every row for one family.
     */
    List<FamilyUser> queryFamilyUsersByFamilyId(long familyId);

    boolean updateFamilyUser(FamilyUser familyUser);

}

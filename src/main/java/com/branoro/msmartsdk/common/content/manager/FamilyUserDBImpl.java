/*
 * Works on raw FamilyUser relation rows, each identified by the pair of family id and user id.
 * Every mutation first looks the pair up: insert goes ahead only when the pair is absent, while
 * update and delete go ahead only when it is present. Results are returned as entities rather than
 * wrappers.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.content.FamilyUserDao;

import java.util.Iterator;
import java.util.List;

public class FamilyUserDBImpl extends BaseDBImpl implements IFamilyUserDB {
    private final String tag = "FamilyUserDBImpl";

    @Override
    public boolean deleteFamilyUser(long familyId, long userId) {
        boolean result = false;

        FamilyUser familyUser = queryFamilyUserByFamilyIdAndUserId(familyId, userId);
        if (familyUser != null) {
            getFamilyUserDao().delete(familyUser);
            result = true;
        }

        return result;
    }

    @Override
    public boolean insertFamilyUser(FamilyUser familyUser) {
        boolean result = false;

        if (familyUser != null) {
            FamilyUser tempData = queryFamilyUserByFamilyIdAndUserId(familyUser.getFamily_id(), familyUser.getUser_id());
            if (tempData == null) {
                getFamilyUserDao().insertOrReplace(familyUser);
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean insertFamilyUsers(Iterable<FamilyUser> familyUsers) {
        boolean result = false;
        if (familyUsers != null) {
            Iterator<FamilyUser> iterator = familyUsers.iterator();
            while (iterator.hasNext()) {
                insertFamilyUser(iterator.next());
            }
            result = true;
        }
        return result;
    }

    @Override
    public FamilyUser queryFamilyUserByFamilyIdAndUserId(long familyId, long userId) {
        FamilyUser result = null;

        List<FamilyUser> familyUsers = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .where(FamilyUserDao.Properties.User_id.eq(userId))
                .list();
        if (familyUsers != null && !familyUsers.isEmpty()) {
            result = familyUsers.get(0);
        }

        return result;
    }

    @Override
    public List<FamilyUser> queryFamilyUsersByFamilyId(long familyId) {
        List<FamilyUser> familyUsers = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .list();
        return familyUsers;
    }

    @Override
    public boolean updateFamilyUser(FamilyUser familyUser) {
        boolean result = false;
        if (familyUser != null) {
            FamilyUser tempFamilyUser = queryFamilyUserByFamilyIdAndUserId(familyUser.getFamily_id(), familyUser.getUser_id());
            if (tempFamilyUser != null) {
                getFamilyUserDao().update(familyUser);
                result = true;
            }
        }

        return result;
    }
}

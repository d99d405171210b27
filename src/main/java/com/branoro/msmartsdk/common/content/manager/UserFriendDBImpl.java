/*
 * Stores friend rows scoped to the signed-in user, whose id is read from shared preferences on
 * every query, so the scope follows whatever id is saved at call time. Inserts, updates and
 * deletes first look up the friend through queryUserFriendByFriendId. That lookup matches on both
 * the current user id and the friend id.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.UserFriend;
import com.branoro.msmartsdk.common.content.UserFriendDao;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Iterator;
import java.util.List;

public class UserFriendDBImpl extends BaseDBImpl implements IUserFriendDB {

    /**
     * Falls back to DataUser.INVALID_USER_ID when no id is saved, in which case queries match only
     * rows stored under that id.
     */
    private static Long getCurrentUserId() {
        return (Long) SharedPreferencesUtils.getParam(
                MSmartSDK.getInstance().getAppContext(),
                Const.SP_KEY_USER_ID,
                DataUser.INVALID_USER_ID);
    }

    /**
     * The existence check uses the current user's id, not the user_id carried by data. A match is
     * updated, otherwise data is inserted.
     */
    @Override
    public boolean insertUserFriend(UserFriend data) {
        if (data == null) {
            return false;
        } else {
            UserFriend tempFriend = queryUserFriendByFriendId(data.getFriend_id());
            if (tempFriend == null) {
                getUserFriendDao().insertOrReplace(data);
            } else {
                getUserFriendDao().update(data);
            }
        }
        return true;

    }

    /**
     * The results of the single inserts are ignored, so null elements are skipped and any non-null
     * iterable returns true.
     */
    @Override
    public boolean insertUserFriend(Iterable<UserFriend> list) {
        if (list == null) {
            return false;
        }
        Iterator<UserFriend> itr = list.iterator();
        while (itr.hasNext()) {
            UserFriend user = itr.next();
            insertUserFriend(user);
        }
        return true;
    }

    @Override
    public boolean deleteUserFriendByFriendId(long friendId) {
        UserFriend user = queryUserFriendByFriendId(friendId);
        if (user != null) {
            getUserFriendDao().delete(user);
            return true;
        }
        return false;
    }

    /**
     * Only the first row is returned if several rows share this user and friend id.
     */
    @Override
    public UserFriend queryUserFriendByFriendId(long friendId) {
        List<UserFriend> list = getUserFriendDao()
                .queryBuilder()
                .where(UserFriendDao.Properties.User_id.eq(getCurrentUserId()))
                .where(UserFriendDao.Properties.Friend_id.eq(friendId))
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    @Override
    public boolean updateUserFriend(UserFriend data) {
        if (data != null) {
            UserFriend tempFriend = queryUserFriendByFriendId(data.getFriend_id());
            if (tempFriend != null) {
                getUserFriendDao().update(data);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Editing the loaded entity keeps its stored id for the update. newName is not checked, so a
     * null or empty name is stored as given.
     */
    @Override
    public boolean updateUserFriendNoteName(long friendId, String newName) {
        UserFriend tempFriend = queryUserFriendByFriendId(friendId);
        if (tempFriend != null) {
            tempFriend.setFriend_note_name(newName);
            getUserFriendDao().update(tempFriend);
            return true;
        }
        return false;
    }

    /**
     * Returns every friend row of the current user.
     */
    @Override
    public List<UserFriend> queryUserFriends() {
        return getUserFriendDao()
                .queryBuilder()
                .where(UserFriendDao.Properties.User_id.eq(getCurrentUserId()))
                .list();
    }

}

/*
 * Reads and writes user rows through the user DAO from the base class, and wraps query results in
 * DataUser objects. Lookups by id or by e-mail/mobile account return only the first matching row.
 * The insert, nickname and update paths each call queryUserByUserId first to decide whether a row
 * already exists.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.content.UserDao;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: MSmartSDK 本地数据操作接口，(user相关)
 */
public class UserDBImpl extends BaseDBImpl implements IUserDB {

    /**
     * Returns true whether or not a row with this key existed.
     */
    @Override
    public boolean deleteUser(Long userId) {
        getUserDao().deleteByKey(userId);
        return true;
    }


    /**
     * Upsert keyed on user_id: an existing row is updated, otherwise the entity is inserted.
     * Returns false only for null input.
     */
    @Override
    public boolean insertUser(User data) {
        if (data != null) {
            DataUser tempData = queryUserByUserId(data.getUser_id());
            if (tempData == null) {
                getUserDao().insertOrReplace(data);
            } else {
                getUserDao().update(data);
            }
            return true;
        }
        return false;
    }

    /**
     * Picks the column from the account's format, running the e-mail check before the mobile
     * check. An account that passes neither check leaves the list empty and yields null.
     */
    @Override
    public DataUser queryUserByAccount(String account) {
        List<User> list = new ArrayList<User>();
        if (RegularManager.checkMailRegular(account)) {
            list = getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.User_email.eq(account))
                    .list();
        } else if (RegularManager.checkMobileNumber(account)) {
            list = getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.User_mobile.eq(account))
                    .list();
        }
        if (list.size() > 0) {
            return new DataUser(list.get(0));
        }
        return null;
    }

    @Override
    public DataUser queryUserByUserId(Long currentUserId) {
        List<User> list = getUserDao()
                .queryBuilder()
                .where(UserDao.Properties.User_id.eq(currentUserId))
                .list();
        if (list.size() > 0) {
            return new DataUser(list.get(0));
        }
        return null;
    }

    /**
     * An empty or null nickname returns false without touching the database. The change is written
     * back through the entity wrapped by the found DataUser, so the row matched by id is the one
     * updated.
     */
    @Override
    public boolean updateNickName(Long currentUserId, String newNickName) {
        if (!TextUtils.isEmpty(newNickName)) {
            DataUser user = queryUserByUserId(currentUserId);
            if (user == null) {
                LogUtils.e("UserDBImpl", "update user nickName failed : cannot find user by userId=" + currentUserId);
                return false;
            }
            user.setNickName(newNickName);
            getUserDao().update(user.getUserEntity());
            return true;
        }
        return false;
    }
    /**
     * Update only: when no row has this user_id it returns false instead of inserting.
     */
    @Override
    public boolean updateUser(User currentUser) {
        if (currentUser != null) {
            DataUser tempDevice = queryUserByUserId(currentUser.getUser_id());
            if (tempDevice != null) {
                getUserDao().update(currentUser);
                return true;
            }
            return false;
        }
        return false;
    }
}

/*
 * Declares paired getters for eleven tables, from Account to UserFriend. Each pair gives a
 * higher-level I*DB contract and the generated DAO class for the same table, so callers can choose
 * typed operations or direct DAO queries.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.AccountDao;
import com.branoro.msmartsdk.common.content.DeviceDao;
import com.branoro.msmartsdk.common.content.DeviceTypeNameDao;
import com.branoro.msmartsdk.common.content.FamilyDao;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;
import com.branoro.msmartsdk.common.content.FamilyUserDao;
import com.branoro.msmartsdk.common.content.ManagerDao;
import com.branoro.msmartsdk.common.content.ManagerDeviceDao;
import com.branoro.msmartsdk.common.content.UserDao;
import com.branoro.msmartsdk.common.content.UserDeviceDao;
import com.branoro.msmartsdk.common.content.UserFriendDao;

/**
 * Access to the shared DAOs and to one instance of each I*DB implementation.
 */
public interface IDBManager {

    IAccountDB getAccountDB();

    AccountDao getAccountDao();

    IDeviceDB getDeviceDB();

    DeviceDao getDeviceDao();

    IDeviceTypeNameDB getDeviceTypeNameDB();

    DeviceTypeNameDao getDeviceTypeNameDao();

    IFamilyDB getFamilyDB();

    FamilyDao getFamilyDao();

    IFamilyDeviceDB getFamilyDeviceDB();

    FamilyDeviceDao getFamilyDeviceDao();

    IFamilyUserDB getFamilyUserDB();

    FamilyUserDao getFamilyUserDao();

    IManagerDB getManagerDB();

    ManagerDao getManagerDao();

    IManagerDeviceDB getManagerDeviceDB();

    ManagerDeviceDao getManagerDeviceDao();

    /**
     * Unlike the DAO, IUserDB reads return DataUser records, while its writes take User entities.
     */
    IUserDB getUserDB();

    /**
     * UserDao maps User to table USER, with USER_ID as the key; its Properties give the column
     * names for QueryBuilder.
     */
    UserDao getUserDao();

    IUserDeviceDB getUserDeviceDB();

    /**
     * When a UserDevice has a null id, the row's _id is left NULL on insert, SQLite assigns the
     * rowid, and the DAO writes it back into the entity.
     */
    UserDeviceDao getUserDeviceDao();

    IUserFriendDB getUserFriendDB();

    UserFriendDao getUserFriendDao();

}

/*
 * Base for the per-table database classes, giving each of them the shared greenDAO DAOs and the
 * other table classes without holding any references of its own. Every getter goes through
 * getDBManager, so each call asks DBManager.getInstance for the singleton. The first such call
 * builds the database and throws NullPointerException when the SDK has no app context yet.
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

public abstract class BaseDBImpl {


    /**
     * The one place subclasses obtain the manager; because it is protected and not final, a
     * subclass can override it to supply another IDBManager, and every getter below then follows.
     */
    protected IDBManager getDBManager() {
        return DBManager.getInstance();
    }

    ////------------------------------Database------------------------------------------

    protected AccountDao getAccountDao() {
        // Each DAO getter returns the instance created once in the DBManager constructor, so all
        // subclasses share the same DAOs and database session.
        return getDBManager().getAccountDao();
    }

    protected DeviceDao getDeviceDao() {
        return getDBManager().getDeviceDao();
    }

    protected DeviceTypeNameDao getDeviceTypeNameDao() {
        return getDBManager().getDeviceTypeNameDao();
    }

    protected FamilyDao getFamilyDao() {
        return getDBManager().getFamilyDao();
    }

    protected FamilyDeviceDao getFamilyDeviceDao() {
        return getDBManager().getFamilyDeviceDao();
    }

    protected FamilyUserDao getFamilyUserDao() {
        return getDBManager().getFamilyUserDao();
    }

    protected ManagerDao getManagerDao() {
        return getDBManager().getManagerDao();
    }

    protected ManagerDeviceDao getManagerDeviceDao() {
        return getDBManager().getManagerDeviceDao();
    }

    protected UserDao getUserDao() {
        return getDBManager().getUserDao();
    }

    protected UserDeviceDao getUserDeviceDao() {
        return getDBManager().getUserDeviceDao();
    }

    protected UserFriendDao getUserFriendDao() {
        return getDBManager().getUserFriendDao();
    }

    ////------------------------------Database Dispatcher------------------------------------------

    protected IAccountDB getAccountDB() {
        // These return the table-level classes, so one subclass can call into another; all of them
        // are created once by DBManager.
        return getDBManager().getAccountDB();
    }

    protected IDeviceDB getDeviceDB() {
        return getDBManager().getDeviceDB();
    }

    protected IDeviceTypeNameDB getDeviceTypeNameDB() {
        return getDBManager().getDeviceTypeNameDB();
    }

    protected IFamilyDB getFamilyDB() {
        return getDBManager().getFamilyDB();
    }

    protected IFamilyDeviceDB getFamilyDeviceDB() {
        return getDBManager().getFamilyDeviceDB();
    }

    protected IManagerDB getManagerDB() {
        return getDBManager().getManagerDB();
    }

    protected IManagerDeviceDB getManagerDeviceDB() {
        return getDBManager().getManagerDeviceDB();
    }

    protected IUserDB getUserDB() {
        return getDBManager().getUserDB();
    }

    protected IUserDeviceDB getUserDeviceDB() {
        return getDBManager().getUserDeviceDB();
    }

    protected IUserFriendDB getUserFriendDB() {
        return getDBManager().getUserFriendDB();
    }
    
}

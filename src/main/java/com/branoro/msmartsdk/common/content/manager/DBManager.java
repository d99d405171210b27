/*
 * Lazily created singleton that opens the app's SQLite database once and owns everything built on
 * it: the greenDAO master and session, one DAO per table, and one table-level class per table. The
 * constructor reads the app context from MSmartSDK, so MSmartSDK must be initialised before the
 * first getInstance call, which BaseDBImpl subclasses make on every database access. After
 * construction the getters only return fields that are set once, so all callers share one
 * connection, one session and one set of DAOs.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.msmartsdk.common.content.AccountDao;
import com.branoro.msmartsdk.common.content.DaoMaster;
import com.branoro.msmartsdk.common.content.DaoSession;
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
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

public class DBManager implements IDBManager {

    /**
     * volatile makes the fully built instance visible to other threads in the unlocked first check
     * of getInstance.
     */
    private volatile static DBManager instance = null;

    private Context context;

    /**
     * The single writable connection that every DAO created here uses.
     */
    private SQLiteDatabase database;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private AccountDao accountDao;
    private DeviceDao deviceDao;
    private DeviceTypeNameDao deviceTypeNameDao;
    private FamilyDao familyDao;
    private FamilyDeviceDao familyDeviceDao;
    private FamilyUserDao familyUserDao;
    private ManagerDao managerDao;
    private ManagerDeviceDao managerDeviceDao;
    private UserDao userDao;
    private UserDeviceDao userDeviceDao;
    private UserFriendDao userFriendDao;

    private IAccountDB accountDB;
    private IDeviceDB deviceDB;
    private IDeviceTypeNameDB deviceTypeNameDB;
    private IFamilyDB familyDB;
    private IFamilyDeviceDB familyDeviceDB;
    private IFamilyUserDB familyUserDB;
    private IManagerDB managerDB;
    private IManagerDeviceDB managerDeviceDB;
    private IUserDB userDB;
    private IUserDeviceDB userDeviceDB;
    private IUserFriendDB userFriendDB;

    public DBManager() {

        context = MSmartSDK.getInstance().getAppContext();

        if (context == null) {
            // Construction, and so getInstance, fails before any database file is opened; instance
            // stays null, so a later call tries again.
            throw new NullPointerException("MSmartSDK is not initialized!");
        }

        // Opens the database file by that name in the app's storage, or creates it; the null
        // argument selects the default cursor factory.
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, "MideaSLK.db", null);
        database = openHelper.getWritableDatabase();

        // Write-ahead logging lets other threads read while one thread writes.
        database.enableWriteAheadLogging();

        daoMaster = new DaoMaster(database);
        // All DAOs below come from this one session.
        daoSession = daoMaster.newSession();

        accountDao = daoSession.getAccountDao();
        userDao = daoSession.getUserDao();
        deviceDao = daoSession.getDeviceDao();
        deviceTypeNameDao = daoSession.getDeviceTypeNameDao();
        familyDao = daoSession.getFamilyDao();
        managerDao = daoSession.getManagerDao();
        managerDeviceDao = daoSession.getManagerDeviceDao();
        userDeviceDao = daoSession.getUserDeviceDao();
        familyDeviceDao = daoSession.getFamilyDeviceDao();
        userFriendDao = daoSession.getUserFriendDao();
        familyUserDao = daoSession.getFamilyUserDao();

        // The table classes are made after the DAOs; AccountDBImpl, for one, reaches the DAOs only
        // through getInstance when its methods run, not while it is being built.
        accountDB = new AccountDBImpl();
        deviceDB = new DeviceDBImpl();
        userDB = new UserDBImpl();
        deviceTypeNameDB = new DeviceTypeNameDBImpl();
        familyDB = new FamilyDBImpl();
        managerDB = new ManagerDBImpl();
        managerDeviceDB = new ManagerDeviceDBImpl();
        userDeviceDB = new UserDeviceDBImpl();
        familyDeviceDB = new FamilyDeviceDBImpl();
        userFriendDB = new UserFriendDBImpl();
        familyUserDB = new FamilyUserDBImpl();

        LogUtils.d("DBManager", "initialize success");
    }

    public static DBManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // building two managers.
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null)
                    instance = new DBManager();
            }
        }
        return instance;
    }

    /**
     * Every getter returns a field assigned once in the constructor and never reassigned here, so
     * repeated calls give the same object.
     */
    @Override
    public IAccountDB getAccountDB() {
        return accountDB;
    }

    @Override
    public AccountDao getAccountDao() {
        return accountDao;
    }

    @Override
    public IDeviceDB getDeviceDB() {
        return deviceDB;
    }


    @Override
    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    @Override
    public IDeviceTypeNameDB getDeviceTypeNameDB() {
        return deviceTypeNameDB;
    }

    @Override
    public DeviceTypeNameDao getDeviceTypeNameDao() {
        return deviceTypeNameDao;
    }

    @Override
    public IFamilyDB getFamilyDB() {
        return familyDB;
    }

    @Override
    public FamilyDao getFamilyDao() {
        return familyDao;
    }

    @Override
    public IFamilyDeviceDB getFamilyDeviceDB() {
        return familyDeviceDB;
    }

    @Override
    public FamilyDeviceDao getFamilyDeviceDao() {
        return familyDeviceDao;
    }

    @Override
    public IFamilyUserDB getFamilyUserDB() {
        return familyUserDB;
    }

    @Override
    public FamilyUserDao getFamilyUserDao() {
        return familyUserDao;
    }

    @Override
    public IManagerDB getManagerDB() {
        return managerDB;
    }

    @Override
    public ManagerDao getManagerDao() {
        return managerDao;
    }

    @Override
    public IManagerDeviceDB getManagerDeviceDB() {
        return managerDeviceDB;
    }

    @Override
    public ManagerDeviceDao getManagerDeviceDao() {
        return managerDeviceDao;
    }

    @Override
    public IUserDB getUserDB() {
        return userDB;
    }

    @Override
    public UserDao getUserDao() {
        return userDao;
    }

    @Override
    public IUserDeviceDB getUserDeviceDB() {
        return userDeviceDB;
    }

    @Override
    public UserDeviceDao getUserDeviceDao() {
        return userDeviceDao;
    }

    @Override
    public IUserFriendDB getUserFriendDB() {
        return userFriendDB;
    }

    @Override
    public UserFriendDao getUserFriendDao() {
        return userFriendDao;
    }
}

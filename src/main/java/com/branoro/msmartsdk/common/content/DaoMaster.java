/*
 * Roots the greenDAO schema at version 2: it registers eleven DAO classes, creates or drops all
 * their tables, and builds DaoSessions that share the registered config map. OpenHelper creates
 * every table when the database file is new. DevOpenHelper's onUpgrade migrates data when the
 * target version is 2: it renames three existing tables with a _TMP suffix, creates the new
 * schema, copies rows from the renamed and older tables with INSERT ... SELECT, then drops the old
 * tables. Any other target version drops and recreates every table, losing the stored rows.
 */
package com.branoro.msmartsdk.common.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    // 保持这个版本号和 OpenHelper 里的 onUpgrade 升级版本号一致。
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Runs one CREATE TABLE per DAO in this order.
        AccountDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        FamilyDao.createTable(db, ifNotExists);
        FamilyUserDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        ManagerDao.createTable(db, ifNotExists);
        FamilyDeviceDao.createTable(db, ifNotExists);
        DeviceTypeNameDao.createTable(db, ifNotExists);
        ManagerDeviceDao.createTable(db, ifNotExists);
        UserFriendDao.createTable(db, ifNotExists);
        UserDeviceDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        FamilyDao.dropTable(db, ifExists);
        FamilyUserDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        ManagerDao.dropTable(db, ifExists);
        FamilyDeviceDao.dropTable(db, ifExists);
        DeviceTypeNameDao.dropTable(db, ifExists);
        ManagerDeviceDao.dropTable(db, ifExists);
        UserFriendDao.dropTable(db, ifExists);
        UserDeviceDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // SQLiteOpenHelper compares SCHEMA_VERSION with the version stored in the file and
            // calls onCreate for a new file or onUpgrade when the stored version is lower.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtils.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A new file has no tables, so ifNotExists is false.
            createAllTables(db, false);
        }
    }

    /** Migrates the old tables when upgrading to version 2; otherwise drops and recreates all tables. */
    public static class DevOpenHelper extends OpenHelper {

        /**
         * These lists are instance fields that are appended to on each call.
         */
        private List<String> tablesToRename = new ArrayList<String>();
        private List<String> allTables = new ArrayList<String>();
        /**
         * Appended to renamed tables, so USER becomes USER_TMP, which the migration INSERT
         * statements read.
         */
        private final String tmpSuffix = "_TMP";

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        private void renameOldTables(SQLiteDatabase db) {

            tablesToRename.add("USER");
            tablesToRename.add("DEVICE");
            tablesToRename.add("DEVICE_TYPE_NAME");

            for (String tableName : tablesToRename) {
                String alterTableSql = "";
                // A table that is missing is skipped rather than renamed.
                if (tableExists(db, tableName)) {
                    alterTableSql = "alter table " + tableName + " rename to " + tableName + tmpSuffix;
                    db.execSQL(alterTableSql);
                    LogUtils.d("DaoMaster", "把老表重命名： " + alterTableSql);
                }
            }
        }

        /**
         * Counts tables of that name in sqlite_master; returns false for a null name, no row or
         * any exception, and closes the cursor either way.
         */
        private static boolean tableExists(SQLiteDatabase db, String tableName) {
            boolean isExist = false;
            Cursor c = null;
            if (tableName == null) {
                return false;
            }
            try {
                String sql = "select count(*) from Sqlite_master  where type ='table' and name =?";
                c = db.rawQuery(sql, new String[]{tableName.trim()});
                if (c.moveToNext()) {
                    int count = c.getInt(0);
                    if (count > 0) {
                        isExist = true;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                isExist = false;

            }
            if (c != null) {
                c.close();
            }
            return isExist;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            try {
                LogUtils.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
                // Chooses the path by the target version only, so every upgrade that ends at 2,
                // such as 1 to 2, runs the migration.
                switch (newVersion) {
                    case 2:
                        // Renaming must come first: onCreate creates tables without IF NOT EXISTS
                        // and would fail on an existing USER, DEVICE or DEVICE_TYPE_NAME.
                        renameOldTables(db);
                        onCreate(db);

                        allTables.add("ACCOUNT");
                        allTables.add("USER");
                        allTables.add("FAMILY");
                        allTables.add("FAMILY_USER");
                        allTables.add("DEVICE");
                        allTables.add("MANAGER");
                        allTables.add("FAMILY_DEVICE");
                        allTables.add("DEVICE_TYPE_NAME");
                        allTables.add("MANAGER_DEVICE");
                        allTables.add("USER_FRIEND");
                        allTables.add("USER_DEVICE");

                        // Each INSERT ... SELECT fills columns by position, so each select list
                        // must match the new table's column count and order; the '' literals fill
                        // the last column of FAMILY, FAMILY_USER and FAMILY_DEVICE.
                        String sql = "INSERT INTO USER SELECT USER_ID,USER_NICK_NAME,USER_NAME, USER_SEX,USER_AGE, USER_ADDRESS, USER_TELEPHONE, USER_EMAIL,USER_MOBILE_PHONE FROM USER_TMP";
                        db.execSQL(sql);
                        sql = "INSERT INTO FAMILY SELECT HOME_ID,HOME_NUMBER, HOME_NAME,HOME_DESCRIPTION,HOME_ADDRESS,HOME_COORDINATE, HOME_CREATE_TIME,''  FROM HOME";
                        db.execSQL(sql);
                        sql = "INSERT INTO FAMILY_USER SELECT _id ,HOME_ID, USER_ID,ROLE_ID,'' FROM HOME_USER";
                        db.execSQL(sql);
                        sql = "INSERT INTO FAMILY_DEVICE SELECT _id, HOME_ID, DEVICE_SN, '' FROM HOME_GROUP_DEVICE";
                        db.execSQL(sql);
                        sql = "INSERT INTO DEVICE SELECT _id,DEVICE_SN, DEVICE_ID,DEVICE_NAME,DEVICE_SSID,DEVICE_TYPE, DEVICE_PROTOCOL_VERSION,DEVICE_SUB_TYPE, IS_LAN_ONLINE, IS_WAN_ONLINE,DEVICE_DESCRIPTION FROM DEVICE_TMP";
                        db.execSQL(sql);
                        // GROUP is quoted because it is an SQL keyword.
                        sql = "INSERT INTO MANAGER SELECT GROUP_ID, GROUP_CHS_NAME, GROUP_ENG_NAME FROM \"GROUP\"";
                        db.execSQL(sql);
                        sql = "INSERT INTO DEVICE_TYPE_NAME SELECT _id,DEVICE_TYPE, DEVICE_TYPE_CHS_NAME,DEVICE_TYPE_ENG_NAME FROM DEVICE_TYPE_NAME_TMP";
                        db.execSQL(sql);
                        sql = "INSERT INTO MANAGER_DEVICE SELECT _id,GROUP_ID, DEVICE_TYPE FROM DEVICE_TYPE_NAME_TMP";
                        db.execSQL(sql);

                        // The old tables are dropped only after every copy has run; an exception
                        // during the copies skips these drops.
                        sql = "DROP TABLE IF EXISTS USER_TMP ";
                        db.execSQL(sql);
                        sql = "DROP TABLE IF EXISTS HOME ";
                        db.execSQL(sql);
                        sql = "DROP TABLE IF EXISTS\"GROUP\"";
                        db.execSQL(sql);
                        sql = "DROP TABLE IF EXISTS DEVICE_TMP ";
                        db.execSQL(sql);
                        sql = "DROP TABLE IF EXISTS HOME_USER ";
                        db.execSQL(sql);
                        sql = "DROP TABLE IF EXISTS HOME_GROUP_DEVICE ";
                        db.execSQL(sql);
                        sql = "DROP TABLE IF EXISTS DEVICE_TYPE_NAME_TMP ";
                        db.execSQL(sql);
                        sql = "DROP TABLE IF EXISTS PUSH ";
                        db.execSQL(sql);
                        break;
                    default:
                        // Drops with IF EXISTS so missing tables cause no error, then recreates
                        // the full schema empty.
                        dropAllTables(db, true);
                        onCreate(db);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("DaoMaster", "migration DB exception = " + e.toString());

            }
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Registering each DAO class gives daoConfigMap one config per class for the sessions
        // built below.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(FamilyDao.class);
        registerDaoClass(FamilyUserDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(ManagerDao.class);
        registerDaoClass(FamilyDeviceDao.class);
        registerDaoClass(DeviceTypeNameDao.class);
        registerDaoClass(ManagerDeviceDao.class);
        registerDaoClass(UserFriendDao.class);
        registerDaoClass(UserDeviceDao.class);
    }
    
    public DaoSession newSession() {
        // Session identity scope: within one DaoSession, loading the same key returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

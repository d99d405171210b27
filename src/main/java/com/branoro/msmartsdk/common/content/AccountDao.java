/*
 * Maps Account objects to the ACCOUNT table for greenDAO. createTable and dropTable issue the DDL,
 * bindValues writes an entity into an insert or update statement, and the readEntity and readKey
 * methods read columns starting at a cursor offset. The column order user_id, email, mobile,
 * password must stay the same in Properties, the CREATE TABLE statement, the bind indexes and the
 * cursor offsets.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinals match the column order used below.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "USER_ID");
        public final static Property User_email = new Property(1, String.class, "user_email", false, "USER_EMAIL");
        public final static Property User_mobile = new Property(2, String.class, "user_mobile", false, "USER_MOBILE");
        public final static Property User_password = new Property(3, String.class, "user_password", false, "USER_PASSWORD");
    }


    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"USER_EMAIL\" TEXT NOT NULL ," + // 1: user_email
                "\"USER_MOBILE\" TEXT NOT NULL ," + // 2: user_mobile
                "\"USER_PASSWORD\" TEXT NOT NULL );"); // 3: user_password
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();
 
        // Statement indexes start at 1 while cursor offsets start at 0, so index 1 and offset+0
        // both mean user_id; Android's bindString rejects null, so every string field must be set
        // before saving.
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindString(2, entity.getUser_email());
        stmt.bindString(3, entity.getUser_mobile());
        stmt.bindString(4, entity.getUser_password());
    }

    @Override
    public Long getKey(Account entity) {
        // A null entity gives a null key; otherwise user_id is boxed, so an entity that never had
        // an id set gives key 0.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity begins; with offset 0, user_id comes from column
        // 0 and the password from column 3.
        Account entity = new Account( //
            cursor.getLong(offset + 0), // user_id
            cursor.getString(offset + 1), // user_email
            cursor.getString(offset + 2), // user_mobile
            cursor.getString(offset + 3) // user_password
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setUser_email(cursor.getString(offset + 1));
        entity.setUser_mobile(cursor.getString(offset + 2));
        entity.setUser_password(cursor.getString(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Account entity, long rowId) {
        // USER_ID is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the row id
        // returned by the insert is the stored user id.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

}

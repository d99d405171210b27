package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER". The Long key is the server user id, stored in USER_ID.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the readEntity offsets. Bind
         * indexes are ordinal + 1.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", true, "USER_ID");
        public final static Property User_nick_name = new Property(1, String.class, "user_nick_name", false, "USER_NICK_NAME");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property User_sex = new Property(3, String.class, "user_sex", false, "USER_SEX");
        public final static Property User_age = new Property(4, String.class, "user_age", false, "USER_AGE");
        public final static Property User_address = new Property(5, String.class, "user_address", false, "USER_ADDRESS");
        public final static Property User_telephone = new Property(6, String.class, "user_telephone", false, "USER_TELEPHONE");
        public final static Property User_email = new Property(7, String.class, "user_email", false, "USER_EMAIL");
        public final static Property User_mobile = new Property(8, String.class, "user_mobile", false, "USER_MOBILE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; DaoMaster's migration copies into it by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: user_id
                "\"USER_NICK_NAME\" TEXT," + // 1: user_nick_name
                "\"USER_NAME\" TEXT," + // 2: user_name
                "\"USER_SEX\" TEXT," + // 3: user_sex
                "\"USER_AGE\" TEXT," + // 4: user_age
                "\"USER_ADDRESS\" TEXT," + // 5: user_address
                "\"USER_TELEPHONE\" TEXT," + // 6: user_telephone
                "\"USER_EMAIL\" TEXT," + // 7: user_email
                "\"USER_MOBILE\" TEXT);"); // 8: user_mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** Binds a string, or leaves the column NULL when the value is null. */
    private static void bindOptionalString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement is reused, so old bindings are cleared; unbound columns then stay NULL.
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
        bindOptionalString(stmt, 2, entity.getUser_nick_name());
        bindOptionalString(stmt, 3, entity.getUser_name());
        bindOptionalString(stmt, 4, entity.getUser_sex());
        bindOptionalString(stmt, 5, entity.getUser_age());
        bindOptionalString(stmt, 6, entity.getUser_address());
        bindOptionalString(stmt, 7, entity.getUser_telephone());
        bindOptionalString(stmt, 8, entity.getUser_email());
        bindOptionalString(stmt, 9, entity.getUser_mobile());
    }

    @Override
    public Long getKey(User entity) {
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
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_nick_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_age
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_telephone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // user_mobile
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_nick_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_sex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_age(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_address(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_telephone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_email(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_mobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // USER_ID is an INTEGER PRIMARY KEY and aliases the rowid, so rowId is the user id.
        entity.setUser_id(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}

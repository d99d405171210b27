package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_DEVICE". The Long key is stored in column _id.
 */
public class UserDeviceDao extends AbstractDao<UserDevice, Long> {

    public static final String TABLENAME = "USER_DEVICE";

    /**
     * Properties of entity UserDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the readEntity offsets. Bind
         * indexes are ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, long.class, "user_id", false, "USER_ID");
        public final static Property Device_sn = new Property(2, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Bind_user_id = new Property(3, Long.class, "bind_user_id", false, "BIND_USER_ID");
    }


    public UserDeviceDao(DaoConfig config) {
        super(config);
    }

    public UserDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: user_id
                "\"DEVICE_SN\" TEXT NOT NULL ," + // 2: device_sn
                "\"BIND_USER_ID\" INTEGER);"); // 3: bind_user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserDevice entity) {
        // An unbound id stays NULL, and SQLite then assigns the rowid. An unbound bind user id
        // stays NULL as well.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        // The SN must not be null: bindString throws IllegalArgumentException on null.
        stmt.bindString(3, entity.getDevice_sn());
        Long bind_user_id = entity.getBind_user_id();
        if (bind_user_id != null) {
            stmt.bindLong(4, bind_user_id);
        }
    }

    @Override
    public Long getKey(UserDevice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public UserDevice readEntity(Cursor cursor, int offset) {
        UserDevice entity = new UserDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // user_id
            cursor.getString(offset + 2), // device_sn
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // bind_user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setDevice_sn(cursor.getString(offset + 2));
        entity.setBind_user_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(UserDevice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}

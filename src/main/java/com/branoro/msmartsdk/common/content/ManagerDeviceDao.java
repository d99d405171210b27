package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MANAGER_DEVICE". The Long key is stored in column _id.
 */
public class ManagerDeviceDao extends AbstractDao<ManagerDevice, Long> {

    public static final String TABLENAME = "MANAGER_DEVICE";

    /**
     * Properties of entity ManagerDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the readEntity offsets. Bind
         * indexes are ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Manager_id = new Property(1, long.class, "manager_id", false, "MANAGER_ID");
        public final static Property Device_type = new Property(2, byte.class, "device_type", false, "DEVICE_TYPE");
    }


    public ManagerDeviceDao(DaoConfig config) {
        super(config);
    }

    public ManagerDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; DaoMaster's migration copies into it by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"MANAGER_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MANAGER_ID\" INTEGER NOT NULL ," + // 1: manager_id
                "\"DEVICE_TYPE\" INTEGER NOT NULL );"); // 2: device_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANAGER_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ManagerDevice entity) {
        // An unbound id stays NULL, and SQLite then assigns the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getManager_id());
        // The byte widens with its sign. It is read back with getShort and cast to byte.
        stmt.bindLong(3, entity.getDevice_type());
    }

    @Override
    public Long getKey(ManagerDevice entity) {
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
    public ManagerDevice readEntity(Cursor cursor, int offset) {
        ManagerDevice entity = new ManagerDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // manager_id
            (byte) cursor.getShort(offset + 2) // device_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ManagerDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setManager_id(cursor.getLong(offset + 1));
        entity.setDevice_type((byte) cursor.getShort(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ManagerDevice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}

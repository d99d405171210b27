package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_DEVICE". The Long key is stored in column _id.
 */
public class FamilyDeviceDao extends AbstractDao<FamilyDevice, Long> {

    public static final String TABLENAME = "FAMILY_DEVICE";

    /**
     * Properties of entity FamilyDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the readEntity offsets. Bind
         * indexes are ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Family_id = new Property(1, long.class, "family_id", false, "FAMILY_ID");
        public final static Property Device_sn = new Property(2, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Is_activated = new Property(3, boolean.class, "is_activated", false, "IS_ACTIVATED");
    }


    public FamilyDeviceDao(DaoConfig config) {
        super(config);
    }

    public FamilyDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; DaoMaster's migration copies the old
        // HOME_GROUP_DEVICE table into it by position.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 1: family_id
                "\"DEVICE_SN\" TEXT NOT NULL ," + // 2: device_sn
                "\"IS_ACTIVATED\" INTEGER NOT NULL );"); // 3: is_activated
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyDevice entity) {
        // An unbound id stays NULL, and SQLite then assigns the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFamily_id());
        // The SN must not be null: bindString throws IllegalArgumentException on null.
        stmt.bindString(3, entity.getDevice_sn());
        stmt.bindLong(4, entity.getIs_activated() ? 1 : 0);
    }

    @Override
    public Long getKey(FamilyDevice entity) {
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
    public FamilyDevice readEntity(Cursor cursor, int offset) {
        FamilyDevice entity = new FamilyDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // family_id
            cursor.getString(offset + 2), // device_sn
            cursor.getShort(offset + 3) != 0 // is_activated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilyDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFamily_id(cursor.getLong(offset + 1));
        entity.setDevice_sn(cursor.getString(offset + 2));
        entity.setIs_activated(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(FamilyDevice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}

package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAMILY". The key is the server family id, stored in FAMILY_ID.
 */
public class FamilyDao extends AbstractDao<Family, Long> {

    public static final String TABLENAME = "FAMILY";

    /**
     * Properties of entity Family.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the readEntity offsets. Bind
         * indexes are ordinal + 1.
         */
        public final static Property Family_id = new Property(0, long.class, "family_id", true, "FAMILY_ID");
        public final static Property Family_number = new Property(1, String.class, "family_number", false, "FAMILY_NUMBER");
        public final static Property Family_name = new Property(2, String.class, "family_name", false, "FAMILY_NAME");
        public final static Property Family_description = new Property(3, String.class, "family_description", false, "FAMILY_DESCRIPTION");
        public final static Property Family_address = new Property(4, String.class, "family_address", false, "FAMILY_ADDRESS");
        public final static Property Family_coordinate = new Property(5, String.class, "family_coordinate", false, "FAMILY_COORDINATE");
        public final static Property Family_create_time = new Property(6, String.class, "family_create_time", false, "FAMILY_CREATE_TIME");
        public final static Property Creator_user_id = new Property(7, Long.class, "creator_user_id", false, "CREATOR_USER_ID");
    }


    public FamilyDao(DaoConfig config) {
        super(config);
    }

    public FamilyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; DaoMaster's migration copies the old
        // HOME table into it by position.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY\" (" + //
                "\"FAMILY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: family_id
                "\"FAMILY_NUMBER\" TEXT," + // 1: family_number
                "\"FAMILY_NAME\" TEXT," + // 2: family_name
                "\"FAMILY_DESCRIPTION\" TEXT," + // 3: family_description
                "\"FAMILY_ADDRESS\" TEXT," + // 4: family_address
                "\"FAMILY_COORDINATE\" TEXT," + // 5: family_coordinate
                "\"FAMILY_CREATE_TIME\" TEXT," + // 6: family_create_time
                "\"CREATOR_USER_ID\" INTEGER);"); // 7: creator_user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY\"";
        db.execSQL(sql);
    }

    /** Binds a string, or leaves the column NULL when the value is null. */
    private static void bindOptionalString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Family entity) {
        // The statement is reused, so old bindings are cleared; unbound columns then stay NULL.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getFamily_id());
        bindOptionalString(stmt, 2, entity.getFamily_number());
        bindOptionalString(stmt, 3, entity.getFamily_name());
        bindOptionalString(stmt, 4, entity.getFamily_description());
        bindOptionalString(stmt, 5, entity.getFamily_address());
        bindOptionalString(stmt, 6, entity.getFamily_coordinate());
        bindOptionalString(stmt, 7, entity.getFamily_create_time());
        Long creator_user_id = entity.getCreator_user_id();
        if (creator_user_id != null) {
            stmt.bindLong(8, creator_user_id);
        }
    }

    @Override
    public Long getKey(Family entity) {
        if(entity != null) {
            return entity.getFamily_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Family readEntity(Cursor cursor, int offset) {
        Family entity = new Family( //
            cursor.getLong(offset + 0), // family_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // family_number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // family_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // family_description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // family_address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // family_coordinate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // family_create_time
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // creator_user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Family entity, int offset) {
        entity.setFamily_id(cursor.getLong(offset + 0));
        entity.setFamily_number(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFamily_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFamily_description(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFamily_address(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFamily_coordinate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFamily_create_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreator_user_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Family entity, long rowId) {
        // FAMILY_ID is an INTEGER PRIMARY KEY and aliases the rowid, so rowId is the family id.
        entity.setFamily_id(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

}

package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_USER". The Long key is stored in column _id.
 */
public class FamilyUserDao extends AbstractDao<FamilyUser, Long> {

    public static final String TABLENAME = "FAMILY_USER";

    /**
     * Properties of entity FamilyUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the readEntity offsets. Bind
         * indexes are ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Family_id = new Property(1, long.class, "family_id", false, "FAMILY_ID");
        public final static Property User_id = new Property(2, long.class, "user_id", false, "USER_ID");
        public final static Property Role_id = new Property(3, int.class, "role_id", false, "ROLE_ID");
        public final static Property Is_default_family = new Property(4, boolean.class, "is_default_family", false, "IS_DEFAULT_FAMILY");
    }


    public FamilyUserDao(DaoConfig config) {
        super(config);
    }

    public FamilyUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; DaoMaster's migration copies the old
        // HOME_USER table into it by position.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 1: family_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 3: role_id
                "\"IS_DEFAULT_FAMILY\" INTEGER NOT NULL );"); // 4: is_default_family
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyUser entity) {
        // An unbound id stays NULL, and SQLite then assigns the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFamily_id());
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getRole_id());
        // Booleans are stored as 1 or 0 and read back as "!= 0".
        stmt.bindLong(5, entity.getIs_default_family() ? 1 : 0);
    }

    @Override
    public Long getKey(FamilyUser entity) {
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
    public FamilyUser readEntity(Cursor cursor, int offset) {
        FamilyUser entity = new FamilyUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // family_id
            cursor.getLong(offset + 2), // user_id
            cursor.getInt(offset + 3), // role_id
            cursor.getShort(offset + 4) != 0 // is_default_family
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilyUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFamily_id(cursor.getLong(offset + 1));
        entity.setUser_id(cursor.getLong(offset + 2));
        entity.setRole_id(cursor.getInt(offset + 3));
        entity.setIs_default_family(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(FamilyUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}

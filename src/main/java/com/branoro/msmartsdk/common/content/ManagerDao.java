package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MANAGER". The key is the manager group id, stored in MANAGER_ID.
 */
public class ManagerDao extends AbstractDao<Manager, Long> {

    public static final String TABLENAME = "MANAGER";

    /**
     * Properties of entity Manager.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the readEntity offsets. Bind
         * indexes are ordinal + 1.
         */
        public final static Property Manager_id = new Property(0, long.class, "manager_id", true, "MANAGER_ID");
        public final static Property Manager_chs_name = new Property(1, String.class, "manager_chs_name", false, "MANAGER_CHS_NAME");
        public final static Property Manager_eng_name = new Property(2, String.class, "manager_eng_name", false, "MANAGER_ENG_NAME");
    }


    public ManagerDao(DaoConfig config) {
        super(config);
    }

    public ManagerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; DaoMaster's migration copies the old
        // GROUP table into it by position.
        db.execSQL("CREATE TABLE " + constraint + "\"MANAGER\" (" + //
                "\"MANAGER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: manager_id
                "\"MANAGER_CHS_NAME\" TEXT," + // 1: manager_chs_name
                "\"MANAGER_ENG_NAME\" TEXT);"); // 2: manager_eng_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANAGER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Manager entity) {
        // Unbound names stay NULL because the old bindings are cleared first.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getManager_id());
        String manager_chs_name = entity.getManager_chs_name();
        if (manager_chs_name != null) {
            stmt.bindString(2, manager_chs_name);
        }
        String manager_eng_name = entity.getManager_eng_name();
        if (manager_eng_name != null) {
            stmt.bindString(3, manager_eng_name);
        }
    }

    @Override
    public Long getKey(Manager entity) {
        if(entity != null) {
            return entity.getManager_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Manager readEntity(Cursor cursor, int offset) {
        Manager entity = new Manager( //
            cursor.getLong(offset + 0), // manager_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // manager_chs_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // manager_eng_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Manager entity, int offset) {
        entity.setManager_id(cursor.getLong(offset + 0));
        entity.setManager_chs_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManager_eng_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Manager entity, long rowId) {
        // MANAGER_ID is an INTEGER PRIMARY KEY and aliases the rowid, so rowId is the manager id.
        entity.setManager_id(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

}

/*
 * Maps UserFriend objects to the USER_FRIEND table through hooks the greenDAO base class calls:
 * bindValues when writing, readKey and readEntity when reading cursor rows, updateKeyAfterInsert
 * after an insert, and getKey to find an entity's key. USER_ID is the primary key, so the table
 * holds at most one row per user id, with friend id and note name as that row's other columns. The
 * column order in createTable, the bind indexes and the cursor offsets must all match the
 * Properties ordinals 0 to 2.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_FRIEND".
 */
public class UserFriendDao extends AbstractDao<UserFriend, Long> {

    public static final String TABLENAME = "USER_FRIEND";

    public UserFriendDao(DaoConfig config) {
        super(config);
    }

    public UserFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FRIEND\" (" +
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"FRIEND_ID\" INTEGER NOT NULL ," +
                "\"FRIEND_NOTE_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserFriend entity) {
        // Clears earlier bindings first, so a reused statement cannot carry the previous entity's
        // note name into a row whose note is null.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getFriend_id());
 
        String friend_note_name = entity.getFriend_note_name();
        // A null note leaves index 3 unbound, and SQLite stores an unbound parameter as NULL.
        if (friend_note_name != null) {
            stmt.bindString(3, friend_note_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserFriend readEntity(Cursor cursor, int offset) {
        UserFriend entity = new UserFriend( //
            cursor.getLong(offset + 0), // user_id
            cursor.getLong(offset + 1), // friend_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // friend_note_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserFriend entity, int offset) {
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setFriend_id(cursor.getLong(offset + 1));
        entity.setFriend_note_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserFriend entity, long rowId) {
        // USER_ID is declared INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the returned
        // rowId is the row's user id and is written back onto the entity.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserFriend entity) {
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only
         * User_id is flagged as the key.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "USER_ID");
        public final static Property Friend_id = new Property(1, long.class, "friend_id", false, "FRIEND_ID");
        public final static Property Friend_note_name = new Property(2, String.class, "friend_note_name", false, "FRIEND_NOTE_NAME");
    };

}

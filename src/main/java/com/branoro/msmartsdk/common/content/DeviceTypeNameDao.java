/*
 * Maps DeviceTypeName objects to the four-column DEVICE_TYPE_NAME table in the same way DeviceDao
 * maps Device. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal
 * plus one) and the cursor offsets must stay aligned. _id is both the key and the row id: SQLite
 * assigns it when an object is inserted without one, and updateKeyAfterInsert writes it back.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DeviceTypeNameDao extends AbstractDao<DeviceTypeName, Long>
{
	public static final String TABLENAME = "DEVICE_TYPE_NAME";

	/**
	 * Properties of entity DeviceTypeName.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties
	{
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Device_type = new Property(1, byte.class, "device_type", false, "DEVICE_TYPE");
		public final static Property Device_type_chs_name = new Property(2, String.class, "device_type_chs_name", false, "DEVICE_TYPE_CHS_NAME");
		public final static Property Device_type_eng_name = new Property(3, String.class, "device_type_eng_name", false, "DEVICE_TYPE_ENG_NAME");
	}

	public DeviceTypeNameDao(DaoConfig daoConfig)
	{
		super(daoConfig);
	}
	
	public DeviceTypeNameDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(constraint).append("\"DEVICE_TYPE_NAME\" (");
		sb.append("\"_id\" INTEGER PRIMARY KEY ,"); // 0: id
		sb.append("\"DEVICE_TYPE\" INTEGER NOT NULL ,"); // 1: device_type
		sb.append("\"DEVICE_TYPE_CHS_NAME\" TEXT NOT NULL ,"); // 2: device_type_chs_name
		// Unlike DEVICE, every column besides _id here is NOT NULL, so there is no optional column
		// to check on bind or read.
		sb.append("\"DEVICE_TYPE_ENG_NAME\" TEXT NOT NULL );"); // 3: device_type_eng_name
		db.execSQL(sb.toString());
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("DROP TABLE ");
		sb.append(ifExists ? "IF EXISTS " : "");
		sb.append("\"DEVICE_TYPE_NAME\"");
		db.execSQL(sb.toString());
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, DeviceTypeName entity)
	{
		// Clearing first keeps a previous entity's id from staying bound when this entity's id is
		// null, which would otherwise reuse that key.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null)
		{
			stmt.bindLong(1, id);
		}
		// The type byte widens to long with its sign, so -2 is stored as -2. Both names go through
		// bindString, which rejects null.
		stmt.bindLong(2, entity.getDevice_type());
		stmt.bindString(3, entity.getDevice_type_chs_name());
		stmt.bindString(4, entity.getDevice_type_eng_name());
	}

	@Override
	public Long getKey(DeviceTypeName entity)
	{
		if (entity != null)
 		{
			return entity.getId();
		}
		else
		{
			return null;
		}
	}

	@Override
	protected boolean isEntityUpdateable()
	{
		return true;
	}

	@Override
	public DeviceTypeName readEntity(Cursor cursor, int offset)
	{
		// Neither name is null-checked because both columns are NOT NULL. The type is read as a
		// short and narrowed back, so a stored -2 returns as -2.
		return new DeviceTypeName(
				// id
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), 
				// device_type
				(byte) cursor.getShort(offset + 1), 
				// device_type_chs_name
				cursor.getString(offset + 2),
				// device_type_eng_name
				cursor.getString(offset + 3)
		);
	}

	@Override
	public void readEntity(Cursor cursor, DeviceTypeName entity, int offset)
	{
		// Refreshes an existing object in place, overwriting all four fields from the row at the
		// given offset.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setDevice_type((byte) cursor.getShort(offset + 1));
		entity.setDevice_type_chs_name(cursor.getString(offset + 2));
		entity.setDevice_type_eng_name(cursor.getString(offset + 3));
	}

	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected Long updateKeyAfterInsert(DeviceTypeName entity, long rowId)
	{
		// Stores the row id that SQLite produced in the object and returns it as the key.
		entity.setId(rowId);
		return rowId;
	}

}

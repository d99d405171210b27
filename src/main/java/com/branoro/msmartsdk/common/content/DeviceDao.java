/*
 * Maps Device objects to rows of the DEVICE table for greenDAO's AbstractDao, which calls the
 * overridden hooks to bind an object into a statement and to build or refill objects from a query
 * cursor. One column order ties these hooks together. The Properties ordinals, the CREATE TABLE
 * columns, the bind indexes (ordinal plus one) and the cursor offsets (start offset plus ordinal)
 * must all agree, so adding or moving a column means changing all four. The row id doubles as the
 * key; SQLite fills it in when an object is inserted with a null id.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DeviceDao extends AbstractDao<Device, Long>
{
	public static final String TABLENAME = "DEVICE";

	/**
	 * Properties of entity Device.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties
	{
		/**
		 * Ordinal 0 is the primary key, stored in the _id column; these ordinals are the positions
		 * that bindValues and readEntity use.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
		public final static Property Device_id = new Property(2, String.class, "device_id", false, "DEVICE_ID");
		public final static Property Device_name = new Property(3, String.class, "device_name", false, "DEVICE_NAME");
		public final static Property Device_ssid = new Property(4, String.class, "device_ssid", false, "DEVICE_SSID");
		public final static Property Device_type = new Property(5, byte.class, "device_type", false, "DEVICE_TYPE");
		public final static Property Device_protocol_version = new Property(6, byte.class, "device_protocol_version", false, "DEVICE_PROTOCOL_VERSION");
		public final static Property Device_sub_type = new Property(7, short.class, "device_sub_type", false, "DEVICE_SUB_TYPE");
		public final static Property Is_lan_online = new Property(8, boolean.class, "is_lan_online", false, "IS_LAN_ONLINE");
		public final static Property Is_wan_online = new Property(9, boolean.class, "is_wan_online", false, "IS_WAN_ONLINE");
		public final static Property Device_description = new Property(10, String.class, "device_description", false, "DEVICE_DESCRIPTION");
	}

	public DeviceDao(DaoConfig daoConfig)
	{
		super(daoConfig);
	}
	
	/**
	 * DaoSession uses this constructor; a DAO built this way works with the identity scope set up
	 * on the session's config.
	 */
	public DeviceDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		// With ifNotExists true the statement does nothing when the table already exists; with
		// false it fails in that case.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(constraint).append("\"DEVICE\" (");
		sb.append("\"_id\" INTEGER PRIMARY KEY ,"); // 0: id
		sb.append("\"DEVICE_SN\" TEXT NOT NULL ,"); // 1: device_sn
		sb.append("\"DEVICE_ID\" TEXT NOT NULL ,"); // 2: device_id
		sb.append("\"DEVICE_NAME\" TEXT NOT NULL ,"); // 3: device_name
		sb.append("\"DEVICE_SSID\" TEXT NOT NULL ,"); // 4: device_ssid
		sb.append("\"DEVICE_TYPE\" INTEGER NOT NULL ,"); // 5: device_type
		sb.append("\"DEVICE_PROTOCOL_VERSION\" INTEGER NOT NULL ,"); // 6: device_protocol_version
		sb.append("\"DEVICE_SUB_TYPE\" INTEGER NOT NULL ,"); // 7: device_sub_type
		sb.append("\"IS_LAN_ONLINE\" INTEGER NOT NULL ,"); // 8: Is_lan_online
		sb.append("\"IS_WAN_ONLINE\" INTEGER NOT NULL ,"); // 9: Is_wan_online
		// DEVICE_DESCRIPTION is the only column allowed to be NULL, which matches the null checks
		// on it in bindValues and readEntity.
		sb.append("\"DEVICE_DESCRIPTION\" TEXT);"); // 10: device_description
		db.execSQL(sb.toString());
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("DROP TABLE ");
		sb.append(ifExists ? "IF EXISTS " : "");
		sb.append("\"DEVICE\"");
		db.execSQL(sb.toString());
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Device entity)
	{
		// The statement can be reused across entities, so old bindings are cleared first.
		// Otherwise a null id or description would keep the previous entity's value instead of
		// binding NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		// An unbound slot 1 is NULL, so the INTEGER PRIMARY KEY column gets a new row id from
		// SQLite.
		if (id != null)
		{
			stmt.bindLong(1, id);
		}
		
		// bindString rejects null, so these four NOT NULL text fields must be set on every Device
		// that is written.
		stmt.bindString(2, entity.getDevice_sn());
		stmt.bindString(3, entity.getDevice_id());
		stmt.bindString(4, entity.getDevice_name());
		stmt.bindString(5, entity.getDevice_ssid());
		// The bytes and the short are widened to long and keep their sign, so a device type of -1
		// is stored as -1. The booleans go in as 1 or 0.
		stmt.bindLong(6, entity.getDevice_type());
		stmt.bindLong(7, entity.getDevice_protocol_version());
		stmt.bindLong(8, entity.getDevice_sub_type());
		stmt.bindLong(9, entity.getIs_lan_online() ? 1 : 0);
		stmt.bindLong(10, entity.getIs_wan_online() ? 1 : 0);
 
		String device_description = entity.getDevice_description();
		if (device_description != null)
		{
			stmt.bindString(11, device_description);
		}
	}

	@Override
	public Long getKey(Device entity)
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
	public Device readEntity(Cursor cursor, int offset)
	{
		// Text columns other than the description are read without a null check, since the table
		// forbids NULL in them. Numbers are read as shorts and narrowed, which restores the values
		// bindValues wrote.
		return new Device(
			// id
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
			// device_sn
			cursor.getString(offset + 1),
			// device_id
			cursor.getString(offset + 2),
			// device_name
			cursor.getString(offset + 3),
			// device_ssid
			cursor.getString(offset + 4),
			// device_type
			(byte) cursor.getShort(offset + 5),
			// device_protocol_version
			(byte) cursor.getShort(offset + 6),
			// device_sub_type
			(short) cursor.getShort(offset + 7),
			// Is_lan_online
			cursor.getShort(offset + 8) != 0,
			// Is_wan_online
			cursor.getShort(offset + 9) != 0,
			// device_description
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
		);
	}

	/**
	 * Refills an existing object, so every field is overwritten. Unlike the constructor path, the
	 * sub type here passes through setDevice_sub_type.
	 */
	@Override
	public void readEntity(Cursor cursor, Device entity, int offset)
	{
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setDevice_sn(cursor.getString(offset + 1));
		entity.setDevice_id(cursor.getString(offset + 2));
		entity.setDevice_name(cursor.getString(offset + 3));
		entity.setDevice_ssid(cursor.getString(offset + 4));
		entity.setDevice_type((byte) cursor.getShort(offset + 5));
		entity.setDevice_protocol_version((byte) cursor.getShort(offset + 6));
		entity.setDevice_sub_type((short) cursor.getShort(offset + 7));
		entity.setIs_lan_online(cursor.getShort(offset + 8) != 0);
		entity.setIs_wan_online(cursor.getShort(offset + 9) != 0);
		entity.setDevice_description(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
	}

	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		// Reads only the key column, which lets the base class check its identity scope before
		// building a whole object.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected Long updateKeyAfterInsert(Device entity, long rowId)
	{
		// Writes the row id that SQLite assigned back into the object, so after an insert getId no
		// longer returns null.
		entity.setId(rowId);
		return rowId;
	}

}

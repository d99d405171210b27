/*
 * Builds, for one open SQLite database, one DAO for each of eleven entity types and keeps them for
 * the life of the session. The constructor takes the shared config map and clones each entity's
 * config. It gives each clone an identity scope of the requested type, builds the DAO on that
 * clone with this session, and registers the DAO under its entity class so the base session's
 * generic entity calls can reach it. clear() later empties those same per-DAO scopes. Callers get
 * a DAO through its getter rather than building their own, so they work with this session's
 * scopes.
 */
package com.branoro.msmartsdk.common.content;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession
{

	/**
	 * Each config is this session's own clone. clear() reaches each DAO's identity scope through
	 * it, so the config must stay the object the matching DAO was built with.
	 */
	private final DaoConfig accountDaoConfig;
	private final DaoConfig userDaoConfig;
	private final DaoConfig familyDaoConfig;
	private final DaoConfig familyUserDaoConfig;
	private final DaoConfig deviceDaoConfig;
	private final DaoConfig managerDaoConfig;
	private final DaoConfig familyDeviceDaoConfig;
	private final DaoConfig deviceTypeNameDaoConfig;
	private final DaoConfig managerDeviceDaoConfig;
	private final DaoConfig userFriendDaoConfig;
	private final DaoConfig userDeviceDaoConfig;

	private final AccountDao accountDao;
	private final UserDao userDao;
	private final FamilyDao familyDao;
	private final FamilyUserDao familyUserDao;
	private final DeviceDao deviceDao;
	private final ManagerDao managerDao;
	private final FamilyDeviceDao familyDeviceDao;
	private final DeviceTypeNameDao deviceTypeNameDao;
	private final ManagerDeviceDao managerDeviceDao;
	private final UserFriendDao userFriendDao;
	private final UserDeviceDao userDeviceDao;

	
	/**
	 * paramMap must hold an entry for each of the eleven DAO classes. A missing entry makes get
	 * return null, and the clone call then throws NullPointerException before any DAO exists.
	 */
	public DaoSession(SQLiteDatabase paramSQLiteDatabase, IdentityScopeType paramIdentityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> paramMap)
	{
		super(paramSQLiteDatabase);

		// The scope is initialised on the clone, not on the map entry, so it belongs to this
		// session's config rather than to the map that other sessions may be built from.
		accountDaoConfig = paramMap.get(AccountDao.class).clone();
		accountDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		userDaoConfig = paramMap.get(UserDao.class).clone();
		userDaoConfig.initIdentityScope(paramIdentityScopeType);

		familyDaoConfig = paramMap.get(FamilyDao.class).clone();
		familyDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		familyUserDaoConfig = paramMap.get(FamilyUserDao.class).clone();
		familyUserDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		deviceDaoConfig = paramMap.get(DeviceDao.class).clone();
		deviceDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		managerDaoConfig = paramMap.get(ManagerDao.class).clone();
		managerDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		familyDeviceDaoConfig = paramMap.get(FamilyDeviceDao.class).clone();
		familyDeviceDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		deviceTypeNameDaoConfig = paramMap.get(DeviceTypeNameDao.class).clone();
		deviceTypeNameDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		managerDeviceDaoConfig = paramMap.get(ManagerDeviceDao.class).clone();
		managerDeviceDaoConfig.initIdentityScope(paramIdentityScopeType);

		userFriendDaoConfig = paramMap.get(UserFriendDao.class).clone();
		userFriendDaoConfig.initIdentityScope(paramIdentityScopeType);

		userDeviceDaoConfig = paramMap.get(UserDeviceDao.class).clone();
		userDeviceDaoConfig.initIdentityScope(paramIdentityScopeType);
		
		// DAOs are built only after every config has its scope, because each DAO takes its config
		// at construction; passing this lets each DAO reach the session.
		accountDao = new AccountDao(accountDaoConfig, this);
		userDao = new UserDao(userDaoConfig, this);
		familyDao = new FamilyDao(familyDaoConfig, this);
		familyUserDao = new FamilyUserDao(familyUserDaoConfig, this);
		deviceDao = new DeviceDao(deviceDaoConfig, this);
		managerDao = new ManagerDao(managerDaoConfig, this);
		familyDeviceDao = new FamilyDeviceDao(familyDeviceDaoConfig, this);
		deviceTypeNameDao = new DeviceTypeNameDao(deviceTypeNameDaoConfig, this);
		managerDeviceDao = new ManagerDeviceDao(managerDeviceDaoConfig, this);
		userFriendDao = new UserFriendDao(userFriendDaoConfig, this);
		userDeviceDao = new UserDeviceDao(userDeviceDaoConfig, this);
		
		// Registration maps each entity class to its DAO, so the base session's generic entity
		// methods, given a Device object for example, dispatch to deviceDao. A class that is not
		// registered here has no DAO to find.
		registerDao(Account.class, accountDao);
		registerDao(User.class, userDao);
		registerDao(Family.class, familyDao);
		registerDao(FamilyUser.class, familyUserDao);
		registerDao(Device.class, deviceDao);
		registerDao(Manager.class, managerDao);
		registerDao(FamilyDevice.class, familyDeviceDao);
		registerDao(DeviceTypeName.class, deviceTypeNameDao);
		registerDao(ManagerDevice.class, managerDeviceDao);
		registerDao(UserFriend.class, userFriendDao);
		registerDao(UserDevice.class, userDeviceDao);
	}

	/**
	 * 清空缓存
	 */
	public void clear()
	{
		// Empties the identity scopes of all eleven configs, so a later load reads rows from the
		// database again instead of returning objects already held; objects handed out earlier are
		// left as they are.
		accountDaoConfig.getIdentityScope().clear();
		userDaoConfig.getIdentityScope().clear();
		familyDaoConfig.getIdentityScope().clear();
		familyUserDaoConfig.getIdentityScope().clear();
		deviceDaoConfig.getIdentityScope().clear();
		managerDaoConfig.getIdentityScope().clear();
		familyDeviceDaoConfig.getIdentityScope().clear();
		deviceTypeNameDaoConfig.getIdentityScope().clear();
		managerDeviceDaoConfig.getIdentityScope().clear();
		userFriendDaoConfig.getIdentityScope().clear();
		userDeviceDaoConfig.getIdentityScope().clear();
	}

	/**
	 * Each getter returns the DAO built once in the constructor; the fields are final, so every
	 * call on one session yields the same instance.
	 */
	public AccountDao getAccountDao()
	{
		return accountDao;
	}

	public DeviceDao getDeviceDao()
	{
		return deviceDao;
	}

	public DeviceTypeNameDao getDeviceTypeNameDao()
	{
		return deviceTypeNameDao;
	}

	public FamilyDao getFamilyDao()
	{
		return familyDao;
	}

	public FamilyDeviceDao getFamilyDeviceDao()
	{
		return familyDeviceDao;
	}

	public FamilyUserDao getFamilyUserDao()
	{
		return familyUserDao;
	}

	public ManagerDao getManagerDao()
	{
		return managerDao;
	}

	public ManagerDeviceDao getManagerDeviceDao()
	{
		return managerDeviceDao;
	}

	public UserDao getUserDao()
	{
		return userDao;
	}

	public UserDeviceDao getUserDeviceDao()
	{
		return userDeviceDao;
	}

	public UserFriendDao getUserFriendDao()
	{
		return userFriendDao;
	}
	
}

/*
 * Stores and reads families and their family–user relation rows through DAO query builders
 * inherited from BaseDBImpl, and wraps the rows as DataFamily, DataFamilyUser and DataFamilyDevice
 * objects for callers. Deleting a family works outward: relation rows and the user records they
 * point to go first, then the family row, then the activated family devices through the device
 * DBs. A per-user view of a family joins the family row with that user's relation row, which
 * supplies the default flag and the parent flag taken from role 1001. Lookups that match several
 * rows take the first one, and return null when nothing matches.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Family;
import com.branoro.msmartsdk.common.content.FamilyDao;
import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;
import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.content.FamilyUserDao;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyUser;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyDBImpl extends BaseDBImpl implements IFamilyDB {
    // delete
    
    /**
     * 删除家庭中的所有用户(包括逻辑的关系表、真实的User表)以及所有的设备
     */
    @Override
    public boolean deleteFamily(Long familyId) {
        boolean result = false;
        //step1:判断是否存在
        DataFamily family = queryFamilyByFamilyId(familyId);
        if (family != null) {
            //删除用户数据
            List<DataFamilyUser> familyUserList = queryAllFamilyUsersByFamilyId(familyId);
            for (DataFamilyUser familyUser : familyUserList) {
                getUserDB().deleteUser(familyUser.getUserId());
                getFamilyUserDao().delete(familyUser.getFamilyUserEntity());//删除关系

            }
            //删除家庭数据
            getFamilyDao().delete(family.getFamilyEntity());

            //删除家庭设备数据
            List<FamilyDevice> familyDeviceList = getFamilyDeviceDB().queryFamilyDevicesByFamilyId(familyId);
            for (FamilyDevice familyDevice : familyDeviceList) {
                // Only activated devices are removed, both from the device store (using the row's
                // own family id and serial) and from the relation table. Inactive device rows for
                // this family stay in the table.
                if (familyDevice.getIs_activated()) {
                    //删除设备数据
                    getDeviceDB().deleteDevice(familyDevice.getFamily_id(), familyDevice.getDevice_sn());
                    getFamilyDeviceDao().delete(familyDevice);
                }
            }
            // The result of the individual deletes is not checked here, so true only means the
            // family row existed when the method started.
            result = true;
        }

        return result;
    }

    /**
     * 删除家庭中的所有用户(包括逻辑的关系表、真实的User表)以及所有的设备~~~~~~~~~但是保留userId用户在userTable中的数据
     */
    @Override
    public boolean deleteFamilyKeepAssignUserInUserTable(Long userId, Long familyId) {
        boolean result = false;
        //step1:判断是否存在
        DataFamily family = queryFamilyByFamilyId(familyId);
        if (family != null) {
            //删除用户数据
            List<DataFamilyUser> familyUserList = queryAllFamilyUsersByFamilyId(familyId);
            for (DataFamilyUser dataFamilyUser : familyUserList) {
                if (userId != dataFamilyUser.getUserId()) {
                    getUserDB().deleteUser(dataFamilyUser.getUserId());
                }
                // The relation row is deleted for every member, including userId, so afterwards
                // that user is no longer linked to the family.
                getFamilyUserDao().delete(dataFamilyUser.getFamilyUserEntity());//删除关系
            }
            //删除家庭数据
            getFamilyDao().delete(family.getFamilyEntity());

            //删除家庭设备数据
            List<FamilyDevice> familyDeviceList = getFamilyDeviceDB().queryFamilyDevicesByFamilyId(familyId);
            for (FamilyDevice familyDevice : familyDeviceList) {
                if (familyDevice.getIs_activated()) {
                    //删除设备数据
                    getDeviceDB().deleteDevice(familyDevice.getFamily_id(), familyDevice.getDevice_sn());
                    getFamilyDeviceDao().delete(familyDevice);
                }
            }
            result = true;
        }

        return result;
    }

    // insert
    @Override
    public boolean insertFamily(Long userId, int roleId, Family family, boolean defaultFamily) {
        boolean result = false;
        if (family != null) {
            DataFamilyUser familyUser = queryFamilyUser(userId, family.getFamily_id());
            DataFamily familyEntity = queryFamilyByFamilyId(family.getFamily_id());
            if (familyEntity == null) {
                getFamilyDao().insertOrReplace(family);
            }

            if (familyUser == null) {
                getFamilyUserDao().insertOrReplace(new FamilyUser(null,
                        family.getFamily_id(), userId, roleId, defaultFamily));
            }
            result = true;
        }

        return result;
    }

    
    // query
    @Override
    public List<DataFamily> queryAllFamilies(Long userId) {
        List<DataFamily> familys = new ArrayList<DataFamily>();
        List<DataFamilyUser> familyUsers = queryAllFamilyUsersByUserId(userId);
        for (DataFamilyUser familyUser : familyUsers) {
            DataFamily familyEntity = queryFamilyByFamilyId(familyUser.getFamilyId(), userId);
            if (familyEntity != null) {
                familys.add(familyEntity);
            }
        }
        return familys;
    }

    @Override
    public List<DataFamilyUser> queryAllFamilyUsersByFamilyId(Long familyId) {
        List<FamilyUser> list = getFamilyUserDao().queryBuilder().where(
                FamilyUserDao.Properties.Family_id.eq(familyId)).list();

        List<DataFamilyUser> result = new ArrayList<DataFamilyUser>();
        for (FamilyUser familyUser : list) {
            result.add(new DataFamilyUser(familyUser));
        }
        return result;
    }

    @Override
    public List<DataFamilyUser> queryAllFamilyUsersByUserId(Long userId) {
        List<DataFamilyUser> familyUserList = new ArrayList<DataFamilyUser>();
        List<FamilyUser> infoList = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.User_id.eq(userId))
                .list();
        Iterator<FamilyUser> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            familyUserList.add(new DataFamilyUser(iterator.next()));
        }
        return familyUserList;
    }

    @Override
    public DataFamily queryDefaultFamily(Long userId) {
        DataFamily defaultFamily = null;

        List<DataFamilyUser> familyUserList = queryAllFamilyUsersByUserId(userId);
        for (DataFamilyUser familyUser : familyUserList) {
            if (familyUser.getIsDefaultFamily()) {
                return queryFamilyByFamilyId(familyUser.getFamilyId(), userId);
            }
        }
        return defaultFamily;
    }

    @Override
    public DataFamily queryFamilyByFamilyId(Long familyId) {
        DataFamily result = null;
        List<Family> familyList = getFamilyDao().queryBuilder().
                where(FamilyDao.Properties.Family_id.eq(familyId)).list();
        if (familyList.size() > 0) {
            Family family = familyList.get(0);
            result = new DataFamily(family);
        }
        return result;
    }

    @Override
    public DataFamily queryFamilyByFamilyId(Long familyId, Long userId) {
        DataFamily result = null;
        List<Family> familyList = getFamilyDao().queryBuilder().
                where(FamilyDao.Properties.Family_id.eq(familyId)).list();
        List<FamilyUser> familyUserList = getFamilyUserDao().queryBuilder().
                where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .where(FamilyUserDao.Properties.User_id.eq(userId)).list();
        if (familyList.size() > 0 && familyUserList.size() > 0) {
            Family family = familyList.get(0);
            result = new DataFamily(family);
            result.setIsDefaultFamily(familyUserList.get(0).getIs_default_family());
            // role id 1001 marks the parent of the family
            result.setIsParent(familyUserList.get(0).getRole_id()
                    == 1001
                    ? true : false);
        }
        return result;
    }

    @Override
    public List<DataFamily> queryFamilyByFamilyName(String familyName) {
        List<DataFamily> familyDatas = new ArrayList<DataFamily>();
        List<Family> families = getFamilyDao()
                .queryBuilder()
                .where(FamilyDao.Properties.Family_name.eq(familyName))
                .list();
        for (Family family : families) {
            List<FamilyUser> familyUsers = getFamilyUserDao().queryBuilder()
                    .where(FamilyUserDao.Properties.Family_id.eq(family.getFamily_id()))
                    .list();
            DataFamily familyData = new DataFamily(family);
            if (!familyUsers.isEmpty()) {
                familyData.setIsDefaultFamily(familyUsers.get(0).getIs_default_family());
                familyData.setIsParent(familyUsers.get(0).getRole_id()
                        == 1001
                        ? true : false);
            }
            
            familyDatas.add(familyData);
        }
        return familyDatas;
    }

    @Override
    public DataFamily queryFamilyByFamilyNumber(String familyNumber, Long userId) {
        DataFamily result = null;
        List<Family> familyList = getFamilyDao().queryBuilder()
                .where(FamilyDao.Properties.Family_number.eq(familyNumber)).list();
        if (familyList.size() > 0) {
            result = queryFamilyByFamilyId(familyList.get(0).getFamily_id(), userId);
        }
        return result;
    }

    @Override
    public DataFamilyDevice queryFamilyDeviceByFamilyIdAndDeviceSN(Long familyId, String deviceSN) {
        DataFamilyDevice result = null;
        if (TextUtils.isEmpty(deviceSN)) {
            LogUtils.e("FamilyDBImpl",
                    "query home group device by homeId and deviceSN failed： sn is invalid");
            return result;
        }
        List<FamilyDevice> deviceList = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId))
                .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
        if (deviceList.size() > 0) {
            result = new DataFamilyDevice(deviceList.get(0));
        }

        return result;
    }

    @Override
    public DataFamilyUser queryFamilyUser(Long userId, Long familyId) {
        DataFamilyUser result = null;
        List<FamilyUser> familyUserList = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .where(FamilyUserDao.Properties.User_id.eq(userId)).list();
        if (familyUserList.size() > 0) {
            result = new DataFamilyUser(familyUserList.get(0));
        }

        return result;
    }

    
    // unbind
    @Override
    public boolean unbindRelationshipBetweenUserAndFamily(Long userId, Long familyId) {
        boolean result;
        DataFamilyUser familyUser = queryFamilyUser(userId, familyId);
        if (null == familyUser) {
            LogUtils.e("FamilyDBImpl",
                    "unbind relationship between user and home failed : cannot find homeUser by  userId = "
                            + userId + "   homeId = " + familyId);
            result = false;
        } else {
            getFamilyUserDao().delete(familyUser.getFamilyUserEntity());
            result = true;
        }
        return result;
    }

    
    // update
    @Override
    public boolean updateDefaultFamily(Long userId, Long familyId) {
        boolean result = false;
        DataFamilyUser targetFamilyUser = queryFamilyUser(userId, familyId);
        List<FamilyUser> familyUserList = new ArrayList<FamilyUser>();

        if (targetFamilyUser != null) {
            List<DataFamilyUser> allFamilyUsers = queryAllFamilyUsersByUserId(userId);
            for (DataFamilyUser familyUser : allFamilyUsers) {
                // Long.equals compares the numeric values, so the match does not depend on whether
                // the two ids are the same boxed object.
                familyUser.setIsDefaultFamily(familyUser.getFamilyId().equals(familyId));
                familyUserList.add(familyUser.getFamilyUserEntity());
            }
            getFamilyUserDao().updateInTx(familyUserList);
            result = true;
        }

        return result;
    }

    @Override
    public boolean updateFamilyEntity(Family family) {
        boolean result = false;
        DataFamily model = queryFamilyByFamilyId(family.getFamily_id());
        if (model != null) {
            getFamilyDao().update(family);
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateFamilyName(Long familyId, String familyName) {
        boolean result = false;
        if (familyName != null) {
            DataFamily family = queryFamilyByFamilyId(familyId);
            if (family != null) {
                family.setFamilyName(familyName);
                getFamilyDao().update(family.getFamilyEntity());
                result = true;
            }
        }
        return result;
    }
}

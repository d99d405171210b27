/*
 * Stores manager records and reads them back wrapped as DataManager. A lookup by id loads the
 * whole table and scans it in memory. Insert uses that lookup, so a manager whose id is already
 * stored is kept rather than replaced.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Manager;
import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManagerDBImpl extends BaseDBImpl implements IManagerDB {
    @Override
    public boolean insertManager(Manager manager) {
        boolean result = false;
        if (manager == null) {
            LogUtils.e("ManagerDBImpl", "insert manager failed : manager is null!");
        } else {
            DataManager managerTemp = queryManagerByManagerId(manager.getManager_id());
            if (managerTemp == null) {
                getManagerDao().insertOrReplace(manager);
            }
            result = true;
        }

        return result;
    }

    @Override
    public boolean insertManagers(Iterable<Manager> managers) {
        boolean result = false;
        if (managers == null) {
            LogUtils.e("ManagerDBImpl", "insert Manager failed : Manager is null!");
        } else {
            Iterator<Manager> iterator = managers.iterator();
            while (iterator.hasNext()) {
                insertManager(iterator.next());
            }
            result = true;
        }
        return result;
    }

    @Override
    public List<DataManager> queryAllManagers() {
        List<DataManager> managerList = new ArrayList<DataManager>();
        List<Manager> all = getManagerDao().loadAll();
        Iterator<Manager> iterator = all.iterator();
        while (iterator.hasNext()) {
            managerList.add(new DataManager(iterator.next()));
        }
        return managerList;
    }

    @Override
    public DataManager queryManagerByManagerId(long manageId) {
        DataManager result = null;
        List<DataManager> managers = queryAllManagers();
        Iterator<DataManager> iterator = managers.iterator();
        while (iterator.hasNext()) {
            DataManager manager = iterator.next();
            if (manager.getManagerId().equals(manageId)) {
                result = manager;
                break;
            }
        }
        return result;
    }
}

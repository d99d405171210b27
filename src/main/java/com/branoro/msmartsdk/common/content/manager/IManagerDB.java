/*
 * Declares storage of manager groups: writes take Manager entities, one at a time or as an
 * Iterable batch, and reads return DataManager records.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Manager;
import com.branoro.msmartsdk.common.datas.DataManager;

import java.util.List;

/**
 * Appliance manager groups, keyed by manager id.
 */
public interface IManagerDB {

    boolean insertManager(Manager manager);

    boolean insertManagers(Iterable<Manager> managers);

    List<DataManager> queryAllManagers();

    DataManager queryManagerByManagerId(long manageId);

}

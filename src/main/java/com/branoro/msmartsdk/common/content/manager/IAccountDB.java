package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.datas.DataAccount;

/**
 * Account storage contract, keyed by user id.
 */
public interface IAccountDB {

    boolean insertDataAccount(DataAccount data);

    DataAccount queryDataAccountByUserId(long account_id);

}

/*
 * Stores and looks up Account rows by user id, wrapping each row in a DataAccount.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Account;
import com.branoro.msmartsdk.common.content.AccountDao;
import com.branoro.msmartsdk.common.datas.DataAccount;

import java.util.List;

public class AccountDBImpl extends BaseDBImpl implements IAccountDB {


    @Override
    public boolean insertDataAccount(DataAccount data) {
        // Returns true only when data is non-null and no account with that user id exists yet; an
        // existing account is not replaced and false is returned.
        boolean isInsert = false;
        if (data != null) {
            DataAccount oldData = queryDataAccountByUserId(data.getUserId());
            if (oldData == null) {
                getAccountDao().insertOrReplace(data.getAccountEntity());
                isInsert = true;
            }
        }
        return isInsert;
    }

    @Override
    public DataAccount queryDataAccountByUserId(long account_id) {
        // When several rows share the user id, the first one in the list is used; an empty or null
        // list gives null.
        List<Account> list = getAccountDao().queryBuilder().where(AccountDao.Properties.User_id.eq(account_id)).list();
        if (list != null && list.size() > 0) {
            return new DataAccount(list.get(0));
        }
        return null;
    }
}

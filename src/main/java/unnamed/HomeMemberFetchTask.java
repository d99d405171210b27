/*
 * Runnable that posts a member-list request for one family, built by the manager's family request
 * helper from the family id converted to a string. HomeMemberHandler2, using the type from
 * HomeMemberTypeToken4, handles the reply. The handler, not this task, counts down the latch when
 * the reply arrives.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.util.concurrent.CountDownLatch;

/**
 * 获取家庭成员信息的任务
 */
public final class HomeMemberFetchTask implements Runnable {

    final MSmartFamilyUserManagerImpl manager;
    final DataFamily family;
    final CountDownLatch latch;
    
    public HomeMemberFetchTask(MSmartFamilyUserManagerImpl manager, DataFamily family, CountDownLatch latch) {
        super();
        this.manager = manager;
        this.family = family;
        this.latch = latch;
    }

    @Override
    public void run() {
        AsyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyUserManagerImpl.getFamilyRequest(manager).getFamilyMemberList(String.valueOf(family.getFamilyId())), new HomeMemberHandler2(this, new HomeMemberTypeToken4(this).getType()));
    }

}

/*
 * Stores the members of one family, as returned by the server, into the user and family databases,
 * then releases a waiter by counting down the task's latch.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

final class HomeMemberHandler2 extends
        BaseJsonHttpResponseHandler<HomeMemberGetResult> {

    final HomeMemberFetchTask task;
    
    
    HomeMemberHandler2(HomeMemberFetchTask task, Type type) {
        super(type);
        this.task = task;
    }


    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyUserManagerImpl", "get home members failed : code =" + error.getErrorCode() + "| msg = " + error.getErrorMsg());
        // countDown runs on failure too, so a thread waiting on the latch is released even when
        // the request fails; the error itself is passed to the manager.
        MSmartFamilyUserManagerImpl.setError(task.manager, error);
        task.latch.countDown();
    }


    @Override
    public void onSuccess(String response, BaseResult<HomeMemberGetResult> rawJsonResponse) {
        // 缓存家庭成员
        List<HomeMemberGetResult.Container> containers = rawJsonResponse.getResult().getList();
        // An empty member list inserts nothing but still reaches the countDown below.
        for (HomeMemberGetResult.Container con : containers) {
            // 先插入用户信息
            MSmartFamilyUserManagerImpl.getUserDB().insertUser(new User(con.getUserId().longValue(), con.getNickname(), "", "", "", "", "", con.getEmail(), con.getMobile()));
            // 再插入家庭成员信息
            MSmartFamilyUserManagerImpl.getFamilyDB().insertFamily(con.getUserId(), con.getRoleId(), task.family.getFamilyEntity(), task.family.isDefaultFamily());
        }
        task.latch.countDown();
    }
}

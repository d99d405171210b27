/*
 * Handles the reply to the account lookup, the first request of ShareDeviceTask. Success fills the
 * task's userId and user, which the share-answer request and the accepted-share path then read. A
 * failure is stored in the task's error field.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class SearchUserHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {
    final ShareDeviceTask task;

    SearchUserHandler(ShareDeviceTask shareDeviceTask, Type type) {
        super(type);
        this.task = shareDeviceTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "search user by account failed : code = " + mSmartError.getErrorCode() + " | msg= " + mSmartError.getErrorMsg());
        this.task.error = mSmartError;
    }

    @Override
    public final void onSuccess(String s, BaseResult<UserInfoGetResult> result) {
        // The numeric id is kept as a String; that is the form responeseShareDevice takes, and the
        // later Long.valueOf calls parse it back.
        this.task.userId = String.valueOf(result.getResult().getId());
        this.task.user = result.getResult().getUser();
    }
}

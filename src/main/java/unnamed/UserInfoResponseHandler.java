/*
 * First step of JoinFamilyTask2: handles the user-by-account lookup. Success stores the user id as
 * text and keeps the whole result in the task for the later join and local save. Failure logs and
 * stores the error and leaves userId null, so the task stops with its own parameter error.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class UserInfoResponseHandler
  extends BaseJsonHttpResponseHandler<UserInfoGetResult>
{
  final JoinFamilyTask2 task;
  
  UserInfoResponseHandler(JoinFamilyTask2 paramJoinFamilyTask2, Type paramType)
  {
    super(paramType);
    this.task = paramJoinFamilyTask2;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    LogUtils.e("MSmartFamilyManagerImpl", "join family response failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
    this.task.error = paramMSmartError;
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<UserInfoGetResult> paramBaseResult)
  {
    // The task's TextUtils.isEmpty check reads this string before the join is posted.
    this.task.userId = String.valueOf(paramBaseResult.getResult().getId());
    this.task.userInfoResult = paramBaseResult;
  }
}

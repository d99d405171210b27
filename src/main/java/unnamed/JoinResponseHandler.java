/*
 * Second step of JoinFamilyTask2: handles the join request's response, which carries no payload. A
 * failure is logged and stored in the task's error field. A success does nothing and leaves error
 * unchanged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class JoinResponseHandler
  extends BaseJsonHttpResponseHandler<Void>
{
  final JoinFamilyTask2 task;
  
  JoinResponseHandler(JoinFamilyTask2 paramJoinFamilyTask2, Type paramType)
  {
    super(paramType);
    this.task = paramJoinFamilyTask2;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    LogUtils.e("MSmartFamilyManagerImpl", "join family response failed: code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
    this.task.error = paramMSmartError;
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<Void> paramBaseResult) {}
}

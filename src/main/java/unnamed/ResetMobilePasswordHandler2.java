/*
 * Reports a mobile password reset back to the ResetMobilePasswordTask2 that created it rather than
 * to a listener. A failure is logged and stored in the owner's error field. A success writes
 * nothing.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ResetMobilePasswordHandler2 extends BaseJsonHttpResponseHandler<Void>
{
    ResetMobilePasswordHandler2(ResetMobilePasswordTask2 resetmobilepasswordtask, Type type)
    {
        super(type);
        owner = resetmobilepasswordtask;
    }

    public final void onFailure(MSmartError msmarterror)
    {
        LogUtils.e("MSmartUserUserManagerImpl", (new StringBuilder("reset mobile password failed : ")).append(msmarterror.toString()).toString());
        // Writing into the owner is the only way this handler reports a failure, and it does not
        // call the owner back.
        owner.error = msmarterror;
    }

    /**
     * Success leaves the owner's error field as it was.
     */
    public final void onSuccess(String s, BaseResult baseresult)
    {
    }

    final ResetMobilePasswordTask2 owner;
}

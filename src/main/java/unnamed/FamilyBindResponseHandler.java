/*
 * Handles the reply to the family-bind request of ActivateDeviceBySnTask. On success it copies the
 * id from the bind result into the task's applianceId, which the task sends next in its
 * appliance-info request. On failure it logs and stores the error in the task's error field, which
 * becomes the task's result.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceFamilyBindResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class FamilyBindResponseHandler extends BaseJsonHttpResponseHandler<ApplianceFamilyBindResult> {
    final ActivateDeviceBySnTask activateTask;

    FamilyBindResponseHandler(ActivateDeviceBySnTask paramActivateDeviceBySnTask, Type paramType) {
        super(paramType);
        this.activateTask = paramActivateDeviceBySnTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "activate failed :" + "Code  =" + paramMSmartError.getErrorCode() + "   msg = " + paramMSmartError.getErrorMsg());
        this.activateTask.error = paramMSmartError;
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<ApplianceFamilyBindResult> paramBaseResult) {
        ActivateDeviceBySnTask locactivateBySnTask = this.activateTask;
        // getResult() is cast to ApplianceFamilyBindResult; the id is the only value kept from the
        // reply.
        ApplianceFamilyBindResult localbindResult = (ApplianceFamilyBindResult) paramBaseResult.getResult();
        locactivateBySnTask.applianceId = localbindResult.getId();
    }
}

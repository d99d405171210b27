/*
 * Handles the JSON reply to the family bind request sent by ActivateDeviceBySnTask2. It parses the
 * reply into the type passed in and stores either the failure or the new appliance id on the task.
 * The task reads these fields for its next request and for its result.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceFamilyBindResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ActivateDeviceResponseHandler extends BaseJsonHttpResponseHandler<ApplianceFamilyBindResult> {
    final ActivateDeviceBySnTask2 task;

	ActivateDeviceResponseHandler(ActivateDeviceBySnTask2 activatedevicebysntask1, Type type)
	{
		super(type);
		task=activatedevicebysntask1;
	}
	
    @Override
    public final void onFailure(MSmartError err) {
        LogUtils.e("ConfigureSoftApDeviceManager", (new StringBuilder()).append("activate failed :Code  =").append(err.getErrorCode()).append("   msg = ").append(err.getErrorMsg()).toString());
        // Storing the error here is what makes the task return failure and abort the
        // configuration.
        task.error = err;
    }

    @Override
    public final void onSuccess(String s, BaseResult<ApplianceFamilyBindResult> baseresult) {
       ApplianceFamilyBindResult  applianceFamilyBindResult = baseresult.getResult();
       // This id becomes the key of the task's appliance info request.
       task.applianceId = applianceFamilyBindResult.getId();   
    }
}

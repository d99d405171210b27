/*
 * Handles the bind response of AddDeviceTask: a failure is logged and stored in task.error, and a
 * success stores the returned appliance id in task.applianceId. The task reads both fields after
 * the post to decide whether to send the info request, which needs that id.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class AddDeviceResponseHandler extends BaseJsonHttpResponseHandler<BindDeviceResult> {

	final AddDeviceTask task;
	AddDeviceResponseHandler(final AddDeviceTask task, Type type) {
		super(type);
		this.task = task;
	}

	@Override
	public final void onFailure(MSmartError result) {
		String logMessage = "bind device failed :" + "Code  =" + result.getErrorCode() + "   msg = " + result.getErrorMsg();
        LogUtils.e("MSmartUserDeviceManagerImpl", logMessage);
        task.error = result;
	}

	@Override
	public final void onSuccess(String rawJsonData, BaseResult<BindDeviceResult> responseObject) {
		task.applianceId = responseObject.getResult().getId();
	}

	

}

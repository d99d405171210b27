/*
 * Receives the bind response for BindDeviceTask2 and records the outcome on that task. onFailure
 * logs the code and message and stores the error, and onSuccess stores the id from the parsed
 * result.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;

import java.lang.reflect.Type;

final class BindResponseHandler extends BaseJsonHttpResponseHandler<BindDeviceResult>
{

	final BindDeviceTask2 task;

	@Override
	public final void onFailure(MSmartError meshError)
	{
            LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), (new StringBuilder("activate device failed :Code  =")).append(meshError.getErrorCode()).append("   msg = ").append(meshError.getErrorMsg()).toString());
            // The stored error is what doInBackground returns, so it decides whether onPostExecute
            // fails the configuration or advances it.
            task.error = meshError;
	}

	@Override
	public final void onSuccess(String s, BaseResult<BindDeviceResult> baseresult)
	{
            BindDeviceResult baserecord = baseresult.getResult();
            task.deviceId = baserecord.getId();
            LogUtils.d(ConfigureDeviceByManualSwitch.getTag(), "activate device success");
	}

	/**
	 * The Type comes from BindResultType and tells the base class what to parse the JSON body
	 * into.
	 */
	BindResponseHandler(BindDeviceTask2 bindDeviceTask2, Type type)
	{
            super(type);
            task = bindDeviceTask2;
	}
}

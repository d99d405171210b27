/*
 * Records the outcome of the SoftAP bind request on its SoftApBindDeviceTask. A failure is logged
 * and stored in error, and a success stores the returned id in deviceId.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class SoftApBindResponseHandler extends BaseJsonHttpResponseHandler<BindDeviceResult>
{

    final SoftApBindDeviceTask task;

    /**
     * paramType comes from SoftApBindResultType and gives the base class the type to parse the
     * body into.
     */
    SoftApBindResponseHandler(SoftApBindDeviceTask paramSoftAPBindDeviceTask, Type paramType)
    {
        super(paramType);
        this.task = paramSoftAPBindDeviceTask;
    }

    @Override
    public final void onFailure(MSmartError meshError)
    {
        LogUtils.e("ConfigureSoftApDeviceManager","activate device failed :Code  =" + meshError.getErrorCode() + "   msg = " + meshError.getErrorMsg());
        // The task returns this error from doInBackground, which makes onPostExecute fail the
        // configuration.
        task.error = meshError;
    }

    @Override
    public final void onSuccess(String s, BaseResult<BindDeviceResult> baseresult)
    {
        BindDeviceResult baserecord = baseresult.getResult();
        this.task.deviceId = baserecord.getId();
        LogUtils.d("ConfigureSoftApDeviceManager", "activate device success");
    }
}

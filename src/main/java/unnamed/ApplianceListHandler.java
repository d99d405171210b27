/*
 * Handles the response to a request for a family's appliance list on behalf of a LoadFamilyTask.
 * On success, each returned device is written into the local device database under the task's
 * family id, along with its activation flag. On failure, nothing is stored and the error is put in
 * the task's error field, where the task can read it after the request returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class ApplianceListHandler extends BaseJsonHttpResponseHandler<ApplianceListGetResult>
{
	/**
	 * Task whose familyId keys every stored device and whose error field receives a request
	 * failure.
	 */
	final LoadFamilyTask task;

	ApplianceListHandler(LoadFamilyTask paramLoadFamilyTask, Type paramType)
	{
		super(paramType);
		this.task = paramLoadFamilyTask;
	}

	@Override
	public final void onFailure(MSmartError paramMSmartError)
	{
		LogUtils.e("MSmartFamilyManagerImpl","switch current family failed : getApplianceListByHomeId failed, errorCode =  "+ paramMSmartError.getErrorCode() + ", errorMsg =" + paramMSmartError.getErrorMsg());
		this.task.error = paramMSmartError;
	}

	@Override
	public final void onSuccess(String paramString, BaseResult<ApplianceListGetResult> paramBaseResult)
	{
		Iterator localIterator = ((ApplianceListGetResult)paramBaseResult.getResult()).getList().iterator();
		while (localIterator.hasNext())
		{
			DataDevice localDataDevice = (DataDevice)localIterator.next();
			// familyId is a string parsed with Long.parseLong for each device, so a non-numeric id
			// throws NumberFormatException, and devices inserted earlier in the loop stay stored.
			MSmartFamilyManagerImpl.getDeviceDB().insertDevice(Long.parseLong(this.task.familyId), localDataDevice.getDeviceEntity(), localDataDevice.isActivated());
		}
	}
}

/*
 * Receives the JSON reply of a device-info request, parsed through the Type given to the
 * constructor, and forwards it to a map listener. A success converts the ApplianceInfoGetResult
 * into a map. A failure logs the error code and message and reports both to the listener.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class ApplianceInfoResponseHandler2 extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult>
{
	final MSmartUserDeviceManagerImpl manager;
	final MSmartMapListener listener;
	
	/**
	 * The type should describe BaseResult<ApplianceInfoGetResult>, as ApplianceInfoResultType2
	 * supplies, so the base handler can parse the reply into the form onSuccess expects.
	 */
	public ApplianceInfoResponseHandler2(MSmartUserDeviceManagerImpl manager, Type type, MSmartMapListener listener)
	{
		super(type);
		this.manager = manager;
		this.listener = listener;
	}
	
	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("get device info failed : errorCode = ").append(error.getErrorCode()).append(", errorMsg = ").append(error.getErrorMsg()).toString());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
	
	public final void onSuccess(String response, BaseResult<ApplianceInfoGetResult> result)
	{
		ApplianceInfoGetResult applianceInfo = result.getResult();
		// The true flag goes unchanged to Util.convertDeviceBindInfoToMap, which decides its
		// effect.
		listener.onComplete(Util.convertDeviceBindInfoToMap(applianceInfo, true));
	}
}

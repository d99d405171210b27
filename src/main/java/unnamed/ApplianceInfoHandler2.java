/*
 * Turns the JSON reply to a device-info request into a map for the caller's map listener. On
 * success, the parsed result becomes a map. On failure, the error code and message are logged and
 * passed on.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class ApplianceInfoHandler2 extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartMapListener mapListener;

	public ApplianceInfoHandler2(MSmartFamilyDeviceManagerImpl deviceManager, Type type, MSmartMapListener listener) {
		super(type);
		manager = deviceManager;
		mapListener = listener;
	}

	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder("get device info failed : errorCode = ")).append(error.getErrorCode()).append(", errorMsg = ").append(error.getErrorMsg()).toString());
		mapListener.onError(error.getErrorCode(), error.getErrorMsg());
	}

	/**
	 * The wrapped result must be an ApplianceInfoGetResult, or the cast throws a
	 * ClassCastException. It is converted with the flag false, and the map goes straight to
	 * onComplete.
	 */
	public final void onSuccess(String rawResponse, BaseResult result)
	{
		ApplianceInfoGetResult info = (ApplianceInfoGetResult)result.getResult();
		mapListener.onComplete(Util.convertDeviceBindInfoToMap(info, false));
	}
}

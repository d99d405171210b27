/*
 * Passes the outcome of a share-device request to a plain listener. Completion is logged and
 * reported with no data, and the result object is ignored. An error is logged and reported as code
 * and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ShareDeviceCallback implements RequestCallback
{
	final MSmartUserDeviceManagerImpl manager;
	final MSmartListener listener;
	
	public ShareDeviceCallback(MSmartUserDeviceManagerImpl manager, MSmartListener listener)
	{
		super();
		this.manager = manager;
		this.listener = listener;
	}
	
	public final void onComplete (Object result)
	{
		LogUtils.d("MSmartUserDeviceManagerImpl", "requestShareDevice success");
		listener.onComplete();
	}
	
	public final void onError(MSmartError error)
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("requestShareDevice failed :").append(error.toString()).toString());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
}

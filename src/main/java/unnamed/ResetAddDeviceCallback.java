/*
 * Callback for resetting an added, configured device. Success calls the listener's no-argument
 * onComplete, and the result object is ignored. Failure logs the error and passes its code and
 * message to the listener's onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetAddDeviceCallback implements RequestCallback {
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartListener listener;

	public ResetAddDeviceCallback(MSmartFamilyDeviceManagerImpl deviceManager, MSmartListener mSmartListener) {
		manager = deviceManager;
		listener = mSmartListener;
	}

	/**
	 * The completion object is not read; only the listener is notified.
	 */
	public final void onComplete(Object obj)
	{
		LogUtils.d("MSmartFamilyDeviceManagerImpl", "reset add configured device success");
		listener.onComplete();
	}

	public final void onError(MSmartError error)
	{
		LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder("reset add configured device failed :")).append(error.toString()).toString());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
}

/*
 * Adapts scan results to an MSmartMapListener. onComplete casts the result to a Bundle, converts
 * it to a Map with Util.convertScanResultBundleToMap and passes the map to the listener. onError
 * forwards the error through Util.callOnFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public final class ScanResultCallback implements RequestCallback {

	final MSmartUserDeviceManagerImpl manager;
	final MSmartMapListener listener;
	public ScanResultCallback(final MSmartUserDeviceManagerImpl manager, final MSmartMapListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onComplete(Object result) {
		// The cast throws ClassCastException if the result is not a Bundle.
		Bundle resultData = (Bundle) result;
		Map map = Util.convertScanResultBundleToMap(resultData);
		listener.onComplete(map);
	}

	@Override
	public final void onError(MSmartError error) {
		Util.callOnFailure(listener, error);
	}

}

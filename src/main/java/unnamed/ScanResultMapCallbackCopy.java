/*
 * Behaves the same as ScanResultMapCallback. It converts a successful scan Bundle to a map through
 * Util.convertScanResultBundleToMap for the MSmartMapListener, and it routes errors through
 * Util.callOnFailure with that listener.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public final class ScanResultMapCallbackCopy implements RequestCallback
{
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartMapListener listener;
	
	@Override
	public final void onComplete(Object obj)
	{
		// The result object is cast to Bundle, so any other type throws ClassCastException before
		// the listener is called.
		Map map = Util.convertScanResultBundleToMap((Bundle)obj);
		listener.onComplete(map);
	}
	
	@Override
	public final void onError(MSmartError error)
	{
		Util.callOnFailure(listener, error);
	}

	public ScanResultMapCallbackCopy(MSmartFamilyDeviceManagerImpl manager, MSmartMapListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
}

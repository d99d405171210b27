/*
 * Behaves the same as ScanRouterApListCallback. It logs the scan success, maps each ScanResult
 * under resultList with Util.convertScanResultToMap, and hands the resulting list to the
 * MSmartListListener. Failures are routed through Util.callOnFailure with that listener.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;

public final class ScanRouterApListCallbackCopy
    implements RequestCallback
{

	@Override
	public final void onComplete(Object obj) 
	{
		Bundle bundle = (Bundle)obj;
		LogUtils.i("MSmartFamilyDeviceManagerImpl", "scanRouterAP : scan success");
		List scans = bundle.getParcelableArrayList("resultList");
		List result = new ArrayList();
		// The cast to ScanResult is checked per element as the loop reads it.
		for(ScanResult scan : (List<ScanResult>)scans)
		{
			result.add(Util.convertScanResultToMap(scan));
		}
		// The maps keep the Bundle's order, one per scan result, and no results give an empty
		// list.
		listener.onComplete(result);
	}
	
	@Override
	public final void onError(MSmartError error)
	{
		Util.callOnFailure(listener, error);
	}

	public ScanRouterApListCallbackCopy(MSmartFamilyDeviceManagerImpl manager, MSmartListListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
	
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartListListener listener;
}

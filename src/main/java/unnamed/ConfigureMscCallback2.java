/*
 * Completion callback for an MSC configure request. On success, it pulls the configured device out
 * of the result Bundle and sends it to the owning task's map listener as a scan-result map. On
 * error, it logs the code and message and hands the error to Util.callOnFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

final class ConfigureMscCallback2 implements RequestCallback{
	final DeleteAndConfigureExtraTask owner;
	ConfigureMscCallback2(DeleteAndConfigureExtraTask task) {
		owner = task;
	}

	public final void onComplete(Object obj)
	{
		Bundle bundle = (Bundle)obj;
		LogUtils.i("MSmartFamilyDeviceManagerImpl", (new StringBuilder("configure MSC : ")).append(bundle.toString()).toString());
		// The device is read from the key "device" with Bundle.get. A missing key yields null,
		// which is then passed to the map conversion.
		DataDevice device = (DataDevice)bundle.get("device");
		LogUtils.i("MSmartFamilyDeviceManagerImpl", "configure MSC success!");
		owner.mapListener.onComplete(Util.convertScanDeviceResultToMap(device, false));
	}

	public final void onError(MSmartError error)
	{
		LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder("configure MSC error! errorCode: ")).append(error.getErrorCode()).append(", errorMsg = ").append(error.getErrorMsg()).toString());
		Util.callOnFailure(owner.mapListener, error);
	}
}

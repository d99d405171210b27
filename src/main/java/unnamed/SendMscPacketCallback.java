/*
 * Callback for sending an MSC packet that only logs the outcome. Success and failure are written
 * to the log and reach no listener, so callers learn nothing through it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

public final class SendMscPacketCallback implements RequestCallback {
	final MSmartFamilyDeviceManagerImpl manager;

	public SendMscPacketCallback(MSmartFamilyDeviceManagerImpl deviceManager) {
		manager = deviceManager;
	}

	public final void onComplete(Object obj)
	{
		LogUtils.i("MSmartFamilyDeviceManagerImpl", "sendMscPacket success!");
	}

	public final void onError(MSmartError error)
	{
		LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder("sendMscPacket failed : ")).append(error.toString()).toString());
	}
}

/*
 * Passes an error fixed at construction to the manager's callback once some preceding request
 * finishes, however that request ends.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;

/**
 * 通知回调<br>
 */
public final class FailureNotifyCallback implements RequestCallback {
	final ConfigureVoiceDeviceManager manager;
	/**
	 * The error passed on in both outcomes; the request's own result plays no part.
	 */
	final MSmartError error;

	public FailureNotifyCallback(ConfigureVoiceDeviceManager manager,
			MSmartError error) {
		this.manager = manager;
		this.error = error;
	}

	public final void onComplete(Object i) {
		Util.callOnFailure(ConfigureVoiceDeviceManager.getCallback(this.manager), this.error);
	}

	@Override
	public final void onError(MSmartError e) {
		// The request's own error is dropped here, and the stored one is reported exactly as on
		// success.
		Util.callOnFailure(ConfigureVoiceDeviceManager.getCallback(this.manager), this.error);
	}
}

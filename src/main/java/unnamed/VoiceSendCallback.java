/*
 * Receives the outcome of the asynchronous task that sends the voice package in voice
 * configuration. Success reports progress, advances the manager to GET_UDP_RESPONSE and starts it,
 * while cancellation only defers to the base class.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.task.AsyncTaskCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceStep;

/**
 * 发送音频包并处理
 */
public final class VoiceSendCallback extends AsyncTaskCallback {
	final ConfigureVoiceDeviceManager manager;

	public VoiceSendCallback(ConfigureVoiceDeviceManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onComplete(Object result) {
		LogUtils.i("ConfigureVoiceDeviceManager",
				"send voice package success");
		ConfigureVoiceDeviceManager.notifyProgress(this.manager);
		ConfigureVoiceDeviceManager.setCurrentStep(this.manager,
				ConfigureVoiceDeviceStep.GET_UDP_RESPONSE);
		ConfigureVoiceDeviceManager.startCurrentStep(this.manager);
	}

	@Override
	public final void onTaskCancelled() {
		super.onTaskCancelled();
	}

	@Override
	public final void onError(int statusCode, String errorMessage,
			Bundle result) {
		// The base class handles the error first, before the manager's callback is told.
		super.onError(statusCode, errorMessage, result);
		LogUtils.i("ConfigureVoiceDeviceManager",
				"send voice package failed");
		// The failure goes straight to the manager's callback as a new MSmartError built from the
		// task's status code and message, with no step set or failed.
		ConfigureVoiceDeviceManager.getCallback(this.manager).onError(
				new MSmartError(statusCode, errorMessage));
	}
}

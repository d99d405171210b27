package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

/**
 * Receives the lifecycle messages of an {@link InternalRequest}: start, success, failure, cancel
 * and finish. {@link InternalAsyncHandle} delivers them on the main thread.
 */
public interface InternalHandleInterface {

	void sendStartMessage();

	void sendSuccessMessage(Bundle bundle);

	void sendFailureMessage(Bundle bundle);

	void sendCancelMessage();

	void sendFinishMessage();
}

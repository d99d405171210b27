package com.branoro.msmartsdk.common.configure;

import android.os.Looper;

import java.lang.ref.WeakReference;

import unnamed.CancelRequestTask;

public class InternalHandle {

	/**
	 * Weak so the handle does not keep a request alive; once collected, the handle reports
	 * cancelled and finished.
	 */
	private final WeakReference<InternalRequest> requestRef;

	public InternalHandle(InternalRequest request) {
		this.requestRef = new WeakReference<InternalRequest>(request);
	}

	/**
	 * Attempts to cancel execution of this request. Does nothing if the request is already gone.
	 * When called on the main thread, the cancellation runs on a new thread.
	 */
	public void cancel() {
		InternalRequest request = requestRef.get();
		if (request != null) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				new Thread(new CancelRequestTask(this, request)).start();
			} else {
				request.cancel();
			}
		}
	}

	public boolean isCancelled() {
		InternalRequest request = requestRef.get();
		return (request == null || request.isCancelled());
	}

	/**
	 * Returns <tt>true</tt> if this request is completed.
	 */
	public boolean isFinished() {
		InternalRequest request = requestRef.get();
		return (request == null || request.isDone());
	}

	/**
	 * An InternalHandle has Reference to InternalRequest when reference is destroyed due canceling or request finishing it allows Garbage Collector to release
	 * another reference to InternalHandle
	 */
	public boolean shouldBeGarbageCollected() {
		// isCancelled on the request can send its cancel message as a side effect.
		boolean result = isCancelled() || isFinished();
		if (result) {
			// After clearing, cancel is a no-op and both queries always return true.
			requestRef.clear();
		}
		return result;
	}
}

/*
 * Base for background work that an executor runs. run() posts start, calls the subclass's
 * runRequest, posts finish and marks the request finished, checking the cancel flag before and
 * after each step. Cancellation is cooperative: cancel only sets the flag, and the next check
 * throws an InterruptedException unchecked, which aborts run. Reading the flag through isCancelled
 * also posts the cancel message, at most once and never after finishing. Other throwables, and
 * interruptions not caused by cancel, are reported as failures built from MSmartError(4040).
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InternalRequest implements Runnable {
	
	public String TAG = getClass().getSimpleName();
	private final AtomicBoolean cancelFlag = new AtomicBoolean();
	private final InternalHandleInterface callbackHandler;

	/**
	 * Guarded by this object's lock; it ensures the cancel message is posted only once.
	 */
	private boolean cancelSent;
	/**
	 * Volatile so that isDone, called from other threads, sees the value run() writes.
	 */
	private volatile boolean finished;
	
	public InternalRequest(InternalHandleInterface callbackHandler) {
		this.callbackHandler= callbackHandler;
	}
	
	/**
	 * Sends cancellation message if hadn't already
	 */
	private void sendCancelIfNeeded() {
		synchronized (this) {
			if (!finished && cancelFlag.get() && !cancelSent) {
				cancelSent = true;
				callbackHandler.sendCancelMessage();
			}
		}
	}
	
	public void callOnFailed(Bundle bundle) {
		callbackHandler.sendFailureMessage(bundle);
	}
	
	public void callOnSuccess(Bundle bundle) {
		callbackHandler.sendSuccessMessage(bundle);
	}
	
	/**
	 * Attempts to cancel execution of this request.
	 */
	public void cancel() {
		// Only sets the flag; the worker notices it at its next whetherCancelRequest or
		// waitForNextMove poll.
		cancelFlag.set(true);
	}
	
	public InternalHandleInterface getInternalHandleInterface(){
		return callbackHandler;
	}

	/**
	 * Has a side effect: the first call after cancel posts the cancel message. Handle pruning in
	 * InternalClient can therefore trigger that message.
	 */
	public boolean isCancelled() {
		boolean cancelled = cancelFlag.get();
		if (cancelled) {
			sendCancelIfNeeded();
		}
		return cancelled;
	}
	
	/**
	 * Returns true once the request was cancelled or has finished
	 */
	public boolean isDone() {
		return isCancelled() || finished;
	}
	
	
	@Override
	public void run() {
		try {
			whetherCancelRequest();
			callbackHandler.sendStartMessage();
			whetherCancelRequest();
			runRequest();
			whetherCancelRequest();
			callbackHandler.sendFinishMessage();
			whetherCancelRequest();
			finished = true;
		} catch (Throwable t) {
			// InterruptedException arrives unchecked from whetherCancelRequest and waitForNextMove
			if (t instanceof InterruptedException) {
				// An interruption without the flag set, such as during the sleep in
				// waitForNextMove, is reported as a failure rather than a cancel.
				if (!isCancelled()) {
					Bundle b = new Bundle();
					b.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4040) );
					callOnFailed(b);
				} else {
					LogUtils.e("request cancelled by exception " + t.toString());
				}
			} else {
				t.printStackTrace();
				Bundle b = new Bundle();
				b.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4040) );
				callOnFailed(b);
			}
		}
	}
	
	public abstract void runRequest();
	
	public void waitForNextMove(AtomicBoolean atomicBoolean, int timeout) {
		// The timeout must be positive; atomicBoolean may be null, in which case the wait ends
		// after one cancel check.
		if (timeout <= 0) throw new IllegalArgumentException("atomicBoolean must not null or timeout >0");
		
    	// Polls every 10 ms for timeout/10 rounds and returns silently when they run out. For
    	// example, 25 gives 2 rounds (about 20 ms), and 5 gives none.
    	for (int i=0; i<timeout/10; i++) {
    		whetherCancelRequest();
    		
    		if (atomicBoolean == null || atomicBoolean.get()) {
    			break;
			}
    		
    		whetherCancelRequest();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw sneakyThrow(e);
			}
		}
    }
	
	protected void whetherCancelRequest() {
		if (isCancelled()) {
			throw sneakyThrow(new InterruptedException("cancel request"));
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so a checked exception passes through undeclared. The
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}

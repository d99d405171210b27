/*
 * Delivers request lifecycle callbacks on the main thread. The send methods may be called from any
 * thread: each wraps its Bundle, if any, in a one-element Object[] and posts a Message to a
 * handler bound to the main looper. handleMessage then switches on the message code and calls the
 * matching callback there. Subclasses must supply onSuccess and onFailure, while start, cancel and
 * finish default to no-ops or logging. Any Throwable raised during dispatch goes to
 * onUserException.
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.msmartsdk.common.utils.LogUtils;

public abstract class InternalAsyncHandle implements InternalHandleInterface {

	/**
	 * Message codes carried in Message.what; they must stay distinct because handleMessage
	 * switches on them.
	 */
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;

	protected static final int CANCEL_MESSAGE = 6;

	private Handler handler;

	public InternalAsyncHandle() {
		// Binding to the main looper makes every callback run on the main thread, whichever thread
		// built this object.
		handler = new MessageHandler(this, Looper.getMainLooper());
	}

	// Dispatches a message posted on the main looper to the matching callback
    protected void handleMessage(Message msg) {
    	try {
    		Object[] response;
			switch(msg.what) {
			case SUCCESS_MESSAGE:
				// The send methods set obj to Object[]{bundle}; only the array is checked, so a
				// null bundle still reaches onSuccess.
				response = (Object[])msg.obj;
				if (response != null && response.length >= 1) {
					onSuccess((Bundle) response[0]);
				} else {
					LogUtils.e("SUCCESS_MESSAGE didn't got enough params");
				}
				break;
				
			case FAILURE_MESSAGE:
				response = (Object[])msg.obj;
				if (response != null && response.length >= 1) {
					onFailure((Bundle) response[0]);
				} else {
					LogUtils.e("FAILURE_MESSAGE didn't got enough params");
				}
				break;
				
			case START_MESSAGE:
				onStart();
				break;
			case CANCEL_MESSAGE:
				onCancel();
				break;
			case FINISH_MESSAGE:
				onFinish();
				break;
			}
    	} catch(Throwable error) {
    		// Catches exceptions from the callbacks and from the casts above, so one bad message
    		// cannot escape the switch.
    		onUserException(error);
    	}
    }
    
	protected Message obtainMessage(int responseMessage, Object params) {
		// Message.obtain takes a pooled Message already targeted at this handler, so sendMessage
		// needs no further setup.
		return Message.obtain(handler, responseMessage, params);
	}

	public abstract void onFailure(Bundle bundle);

	public abstract void onSuccess(Bundle bundle);
	
	public void onCancel() {		
		LogUtils.d("InternalAsyncHandle", "Request got cancelled");
	}
	
	public void onFinish() {}

	public void onStart() {}

	public void onUserException(Throwable error) {
	    LogUtils.e("User-space exception detected: " + error.toString());
		// By default this rethrows the error wrapped on the main thread; override it to handle
		// callback errors some other way.
		throw new RuntimeException(error);
	}

	// Interface to InternalHandleInterface
	@Override
	public final void sendCancelMessage() {
	    sendMessage(obtainMessage(CANCEL_MESSAGE, null));
	}

	@Override
	public final void sendFailureMessage(Bundle bundle) {
	    sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { bundle }));
	}

	@Override
	public final void sendFinishMessage() {
		sendMessage(obtainMessage(FINISH_MESSAGE, null));
	}
	
	protected void sendMessage(Message msg) {
		// If the calling thread's interrupt flag is set, the message is dropped silently and that
		// callback never arrives.
		if(!Thread.currentThread().isInterrupted()) {
			boolean result = (handler != null);
			if(result) {
				handler.sendMessage(msg);
			} else {
				throw new AssertionError("handler should not be null!");
			}
		}
	}
	
	@Override
	public final void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	@Override
	public final void sendSuccessMessage(Bundle bundle) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { bundle }));
	}
	
	/**
	 * Static, so it holds its owner only through the explicit field and forwards each message to
	 * it.
	 */
	static final class MessageHandler extends Handler {
		private final InternalAsyncHandle owner;
		
		MessageHandler(InternalAsyncHandle owner, Looper looper) {
			super(looper);
			this.owner = owner;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			owner.handleMessage(msg);
		}
	}
}

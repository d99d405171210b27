/*
 * Runs InternalRequest tasks on an executor and tracks them per Context so they can be cancelled
 * as a group. execute submits the request and wraps it in an InternalHandle that holds it weakly.
 * It then files the handle under its Context, pruning handles whose requests are cancelled or
 * finished. cancelRequests removes one Context's list and cancels it either inline or on a worker
 * thread. cancelAllRequests cancels every list, and release shuts the executors down.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.Context;
import android.os.Looper;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DeviceListUpdater;
import unnamed.InternalClientRunnable;

public class InternalClient implements IRelease {

	private final Map<Context, List<InternalHandle>> requestsByContext;
	/**
	 * Static, so it is shared by all instances and holds whichever value the most recent
	 * constructor passed.
	 */
	private static boolean singleThreaded;
	private ExecutorService cancelExecutor;
	private ExecutorService executor;

	
	public InternalClient(boolean single) {
		singleThreaded = single;
		// In single mode requests run one at a time, so cancellation uses its own cached pool
		// rather than queuing behind a running request.
		executor = single ? Executors.newSingleThreadExecutor() : Executors.newCachedThreadPool();
		cancelExecutor = single ? Executors.newCachedThreadPool() : null;
		// Weak keys let an entry drop out once its Context is no longer reachable elsewhere;
		// iterating the synchronized map still needs its lock held by hand.
		requestsByContext = Collections.synchronizedMap(new WeakHashMap<Context, List<InternalHandle>>());
	}
	
	public static void cancelHandleList(List<InternalHandle> handles) {
		cancelHandles(handles);
	}
	
	private static void cancelHandles(List<InternalHandle> handles) {
		if (handles != null) {
			// A synchronized list must be locked by hand while it is iterated.
			synchronized (handles) {
				for (InternalHandle handle : handles) {
					handle.cancel();
				}
			}
		}
	}
	
	
	public void cancelAllRequests() {
		// The map's lock is held across all of values() to iterate it safely; each inner list is
		// locked as well.
		synchronized (requestsByContext) {
			for (List<InternalHandle> requestList : requestsByContext.values()) {
				if (requestList != null) {
					synchronized (requestList) {
						for (InternalHandle request : requestList) {
							request.cancel();
						}
					}
				}
			}
		}
		requestsByContext.clear();
	}
	
	public void cancelRequests(Context context) {
		if (context == null) {
			LogUtils.e("InternalClient", "Passed null Context to cancelRequests");
			return;
		}
		
		// The list is read before its entry is removed. It may be null, which cancelHandles
		// accepts.
		List<InternalHandle> requestList = requestsByContext.get(context);
		synchronized (requestsByContext) {
			// Remove the context from map
			requestsByContext.remove(context);
		}
		if (singleThreaded){
			// Checked because singleThreaded is static and may not match how this instance built
			// cancelExecutor.
			if (cancelExecutor != null) {
				cancelExecutor.execute(new DeviceListUpdater(this, requestList));
			}
		} else {
			// On the main thread the cancel work goes to the executor; on any other thread the
			// handles are cancelled inline.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				InternalClientRunnable r = new InternalClientRunnable(this, requestList);
				executor.submit(r);
			} else {
				cancelHandles(requestList);
			}
		}
	}		

	public InternalHandle execute(Context context, InternalRequest request) {
		if (request == null) {
			throw new IllegalArgumentException("request must not be null");
		}
		
		// Submitted before it is registered, so the request may already be running or even
		// finished when its handle is filed.
		executor.submit(request);
		
		InternalHandle requestHandle = new InternalHandle(request);
		
		synchronized (this) {
			// A null Context leaves the request untracked, so only the returned handle can cancel
			// it.
			if(context != null) {
				List<InternalHandle> requestList;
				// Add request to request map
				synchronized (requestsByContext) {
					requestList = requestsByContext.get(context);
					if (requestList == null) {
						// A synchronized list, so the cancel paths can lock and iterate it.
						requestList = Collections.synchronizedList(new ArrayList<InternalHandle>());
						requestsByContext.put(context, requestList);
					}
				}
				synchronized (requestList) {
					// Add request to request list of given context
					requestList.add(requestHandle);
					// Drop handles of cancelled or finished requests
					for(Iterator<InternalHandle> iterator = requestList.iterator(); iterator.hasNext();) {
						InternalHandle handle = iterator.next();
						// The prune also clears each dropped handle's weak reference, and the
						// handle just added may go too. For example, [finished h1, running h2]
						// plus h3 becomes [h2, h3].
						if (handle.shouldBeGarbageCollected()) {
							iterator.remove();
						}
					}
				}
			}
		}
		
		return requestHandle;
	}

	@Override
	public void release() {
		if (cancelExecutor != null) {
			// shutdown lets queued tasks finish and interrupts nothing; later submissions are
			// rejected by the executor.
			cancelExecutor.shutdown();
		}
		executor.shutdown();
		LogUtils.v("release");
	}
}

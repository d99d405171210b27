/*
 * Async callback that passes each completed byte[] result, with the receiver's manager, to the
 * broadcast manager for forwarding.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.task.AsyncTaskCallback;

final class BroadcastCallback2 extends AsyncTaskCallback<Void, byte[]>{
	final BroadcastDataReceiver owner;
	
	BroadcastCallback2(BroadcastDataReceiver receiver){
		super();
		owner = receiver;
	}
	
    public final void onComplete(byte[] result)
    {
        BroadcastManager.forwardBroadcastBytes(owner.manager, result);
    }
}

/*
 * Completion callback for a task that produces bytes. It hands them to
 * BroadcastManager.forwardBroadcastBytes together with the owning DataReceiver's manager.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.task.AsyncTaskCallback;

final class BroadcastCallback extends AsyncTaskCallback <Void, byte[]>
{
	final DataReceiver owner;
	
	BroadcastCallback(DataReceiver owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onComplete(byte[] object) 
	{
		BroadcastManager.forwardBroadcastBytes(owner.manager, object);
	}
}

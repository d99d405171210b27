/*
 * Progress listener installed on a CallableTask that forwards each progress value to the owning
 * CallableAsyncTask's postProgress.
 */
package unnamed;

import com.branoro.msmartsdk.common.task.CallableTask;

final class ProgressPublisher implements CallableTask.ProgressListener
{
	final CallableAsyncTask owner;
	
	ProgressPublisher(CallableAsyncTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onProgress(Object progress) 
	{
		this.owner.postProgress(progress);
	}
}

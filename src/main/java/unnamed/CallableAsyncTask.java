/*
 * Runs a CallableTask on an AsyncTask background thread and relays its progress, result and
 * cancellation to an AsyncTaskSession. Before the call it installs a ProgressPublisher, so
 * progress the task reports goes through publishProgress and reaches the session on the UI thread.
 * An exception becomes a result with code -1 and the exception message, unless the task was
 * cancelled.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.task.AsyncTaskHelper;
import com.branoro.msmartsdk.common.task.AsyncTaskResult;
import com.branoro.msmartsdk.common.task.AsyncTaskSession;
import com.branoro.msmartsdk.common.task.CallableTask;

public final class CallableAsyncTask extends AsyncTask<Void, Object, AsyncTaskResult> 
{
	final CallableTask task;
	final AsyncTaskSession session;
	final AsyncTaskHelper helper;
	
    public CallableAsyncTask(AsyncTaskHelper helper, CallableTask task, AsyncTaskSession session) 
    {
    	this.helper = helper;
        this.task = task;
        this.session = session;
    }
    
    private AsyncTaskResult runTask()
    {
    	AsyncTaskResult result = null;
    	
    	try
    	{
            this.task.progressListener = new ProgressPublisher(this);
            result = this.task.call();
    	} 
    	catch (Exception e)
    	{
    		// A cancelled run leaves the result null. AsyncTask then calls onCancelled instead of
    		// onPostExecute, which notifies the task and the session.
    		if (!isCancelled())
    		{
    			result = new AsyncTaskResult();
        		result.setCode(-1);
        		result.setMessage(e.getMessage());
    		}
        }
    	
    	return result;
    }

    // publishProgress is protected, so the progress listener goes through here
    final void postProgress(Object progress)
    {
        publishProgress(progress);
    }
    
    @Override
    protected final AsyncTaskResult doInBackground(Void... params) 
    {		    	
    	return runTask();
    }
    
    @Override
    protected final void onCancelled() 
    {
    	CallableTask.callOnCancel(task);
    	session.callOnCancelled();
    }

    @Override
    protected final void onPostExecute(AsyncTaskResult result) 
    {
    	if (result != null)
    	{
        	session.callOnTaskComplete(result);
    	}
    	else
    	{
    		//任务被取消，暂时不处理
    	}
    }
    
    @Override
    protected final void onProgressUpdate(Object... values)
    {
        // Only the first value is passed on, and a call with no values is ignored.
        if(values == null || values.length <= 0) return;
        session.callOnProgressUpdate(values[0]);
    }
}

/*
 * Reacts to the end of a UDP sending task for a BroadcastManager. On completion it stops the
 * observer manager's collecting and sends an empty message with what 0 to the manager's handler.
 * On cancel it stops collecting and clears the handler's queue instead.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.task.AsyncTaskCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class BroadcastTaskCallback extends AsyncTaskCallback{
  final BroadcastManager manager;
  public BroadcastTaskCallback(BroadcastManager manager){
    super();
    this.manager = manager;
  }
  
  public final void onComplete(Object result){
    BroadcastManager.getObserverManager(this.manager).stopCollect();
    this.manager.mHandler.sendEmptyMessage(0);
  }
  
  public final void onError(int code, String message, Bundle bundle){
    super.onError(code, message, bundle);
  }
  
  public final void onTaskCancelled(){
    super.onTaskCancelled();
    BroadcastManager.getObserverManager(this.manager).stopCollect();
    // Passing null removes every pending message and callback, so a message already queued by
    // onComplete is dropped as well.
    this.manager.mHandler.removeCallbacksAndMessages(null);
    LogUtils.w("BroadcastManager", "send udp task is cancelled");
  }
}

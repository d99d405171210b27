/*
 * Resumes the manual-switch configuration off the main thread and reports the outcome. A null
 * error from resume() calls the listener's onComplete; any other error is passed to onError as
 * code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResumeTask extends AsyncTask<Void, Void, MSmartError>{
  final MSmartUserDeviceManagerImpl manager;
  final MSmartListener listener;
  public ResumeTask(MSmartUserDeviceManagerImpl manager, MSmartListener listener){
    super();
    this.manager = manager;
    this.listener = listener;
  }
  
  protected final MSmartError doInBackground(Void... params){
    // The returned MSmartError is read by onPostExecute, with null meaning success.
    return MSmartUserDeviceManagerImpl.getConfigureDeviceByManualSwitch(this.manager).resume();
  }
  
  protected final void onPostExecute(MSmartError result){
    MSmartError error = (MSmartError)result;
    super.onPostExecute(error);
    if (error == null) {
      this.listener.onComplete();
    } else {
      this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
  }
}

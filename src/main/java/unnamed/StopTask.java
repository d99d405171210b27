/*
 * Stops the manual-switch configuration on the main thread. The background step does nothing, so
 * stop() runs from onPostExecute once the task has passed through the executor.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

public final class StopTask extends AsyncTask<Void, Void, Void>{
  final MSmartUserDeviceManagerImpl manager;
  public StopTask(MSmartUserDeviceManagerImpl manager){
		super();
		this.manager = manager;
  }
	
  protected final Void doInBackground(Void... params){
    return null;
  }
  
  protected final void onPostExecute(Void result){
    super.onPostExecute((Void)result);
    MSmartUserDeviceManagerImpl.getConfigureDeviceByManualSwitch(this.manager).stop();
  }
}

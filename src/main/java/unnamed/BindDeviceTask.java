/*
 * Binds a device the user already has, chosen by its decimal device id, on a background thread.
 * doInBackground searches the user's devices for a match and fails with an error of code 4063 if
 * there is none. Otherwise it posts the bind request and, if no error was stored, posts the info
 * request with the appliance id from the bind response. The response handlers share the device,
 * error and applianceId fields with the task. onPostExecute reports failure or completion to the
 * listener on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

public final class BindDeviceTask extends AsyncTask<Void, Void, MSmartError> {
	final MSmartUserDeviceManagerImpl manager;
	final String targetDeviceId;
	final MSmartListener listener;
	public BindDeviceTask(final MSmartUserDeviceManagerImpl manager, final String targetDeviceId, final MSmartListener listener)
	{
		this.manager = manager;
		this.targetDeviceId = targetDeviceId;
		this.listener = listener;
	}
	
	/**
	 * device is set by the search and read by BindApplianceInfoHandler; error and applianceId are
	 * filled in by the response handlers.
	 */
	DataDevice device = null;
	MSmartError error = null;
	String applianceId = null;
	@Override
	protected final MSmartError doInBackground(Void... unused) {
		List<DataDevice> devices = MSmartUserDeviceManagerImpl.getUserDevices();
        // The loop does not stop at a match, so if several devices share the id, the last one is
        // used.
        for (DataDevice et:devices){
            if (et.getDecDeviceId().equals(targetDeviceId)){
                device = et;
            }
        }

        if (device == null){
        	// With no match, the task ends with this error and sends no request.
        	return new MSmartError(4063);
        }
        else
        {
            // The posts run synchronously; the handlers store the error or the appliance id on this task
            RequestParams requestString = MSmartUserDeviceManagerImpl.getDeviceRequest(manager).bindAppliance(device);
            Type type = new BindDeviceResultTypeToken(this).getType();
            SyncClient.post(Urls.command_appliance_user_bind, requestString, new BindDeviceResponseHandler(this, type));

            // A bind failure returns here, so the info request is only sent once applianceId has
            // been set.
            if (error != null){
            	return error;
            }
            else{
                SyncClient.post(Urls.command_appliance_info_bind_get, MSmartUserDeviceManagerImpl.getDeviceRequest(manager).appliancesInfoGet(applianceId),
                		new BindApplianceInfoHandler(this, new ApplianceInfoTypeToken3(this).getType()), error);
                if (error != null){
                	return error;
                }
            } 
        }
		// Null tells onPostExecute to call listener.onComplete.
		return null;
	}

	@Override
    protected final void onPostExecute(MSmartError result)
    {
        super.onPostExecute(result);
        if (result != null)
        {
            String logMessage = "bind device failed : " + result.toString();
            LogUtils.e("MSmartUserDeviceManagerImpl", logMessage);
            Util.callOnFailure(listener, result);
        }
        else
        {
            listener.onComplete();
        }
    }
}

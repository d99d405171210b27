/*
 * Adds a device from a serial number, name and hex type string on a background thread and reports
 * the outcome to a listener. doInBackground builds a DataDevice and posts the bind request. If no
 * error was stored, it posts the info request with the appliance id from the bind response. The
 * two response handlers write their results into the error and applianceId fields. onPostExecute
 * runs on the main thread and calls either the listener's failure path or onComplete.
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

public final class AddDeviceTask extends AsyncTask<Void, Void, MSmartError> {

	final MSmartUserDeviceManagerImpl manager;
	final String sn;
	final String name;
	final String typeHex;
	final MSmartListener listener;
	public AddDeviceTask(final MSmartUserDeviceManagerImpl manager, final String sn, final String name, final String typeHex, final MSmartListener listener)
	{
		this.manager = manager;
		this.sn = sn;
		this.name = name;
		this.typeHex = typeHex;
		this.listener = listener;
	}

	/**
	 * Shared with the handlers: either handler's onFailure sets error, and the bind handler's
	 * onSuccess sets applianceId; both stay null until then.
	 */
	MSmartError error = null;
	String applianceId = null;
	@Override
	protected final MSmartError doInBackground(Void... unused) {
		DataDevice device = new DataDevice();
        device.setSN(sn);
        device.setName(name);
        // typeHex is turned into bytes by Util.hexStringToByte before it becomes the device type.
        device.setType(Util.hexStringToByte(typeHex));
        
        // The posts run synchronously; the handlers store the error or the appliance id on this task
        RequestParams requestString = MSmartUserDeviceManagerImpl.getDeviceRequest(manager).bindAppliance(device);
        Type type = new AddDeviceResultTypeToken(this).getType();
        SyncClient.post(Urls.command_appliance_user_bind, requestString, new AddDeviceResponseHandler(this, type));
        // A bind failure ends the task here, so the info request is never sent without an
        // appliance id.
        if (error != null){
        	return error;
        }
		else{
            SyncClient.post(Urls.command_appliance_info_bind_get, MSmartUserDeviceManagerImpl.getDeviceRequest(manager).appliancesInfoGet(applianceId),
	            		new AddDeviceInfoResponseHandler(this, new AddDeviceInfoTypeToken(this).getType()), error);
            if (error != null){
            	return error;
            }
        } 
		
		// A null result tells onPostExecute that both requests succeeded.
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

/*
 * Binds the device held by a manual-switch configurer by posting a bind request on a background
 * thread, then moves the configurer on. doInBackground posts the request with a
 * BindResponseHandler, which writes any failure into error and the returned id into deviceId.
 * onPostExecute then reads the returned error and either fails the configuration or advances to
 * the INSERT_SQLITE step.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitchStep;

public final class BindDeviceTask2 extends AsyncTask
{

	final ConfigureDeviceByManualSwitch configurer;
	MSmartError error;
	String deviceId;

	protected final Object doInBackground(Object avoid[])
	{
		// The handler gets this task so its callbacks can write straight into error and deviceId.
		SyncClient.post(Urls.command_appliance_user_bind,
				(new DeviceRequest()).bindAppliance(ConfigureDeviceByManualSwitch.getDevice(configurer)),
				new BindResponseHandler(this, (new BindResultType(this)).getType()));
		// Returns whatever error the handler stored by the time post returns; null means no
		// failure was recorded.
		return error;
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		MSmartError error = (MSmartError) obj;
		super.onPostExecute(error);
		// Any error is reported as code 4302, and the original error is not passed on.
		if (error != null)
		{
			ConfigureDeviceByManualSwitch.failConfigure(configurer, new MSmartError(4302));
			return;
		} else
		{
			ConfigureDeviceByManualSwitch.setStep(configurer, ConfigureDeviceByManualSwitchStep.INSERT_SQLITE);
			ConfigureDeviceByManualSwitch.takeStep(configurer);
			return;
		}
	}

	public BindDeviceTask2(ConfigureDeviceByManualSwitch conefigurer)
	{
		super();
		configurer = conefigurer;
		error = null;
		deviceId = null;
	}
}

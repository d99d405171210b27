/*
 * Binds the SoftAP-configured device by posting a bind request on a background thread, then
 * advances or fails the manager. doInBackground posts with a SoftApBindResponseHandler that writes
 * error and deviceId on this task. onPostExecute either fails the configuration with the recorded
 * error, or reports progress and moves to INSERT_SQLITE.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

public final class SoftApBindDeviceTask extends AsyncTask
{

    final ConfigureSoftApDeviceManager manager;
    MSmartError error;
    String deviceId;
    DeviceRequest request;

    protected final Object doInBackground(Object aobj[])
    {
        SyncClient.post(Urls.command_appliance_user_bind, (new DeviceRequest()).bindAppliance(ConfigureSoftApDeviceManager.getDevice(manager)), new SoftApBindResponseHandler(this, (new SoftApBindResultType(this)).getType()));
        // Returns the error the handler stored by the time post returns; null means none was
        // recorded.
        return error;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        MSmartError meshError = (MSmartError)obj;
        super.onPostExecute(meshError);
        if (meshError != null)
        {
            // Unlike BindDeviceTask2, this task passes the original error through instead of
            // replacing it with a fixed code.
            ConfigureSoftApDeviceManager.onConfigureFailed(manager, meshError);
        } else
        {
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.INSERT_SQLITE);
            ConfigureSoftApDeviceManager.runStateMachine(manager);
        }
    }

    public SoftApBindDeviceTask(ConfigureSoftApDeviceManager paramConfigureSoftAPDeviceManager)
    {
        super();
        error = null;
        deviceId = null;
        request = new DeviceRequest();
        manager = paramConfigureSoftAPDeviceManager;
    }
}

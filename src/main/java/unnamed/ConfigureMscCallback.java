/*
 * Receives the outcome of the MSC configuration started by DeleteAndConfigureMscTask and passes it
 * on to that task's map listener. The result is reported on the first onComplete call, with no
 * progress steps. Errors are logged and routed through Util.callOnFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

final class ConfigureMscCallback implements RequestCallback {
    final DeleteAndConfigureMscTask configureTask;

    ConfigureMscCallback(DeleteAndConfigureMscTask paramDeleteAndConfigureMscTask) {
        this.configureTask = paramDeleteAndConfigureMscTask;
    }

    @Override
    public final void onComplete(Object paramObject) {
        Bundle localBundle = (Bundle) paramObject;
        LogUtils.i("MSmartFamilyDeviceManagerImpl", "configure MSC : " + localBundle.toString());
        // The bundle must hold a DataDevice under "device". It is converted with
        // Util.convertScanDeviceResultToMap, with the flag false, before reaching the listener.
        DataDevice localDevice = (DataDevice) localBundle.get("device");
        LogUtils.i("MSmartFamilyDeviceManagerImpl", "configure MSC success!");
        this.configureTask.mapListener.onComplete(Util.convertScanDeviceResultToMap(localDevice, false));
    }

    @Override
    public final void onError(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "configure MSC error! errorCode: " + paramMSmartError.getErrorCode() + ", errorMsg = " + paramMSmartError.getErrorMsg());
        Util.callOnFailure(this.configureTask.mapListener, paramMSmartError);
    }
}

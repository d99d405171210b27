/*
 * A Runnable that posts the appliance type list request through AsyncClient. The response goes to
 * a DeviceTypeListHandler built from this runnable and the generic type from
 * ApplianceTypeListTypeToken.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class ApplianceTypeListRunnable implements Runnable {

    final MSmartUserUserManagerImpl userManager;

    public ApplianceTypeListRunnable(MSmartUserUserManagerImpl userManager) {
        this.userManager = userManager;
    }

    @Override
    public void run() {
        // run() only starts the request; any result or error is left to the handler's callbacks.
        AsyncClient.post(Urls.command_appliance_type_list_get, new DeviceRequest().getDeviceTypeList(), new DeviceTypeListHandler(this, new ApplianceTypeListTypeToken(this).getType()));
    }
}

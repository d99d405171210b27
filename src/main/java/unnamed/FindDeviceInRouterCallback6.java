/*
 * Polling callback for the share-request step that looks for the device through a BroadcastManager
 * listener. Each onComplete carries a result list and a count of remaining tries. The listener is
 * unregistered when a device is found, when the tries run out, or when an error arrives. The
 * manager then advances, fails or retries.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceStep;

import java.util.ArrayList;

public final class FindDeviceInRouterCallback6 implements RequestCallback {
    final RequestShareDeviceManager manager;

    public FindDeviceInRouterCallback6(RequestShareDeviceManager requestShareDeviceManager) {
        this.manager = requestShareDeviceManager;
    }

    @Override
    public final void onComplete(Object o) {
        Bundle bundle = (Bundle) o;
        ArrayList arrayList = (ArrayList) bundle.getSerializable("result_list");
        // The remaining-tries check comes first, so a device found on the last poll (remainTimes
        // 0) still ends in error 4039. With remainTimes 2 and an empty list, neither branch runs
        // and the callback waits for the next poll.
        if (bundle.getInt("remainTimes") <= 0) {
            BroadcastManager.getInstance().unregisterListener(RequestShareDeviceManager.getListener(this.manager));
            LogUtils.e("RequestShareDeviceManager", "find device in router timeout ");
            RequestShareDeviceManager.callOnFailure(this.manager, new MSmartError(4039));
        } else if (!arrayList.isEmpty()) {
            BroadcastManager.getInstance().unregisterListener(RequestShareDeviceManager.getListener(this.manager));
            LogUtils.d("RequestShareDeviceManager", "find device success");
            RequestShareDeviceManager.setStep(this.manager, RequestShareDeviceStep.GET_DEVICE_BIND_INFO);
            // setStep must come before runCurrentStep so that this run executes the bind-info step
            // rather than the search again.
            RequestShareDeviceManager.runCurrentStep(this.manager);
        }
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        BroadcastManager.getInstance().unregisterListener(RequestShareDeviceManager.getListener(this.manager));
        LogUtils.e("RequestShareDeviceManager", new StringBuilder("find device failed : ").append(mSmartError.toString()).toString());
        // The step is reset to this search so that a retry from retryOrFail repeats it.
        RequestShareDeviceManager.setStep(this.manager, RequestShareDeviceStep.FIND_DEVICE_IN_ROUTER);
        RequestShareDeviceManager.retryOrFail(this.manager, mSmartError);
    }
}

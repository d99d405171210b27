/*
 * Handles the device-info reply in the share-device flow. If the reply says the device is not
 * bound, this becomes error 4076 and goes to callOnFailure. Any other successful reply moves the
 * manager to REQUEST_SHARE_DEVICE and runs it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceStep;

import java.lang.reflect.Type;

/**
 * Handles the device-info reply. Failures go straight to callOnFailure, with no retry.
 */
public final class GetDeviceInfoResponseHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
    final RequestShareDeviceManager manager;

    public GetDeviceInfoResponseHandler(RequestShareDeviceManager requestShareDeviceManager, Type type) {
        super(type);
        this.manager = requestShareDeviceManager;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("RequestShareDeviceManager", new StringBuilder("get device info failed : errorCode = ").append(mSmartError.getErrorCode()).append(", errorMsg = ").append(mSmartError.getErrorMsg()).toString());
        // The error from the reply is passed to the manager unchanged.
        RequestShareDeviceManager.callOnFailure(this.manager, mSmartError);
    }

    @Override
    public final void onSuccess(String str, BaseResult<ApplianceInfoGetResult> baseResult) {
        // isNotBind is checked even on a success reply, so a request that succeeded at the HTTP
        // level can still fail the flow.
        if (baseResult.getResult().isNotBind()) {
            MSmartError mSmartError = new MSmartError(4076);
            LogUtils.e("RequestShareDeviceManager", new StringBuilder("device info failed : errorCode = ").append(mSmartError.getErrorCode()).append(", errorMsg = ").append(mSmartError.getErrorMsg()).toString());
            RequestShareDeviceManager.callOnFailure(this.manager, mSmartError);
            // Returning here leaves the step unchanged, so the share request is never sent for an
            // unbound device.
            return;
        }
        // setStep comes before runCurrentStep so the next run sends the share request.
        RequestShareDeviceManager.setStep(this.manager, RequestShareDeviceStep.REQUEST_SHARE_DEVICE);
        RequestShareDeviceManager.runCurrentStep(this.manager);
    }
}

/*
 * Handles the HTTP reply of a per-device token request. The raw JSON body is passed, with the
 * stored SstDevice, to SstKeyManager.handleDeviceTokenResponse; a failed request is logged with
 * its code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDevice;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstKeyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

public final class SstTokenHandler extends BaseJsonHttpResponseHandler<ApplianceActiveResult> {

    final SstDevice device;

    public SstTokenHandler(Type type, SstDevice device) {
        super(type);
        this.device = device;
    }

    @Override
    public void onSuccess(String rawJsonData, BaseResult<ApplianceActiveResult> response) {
        // Any exception thrown while handling the token is caught and logged here, so it does not
        // leave onSuccess and reach the HTTP layer.
        try {
            SstKeyManager.handleDeviceTokenResponse(this.device, rawJsonData);
        } catch (Exception e) {
            LogUtils.e("SstKeyManager", "error=" + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("SstKeyManager", "iot/secure/getToken end, Get Token failed:  =" + error.getErrorCode() + "   msg = " + error.getErrorMsg());
    }
}

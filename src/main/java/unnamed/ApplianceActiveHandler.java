/*
 * Handles the HTTP reply of a token request. On success the raw JSON body goes to
 * SstKeyManager.handleTokenResponse, and its boolean outcome is only logged; on failure the error
 * code and message are logged. The Type given to the constructor tells the base handler what shape
 * to parse the body into.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstKeyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

public final class ApplianceActiveHandler extends BaseJsonHttpResponseHandler<ApplianceActiveResult> {

    public ApplianceActiveHandler(Type type) {
        super(type);
    }

    @Override
    public void onSuccess(String rawJsonData, BaseResult<ApplianceActiveResult> response) {
        LogUtils.d("SstKeyManager", "The getToken result:" + rawJsonData);
        // The key manager reads the raw text rather than the parsed response, and its result
        // decides which of the two log lines below is written.
        boolean result = SstKeyManager.handleTokenResponse(rawJsonData);
        LogUtils.i("SstKeyManager", " sendToCloudBySDK current thread success = " + Thread.currentThread());
        if (result) {
            LogUtils.d("SstKeyManager", "Request the token successed.");
        } else {
            LogUtils.d("SstKeyManager", "Request the token failed.");
        }
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.i("SstKeyManager", " sendToCloudBySDK current thread failed = " + Thread.currentThread());
        LogUtils.e("SstKeyManager", "GetToken form server by https failed, errorCode :" + error.getErrorCode() + ", errorMsg:" + error.getErrorMsg());
    }
}

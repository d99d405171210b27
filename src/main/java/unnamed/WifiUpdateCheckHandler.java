/*
 * Passes the outcome of a Wi-Fi update check on to an MSmartMapListener. A successful response is
 * converted to a map with Util.convertCheckWifiUpdateInfoToMap and handed to onComplete. A failure
 * is logged, and its error code and message go to onError. Each response therefore triggers
 * exactly one of the two listener callbacks.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class WifiUpdateCheckHandler extends BaseJsonHttpResponseHandler<CheckWifiUpdateResult> {

    /**
     * Caller's listener; both callbacks dereference it, so it must not be null.
     */
    final MSmartMapListener listener;
    final MSmartFamilyServerManagerImpl manager;

    public WifiUpdateCheckHandler(MSmartFamilyServerManagerImpl familyservermanagerimpl, Type type, MSmartMapListener msmartmaplistener) {
        super(type);
        manager = familyservermanagerimpl;
        listener = msmartmaplistener;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", (new StringBuilder()).append("checkWifiUpdate failed : errorCode = ").append(error.getErrorCode()).append(", errorMsg = ").append(error.getErrorMsg()).toString());
        // The server's error code and message are passed through unchanged.
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public final void onSuccess(String s, BaseResult<CheckWifiUpdateResult> baseresult) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "checkWifiUpdate success");
        // The listener receives the converted map, never the raw CheckWifiUpdateResult.
        listener.onComplete(Util.convertCheckWifiUpdateInfoToMap(baseresult.getResult()));
    }
}

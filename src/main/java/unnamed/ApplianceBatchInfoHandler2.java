/*
 * Relays the result of a batch appliance-info request to an ApplianceBatchInfoRequest callback,
 * packing each outcome into an Android Bundle: the error goes under Code.BUNDLE_KEY_ERROR on
 * failure, and the result list goes under "resultList" on success.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceBatchInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.transport.user.UserTransportManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public final class ApplianceBatchInfoHandler2 extends
        BaseJsonHttpResponseHandler<ApplianceBatchInfoGetResult> {

    final UserTransportManager.ApplianceBatchInfoRequest callback;
    
    public ApplianceBatchInfoHandler2(
            UserTransportManager.ApplianceBatchInfoRequest callback, Type type) {
        super(type);
        this.callback = callback;
    }

    
    @Override
    public void onFailure(MSmartError error) {
        Bundle data = new Bundle();
        // The MSmartError is stored as a Serializable, so the receiver reads it back with
        // getSerializable and the same key.
        data.putSerializable(Code.BUNDLE_KEY_ERROR, error);
        UserTransportManager.ApplianceBatchInfoRequest.forwardCallOnFailed(callback, data);
        
    }
    @Override
    public void onSuccess(String response, BaseResult<ApplianceBatchInfoGetResult> rawJsonResponse) {
        List list = rawJsonResponse.getResult().getList();
        Bundle data = new Bundle();
        // The cast requires the list's runtime class to be Serializable; otherwise a
        // ClassCastException is thrown before the callback is reached.
        data.putSerializable("resultList", (Serializable) list);
        UserTransportManager.ApplianceBatchInfoRequest.forwardCallOnSuccess(callback, data);
        
    }


}

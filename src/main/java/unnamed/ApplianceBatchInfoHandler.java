/*
 * Turns the parsed JSON reply to a batch appliance-info request into a Bundle and returns it to
 * the request that created this handler. The base handler parses the body into the type given to
 * the constructor. Success wraps the result list, failure wraps the error, and each goes to the
 * request's static deliver method.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceBatchInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public final class ApplianceBatchInfoHandler extends BaseJsonHttpResponseHandler<ApplianceBatchInfoGetResult> {
    /**
     * Request whose deliverSuccess or deliverFailure receives the outcome of this HTTP call.
     */
    final FamilyTransportManager.ApplianceBatchInfoRequest request;

    public ApplianceBatchInfoHandler(FamilyTransportManager.ApplianceBatchInfoRequest applianceBatchInfoRequest, Type type) {
        super(type);
        this.request = applianceBatchInfoRequest;
    }

    @Override
    public final void onSuccess(String str, BaseResult<ApplianceBatchInfoGetResult> result) {
        List list = result.getResult().getList();
        Bundle bundle = new Bundle();
        // The list goes under "resultList", the key the device-info handles read back. The cast
        // throws at runtime if the list implementation is not Serializable.
        bundle.putSerializable("resultList", (Serializable) list);
        FamilyTransportManager.ApplianceBatchInfoRequest.deliverSuccess(this.request, bundle);
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Code.BUNDLE_KEY_ERROR, mSmartError);
        FamilyTransportManager.ApplianceBatchInfoRequest.deliverFailure(this.request, bundle);
    }
}

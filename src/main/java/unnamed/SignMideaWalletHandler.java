/*
 * Delivers the reply to a wallet signing request to an MSmartMapListener. On success it logs at
 * info level, converts the unwrapped signing payload into a map through Util, and passes it to
 * onComplete. On failure it logs the error code and message, then forwards them to onError.
 * SignMideaWalletResultTypeToken yields the matching generic response Type.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetSignMideaWalletResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class SignMideaWalletHandler extends BaseJsonHttpResponseHandler<GetSignMideaWalletResult> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public SignMideaWalletHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String responseText, BaseResult<GetSignMideaWalletResult> response) {
        LogUtils.i("MSmartFamilyServerManagerImpl", "get sign midea wallet success!");
        // Only getResult() is converted, so the map holds the payload's data and none of the
        // wrapper's fields.
        mapListener.onComplete(Util.convertSignMideaWalletResultToMap(response.getResult()));
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get sign midea wallet failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}

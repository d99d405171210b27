/*
 * Delivers a wallet login reply to an MSmartMapListener. On success it logs at info level, unwraps
 * the typed login payload from its BaseResult, converts it into a map through Util, and passes the
 * map to onComplete. On failure it logs the error code and message, then forwards them to onError.
 * LoginMideaWalletResultTypeToken yields the matching generic response Type.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetLoginMideaWalletResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class LoginMideaWalletHandler extends BaseJsonHttpResponseHandler<GetLoginMideaWalletResult> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public LoginMideaWalletHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String responseText, BaseResult<GetLoginMideaWalletResult> response) {
        LogUtils.i("MSmartFamilyServerManagerImpl", "get token success!");
        // The converter receives only the unwrapped payload; fields of the BaseResult wrapper are
        // not included in the map.
        mapListener.onComplete(Util.convertLoginMideaWalletResultToMap(response.getResult()));
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get token failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}

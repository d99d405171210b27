/*
 * Turns the reply to a user avatar upload into MSmartMapListener callbacks. On success it takes
 * the AvatorUpdateResult payload out of its BaseResult wrapper, converts it to a map through Util,
 * and passes the map to onComplete. On failure it logs the error code and message and sends them
 * to onError. Each callback makes exactly one listener call.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class AvatarUploadHandler extends BaseJsonHttpResponseHandler<AvatorUpdateResult> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public AvatarUploadHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String responseText, BaseResult<AvatorUpdateResult> response) {
        LogUtils.i("MSmartFamilyServerManagerImpl", "uploadUserAvatar success! ");
        // getResult() unwraps the typed payload before conversion. If the reply had no result
        // object, the converter receives null, and Util decides how that is handled.
        mapListener.onComplete(Util.convertAvatorUpLoadToMap(response.getResult()));
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "uploadUserAvatar failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
        mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}

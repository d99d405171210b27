/*
 * Delivers the list of users a device is shared with to an MSmartListListener. On success each
 * container in the parsed ShareUserListGetResult becomes a map through Util.convertShareUserToMap,
 * in the order the server sent them. On failure the code and message go to the listener's onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ShareUserListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ShareUserListHandler extends BaseJsonHttpResponseHandler<ShareUserListGetResult> {
    final MSmartUserDeviceManagerImpl manager;
    final MSmartListListener listener;

    public ShareUserListHandler(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl, Type type, MSmartListListener mSmartListListener) {
        super(type);
        this.manager = mSmartUserDeviceManagerImpl;
        this.listener = mSmartListListener;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "get share user list failed, errorCode = " + mSmartError.getErrorCode() + ", errorMsg = " + mSmartError.getErrorMsg());
        // The listener gets the failure directly; no task field is involved.
        this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }

    @Override
    public final void onSuccess(String s, BaseResult<ShareUserListGetResult> result) {
        ArrayList arrayList = new ArrayList();
        // getList() must be non-null here; an empty list makes the listener receive an empty list
        // rather than an error.
        for (ShareUserListGetResult.Container container : result.getResult().getList()) {
            arrayList.add(Util.convertShareUserToMap(container));
        }
        this.listener.onComplete(arrayList);
    }
}

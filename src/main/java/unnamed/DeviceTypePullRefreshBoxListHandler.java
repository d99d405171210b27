/*
 * Handles the reply to a device-type pull-refresh list request and passes it to a list listener.
 * It parses the same result model as CheckElectronicBookByTypeResponseHandler, but it converts
 * each container with Util.convertDeviceTypePullRefreshListToMap instead of the manual converter.
 * A failure is logged and its code and message go to onError. A success is logged, and the list of
 * converted maps goes to onComplete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 @Description 获取设备类型下拉刷新列表处理类
 */
public final class DeviceTypePullRefreshBoxListHandler extends BaseJsonHttpResponseHandler<CheckElectronicBookByTypeResult> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListListener listener;
    public DeviceTypePullRefreshBoxListHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                               MSmartListListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                .append("getDeviceTypePullRefreshBoxList failed : errorCode = ")
                .append(error.getErrorCode())
                .append(", errorMsg = ")
                .append(error.getErrorMsg())
                .toString()
        );
        // The error fields are passed on unchanged; this handler adds no code of its own.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String s, BaseResult<CheckElectronicBookByTypeResult> baseResult) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "getDeviceTypePullRefreshBoxList success");
        // This raw List holds one converted element per container in the server's list, in the
        // same order.
        List returnInfoList = new ArrayList<>();
        // The loop reads the same Container type as the manual handler, so any change to that
        // model affects both handlers.
        for (CheckElectronicBookByTypeResult.Container container : baseResult.getResult().getList()) {
            returnInfoList.add(Util.convertDeviceTypePullRefreshListToMap(container));
        }
        // An empty server list still leads to onComplete, with an empty list.
        this.listener.onComplete(returnInfoList);
        return;
    }
}

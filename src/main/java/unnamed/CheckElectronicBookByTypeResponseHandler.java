/*
 * Handles the reply to a request for electronic manuals by device type and passes it to a list
 * listener. A failure is logged and its code and message go to onError. On success, each container
 * in the result's list is converted to a map by Util, in server order. The list of maps is then
 * delivered through onComplete.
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

/**
 * @Description 根据型号获取电子说明书解析类
 */
public final class CheckElectronicBookByTypeResponseHandler extends BaseJsonHttpResponseHandler<CheckElectronicBookByTypeResult> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListListener listener;
    public CheckElectronicBookByTypeResponseHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                                    MSmartListListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                .append("checkElectronicBookByDeviceType failed : errorCode = ")
                .append(error.getErrorCode())
                .append(", errorMsg = ")
                .append(error.getErrorMsg())
                .toString()
        );
        // The listener gets either onError or onComplete from this handler, never both, because
        // each callback calls exactly one of them.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String s, BaseResult<CheckElectronicBookByTypeResult> baseResult) {

        LogUtils.d("MSmartFamilyServerManagerImpl", "checkElectronicBookByDeviceType success");
        // This is a raw List, so each element is whatever Util.convertCheckBookByTypeToMap returns
        // and the compiler does not check it.
        List returnInfoList = new ArrayList<>();
        // Each container produces one output element, so a server list of three entries gives a
        // list of three maps, and an empty list gives an empty list.
        for (CheckElectronicBookByTypeResult.Container container : baseResult.getResult().getList()) {
            returnInfoList.add(Util.convertCheckBookByTypeToMap(container));
        }
        // The list is handed over only after the loop ends, so the listener always sees the
        // complete conversion.
        this.listener.onComplete(returnInfoList);
        return;
    }
}

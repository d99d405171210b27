/*
 * Handles the reply to a product-type request and passes it to a list listener. A failure is
 * logged and then reported through onError with its code and message. On success, each container
 * in the result's list is turned into a map by Util.convertProductTypeToMap. The resulting list,
 * in server order, is delivered through onComplete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetProductTypeResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 获取产品对应产品类型处理类
 */
public final class GetProductTypeResponseHandler extends BaseJsonHttpResponseHandler<GetProductTypeResult> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListListener listener;
    public GetProductTypeResponseHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                         MSmartListListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                        .append("cget product type failed : errorCode = ")
                        .append(error.getErrorCode())
                        .append(", errorMsg = ")
                        .append(error.getErrorMsg())
                        .toString()
        );
        // The listener gets the server or transport error's code and message exactly as they are.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String content, BaseResult<GetProductTypeResult> baseResult) {
        // The list is created before the success line is logged; the order does not change the
        // result.
        List productTypes = new ArrayList<>();
        LogUtils.d("MSmartFamilyServerManagerImpl", "get product type success");
        // Each product container gives one element, so N containers give a list of N maps.
        for (GetProductTypeResult.Container productInfo : baseResult.getResult().getList()) {
            productTypes.add(Util.convertProductTypeToMap(productInfo));
        }
        // The list is delivered only after all containers have been converted.
        this.listener.onComplete(productTypes);
        return;
    }
}

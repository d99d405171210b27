/*
 * Gson type token that produces the parameterized type BaseResult<ApplianceBatchInfoGetResult>. It
 * is needed because generic type arguments are erased at runtime, and a plain class literal could
 * not describe the batch-info reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceBatchInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.transport.user.UserTransportManager;

/**
 * 批量获取设备基本信息请求的网络返回结果类型
 */
public final class ApplianceBatchInfoTypeToken extends TypeToken<BaseResult<ApplianceBatchInfoGetResult>> {

    final UserTransportManager.ApplianceBatchInfoRequest callback;
    
    public ApplianceBatchInfoTypeToken(UserTransportManager.ApplianceBatchInfoRequest callback) {
        super();
        this.callback = callback;
    }
    
}

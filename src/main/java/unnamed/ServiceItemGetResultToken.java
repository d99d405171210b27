/*
 * A Gson TypeToken subclass that captures the generic type BaseResult<ServiceItemGetResult> at
 * runtime, for parsing service-item list replies. The manager is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ServiceItemGetResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 获取服务项列表
 */
public final class ServiceItemGetResultToken extends TypeToken<BaseResult<ServiceItemGetResult>> {

    final MSmartFamilyServerManagerImpl serverManager;
    public ServiceItemGetResultToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}

/*
 * A Gson TypeToken subclass that captures the generic type BaseResult<GetRegionsResult> at
 * runtime, so a parser can build the right result type. The manager is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * @Description 获取区域列表
 */
public final class GetRegionsResultTypeToken extends TypeToken<BaseResult<GetRegionsResult>> {

    final MSmartFamilyServerManagerImpl serverManager;
    public GetRegionsResultTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }

}

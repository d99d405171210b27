/*
 * Package-private Gson type token for BaseResult<ApplianceManagerGroupGetResult>;
 * ApplianceGroupFetchTask creates it with itself as argument and passes its getType() to the
 * response handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceManagerGroupGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * 获取所有品类设备信息的接口返回类型
 */
final class ApplianceGroupTypeToken extends TypeToken<BaseResult<ApplianceManagerGroupGetResult>> {

    final ApplianceGroupFetchTask applianceGroupFetchTask;

    ApplianceGroupTypeToken(ApplianceGroupFetchTask applianceGroupFetchTask) {
        super();
        this.applianceGroupFetchTask = applianceGroupFetchTask;
    }
}

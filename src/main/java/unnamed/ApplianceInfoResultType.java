package unnamed;

import com.branoro.msmartsdk.common.externalLibs.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * Carries the generic type BaseResult<ApplianceInfoGetResult> so the info reply is parsed into
 * that type.
 */
final class ApplianceInfoResultType extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final ActivateDeviceBySnTask activateTask;

    ApplianceInfoResultType(ActivateDeviceBySnTask paramActivateDeviceBySnTask) {
        this.activateTask = paramActivateDeviceBySnTask;
    }
}

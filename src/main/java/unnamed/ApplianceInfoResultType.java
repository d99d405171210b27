/*
 * Captures the generic type BaseResult<ApplianceInfoGetResult> as a Gson TypeToken subclass, so
 * getType() keeps the type argument that erasure would drop. ActivateDeviceBySnTask passes that
 * type to the reply handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceInfoResultType extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final ActivateDeviceBySnTask activateTask;

    ApplianceInfoResultType(ActivateDeviceBySnTask paramActivateDeviceBySnTask) {
        this.activateTask = paramActivateDeviceBySnTask;
    }
}

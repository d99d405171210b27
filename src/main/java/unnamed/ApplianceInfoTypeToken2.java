/*
 * Gson type token that keeps the generic type BaseResult<ApplianceInfoGetResult> at runtime and
 * holds the ActivateDeviceBySnTask2 it belongs to.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceInfoTypeToken2 extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final ActivateDeviceBySnTask2 activateTask;

    ApplianceInfoTypeToken2(ActivateDeviceBySnTask2 task) {
        super();
        this.activateTask = task;
    }
}

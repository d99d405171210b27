/*
 * Captures the generic type BaseResult<ApplianceFamilyBindResult> as a Gson TypeToken subclass, so
 * getType() keeps the type argument. ActivateDeviceBySnTask passes that type to
 * FamilyBindResponseHandler for parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceFamilyBindResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class FamilyBindResultType extends TypeToken<BaseResult<ApplianceFamilyBindResult>> {
    final ActivateDeviceBySnTask activateTask;

    FamilyBindResultType(ActivateDeviceBySnTask paramActivateDeviceBySnTask) {
        this.activateTask = paramActivateDeviceBySnTask;
    }
}

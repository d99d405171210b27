/*
 * Subclasses Gson's TypeToken so that getType() yields the full generic
 * BaseResult<ApplianceFamilyBindResult>, which the bind response handler parses into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceFamilyBindResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class BaseResultTypeToken2 extends TypeToken<BaseResult<ApplianceFamilyBindResult>> {
    final ActivateDeviceBySnTask2 task;
    
    BaseResultTypeToken2(ActivateDeviceBySnTask2 activatedevicebysntask1)
    {
        super();
        task = activatedevicebysntask1;
    }
}

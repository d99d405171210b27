/*
 * Gson type token whose getType() yields the raw BaseResult type used to parse a modify response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ModifyResultType extends TypeToken<BaseResult> {
    final ModifyDeviceTask task;

    ModifyResultType(ModifyDeviceTask fetchDeviceListTask) {
        this.task = fetchDeviceListTask;
    }
}

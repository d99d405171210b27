/*
 * Gson type token whose getType() yields the raw BaseResult type used to parse a delete response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteResultType extends TypeToken<BaseResult> {
    final DeleteDeviceTask task;

    DeleteResultType(DeleteDeviceTask fetchDeviceListTask) {
        this.task = fetchDeviceListTask;
    }
}

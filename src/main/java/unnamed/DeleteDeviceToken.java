/*
 * Gson type token for the raw BaseResult body of the delete-appliance response, which
 * DeleteDeviceHandler parses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteDeviceToken extends TypeToken<BaseResult> {
    final DeleteDeviceTask3 task;

    DeleteDeviceToken(DeleteDeviceTask3 deleteDeviceTask3) {
        this.task = deleteDeviceTask3;
    }
}

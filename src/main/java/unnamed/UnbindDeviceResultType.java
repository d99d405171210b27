/*
 * Gives, through getType, the raw BaseResult type for parsing UnbindDeviceTask's unbind response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class UnbindDeviceResultType extends TypeToken<BaseResult> {
    final UnbindDeviceTask task;

    UnbindDeviceResultType(UnbindDeviceTask task) {
        this.task = task;
    }
}

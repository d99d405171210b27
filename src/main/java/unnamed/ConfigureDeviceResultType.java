/*
 * Supplies, through getType, the raw BaseResult type that ConfigureDeviceTask passes to its unbind
 * response handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ConfigureDeviceResultType extends TypeToken<BaseResult> {
    final ConfigureDeviceTask task;

    ConfigureDeviceResultType(ConfigureDeviceTask task) {
        this.task = task;
    }
}

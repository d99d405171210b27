/*
 * A Gson TypeToken subclass that captures the raw BaseResult type; its getType() is passed to
 * DeleteMscDeviceHandler to parse the delete reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteMscResultType extends TypeToken<BaseResult> {
    final DeleteAndConfigureMscTask deleteTask;

    DeleteMscResultType(DeleteAndConfigureMscTask paramDeleteAndConfigureMscTask) {
        this.deleteTask = paramDeleteAndConfigureMscTask;
    }
}

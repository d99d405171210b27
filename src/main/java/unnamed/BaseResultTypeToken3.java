/*
 * Gson TypeToken subclass whose getType() yields BaseResult; DeleteAndConfigureTask3 passes that
 * type to its delete-response handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class BaseResultTypeToken3 extends TypeToken<BaseResult> {
    final DeleteAndConfigureTask3 task;

    BaseResultTypeToken3(DeleteAndConfigureTask3 task) {
        this.task = task;
    }
}

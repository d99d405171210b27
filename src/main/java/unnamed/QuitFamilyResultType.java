/*
 * Gson TypeToken for the raw BaseResult type, the parse type for the quit reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class QuitFamilyResultType extends TypeToken<BaseResult> {
    final QuitFamilyTask owner;

    QuitFamilyResultType(QuitFamilyTask task) {
        owner = task;
    }
}

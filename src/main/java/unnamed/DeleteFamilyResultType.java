/*
 * Gson TypeToken for the raw BaseResult type, used as the parse type for the delete reply in
 * DeleteFamilyResultHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteFamilyResultType extends TypeToken<BaseResult> {
    final DeleteFamilyTask owner;

    DeleteFamilyResultType(DeleteFamilyTask task) {
        owner = task;
    }
}

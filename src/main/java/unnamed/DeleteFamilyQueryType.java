/*
 * Gson TypeToken subclass that captures the full generic type BaseResult<HomeListGetResult>. Its
 * getType() tells DeleteFamilyQueryHandler how to parse the list reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

final class DeleteFamilyQueryType extends TypeToken<BaseResult<HomeListGetResult>> {
    final DeleteFamilyTask owner;

    DeleteFamilyQueryType(DeleteFamilyTask task) {
        owner = task;
    }
}

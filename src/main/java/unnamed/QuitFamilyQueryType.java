package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

/**
 * Gson TypeToken capturing BaseResult<HomeListGetResult>, the parse type for the family list that
 * QuitFamilyQueryHandler reads.
 */
final class QuitFamilyQueryType extends TypeToken<BaseResult<HomeListGetResult>> {
    final QuitFamilyTask owner;

    QuitFamilyQueryType(QuitFamilyTask task) {
        owner = task;
    }
}

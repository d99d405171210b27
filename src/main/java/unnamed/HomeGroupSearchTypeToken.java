/*
 * Type token describing BaseResult<HomeGroup<HomeNumberSearch>>, the nested generic shape that
 * FamilySearchResponseHandler is built with for JoinFamilyTask's family search.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

final class HomeGroupSearchTypeToken extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>> {
    final JoinFamilyTask joinTask;

    HomeGroupSearchTypeToken(JoinFamilyTask joinFamilyTask) {
        this.joinTask = joinFamilyTask;
    }
}

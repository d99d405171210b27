/*
 * Type token for BaseResult<HomeListGetResult>. LoadFamilyTask passes its getType() along with the
 * family-list request it posts first.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

final class HomeListTypeToken extends TypeToken<BaseResult<HomeListGetResult>> {
    final LoadFamilyTask loadTask;

    HomeListTypeToken(LoadFamilyTask loadFamilyTask) {
        this.loadTask = loadFamilyTask;
    }
}

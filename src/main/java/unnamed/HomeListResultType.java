/*
 * Gson type token capturing BaseResult<ApplianceHomeListGetResult>, so the home list response
 * handler can parse the JSON body into that generic type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class HomeListResultType extends TypeToken<BaseResult<ApplianceHomeListGetResult>> {
    final FetchDeviceListTask task;

    HomeListResultType(FetchDeviceListTask fetchDeviceListTask) {
        this.task = fetchDeviceListTask;
    }
}

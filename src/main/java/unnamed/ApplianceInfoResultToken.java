/*
 * Gson type token whose getType() carries the full generic type
 * BaseResult<ApplianceInfoGetResult>, which ApplianceInfoHandler3 parses into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceInfoResultToken extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final ShareDeviceTask task;

    ApplianceInfoResultToken(ShareDeviceTask shareDeviceTask) {
        this.task = shareDeviceTask;
    }
}

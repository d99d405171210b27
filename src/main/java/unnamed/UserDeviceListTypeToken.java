/*
 * Gson type token that captures the full generic type BaseResult<ApplianceUserListGetResult>, so
 * the device-list response can be parsed despite type erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceUserListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class UserDeviceListTypeToken extends TypeToken<BaseResult<ApplianceUserListGetResult>> {

    final UserDeviceListTask task;

    UserDeviceListTypeToken(UserDeviceListTask task) {
        this.task = task;
    }
}

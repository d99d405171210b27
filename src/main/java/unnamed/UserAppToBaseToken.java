/*
 * Gson type token for BaseResult<AppToBaseDataTransmitResult>. The task passes its getType() to
 * UserAppToBaseHandler so the reply parses into that shape.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class UserAppToBaseToken extends TypeToken<BaseResult<AppToBaseDataTransmitResult>> {
    final UserAppToBaseTask task;

    UserAppToBaseToken(UserAppToBaseTask userAppToBaseTask) {
        this.task = userAppToBaseTask;
    }
}

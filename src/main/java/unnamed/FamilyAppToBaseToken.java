/*
 * Gson type token for BaseResult<AppToBaseDataTransmitResult>. The task passes its getType() to
 * FamilyAppToBaseHandler so the reply parses into that shape.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class FamilyAppToBaseToken extends TypeToken<BaseResult<AppToBaseDataTransmitResult>> {
    final FamilyAppToBaseTask task;

    FamilyAppToBaseToken(FamilyAppToBaseTask familyAppToBaseTask) {
        this.task = familyAppToBaseTask;
    }
}

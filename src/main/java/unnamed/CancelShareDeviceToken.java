/*
 * Gson type token for the raw BaseResult body of the cancel-share response, which
 * CancelShareHandler parses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class CancelShareDeviceToken extends TypeToken<BaseResult> {
    final CancelShareDeviceTask task;

    CancelShareDeviceToken(CancelShareDeviceTask cancelShareDeviceTask) {
        this.task = cancelShareDeviceTask;
    }
}

/*
 * Gson type token for the raw BaseResult body of the share-answer response, which
 * ShareAnswerHandler parses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ShareAnswerToken extends TypeToken<BaseResult> {
    final ShareDeviceTask task;

    ShareAnswerToken(ShareDeviceTask shareDeviceTask) {
        this.task = shareDeviceTask;
    }
}

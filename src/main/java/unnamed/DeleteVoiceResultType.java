package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * Gson type of the server's delete reply for DeleteAndConfigureVoiceTask: a raw BaseResult, because
 * the reply has no typed result body.
 */
final class DeleteVoiceResultType extends TypeToken<BaseResult> {
    final DeleteAndConfigureVoiceTask deleteTask;

    DeleteVoiceResultType(DeleteAndConfigureVoiceTask paramDeleteAndConfigureVoiceTask) {
        this.deleteTask = paramDeleteAndConfigureVoiceTask;
    }
}

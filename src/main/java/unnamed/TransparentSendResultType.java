/*
 * Gson TypeToken that captures BaseResult<ApplianceTransparentSendResult> for parsing a
 * transparent-send reply, and also holds the WanRequest it was created for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceTransparentSendResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;

public final class TransparentSendResultType
        extends TypeToken<BaseResult<ApplianceTransparentSendResult>> {

    final DeviceChannel.WanRequest sendCallback;

    public TransparentSendResultType(DeviceChannel.WanRequest sendCallback) {
        this.sendCallback = sendCallback;
    }
}

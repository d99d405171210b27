/*
 * Type token for the raw BaseResult type, with no type argument, so a reply is parsed only as the
 * plain wrapper. It keeps a reference to the RequestShareDeviceManager it was built with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceManager;

public final class BaseResultTypeToken4 extends TypeToken<BaseResult> {
    final RequestShareDeviceManager manager;

    public BaseResultTypeToken4(RequestShareDeviceManager requestShareDeviceManager) {
        this.manager = requestShareDeviceManager;
    }
}

/*
 * Gson type token capturing the raw BaseResult type for a share-device response; the constructor
 * only stores the manager reference.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

public final class ShareDeviceToken extends TypeToken<BaseResult> {
    final MSmartUserDeviceManagerImpl manager;

    public ShareDeviceToken(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl) {
        this.manager = mSmartUserDeviceManagerImpl;
    }
}

/*
 * Gson type token whose getType() supplies the full generic type
 * BaseResult<ShareUserListGetResult>, so the reply parses into a typed list result; the manager is
 * only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ShareUserListGetResult;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

public final class ShareUserListResultToken extends TypeToken<BaseResult<ShareUserListGetResult>> {
    final MSmartUserDeviceManagerImpl manager;

    public ShareUserListResultToken(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl) {
        this.manager = mSmartUserDeviceManagerImpl;
    }
}

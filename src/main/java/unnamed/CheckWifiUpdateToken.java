/*
 * Gson type token that captures BaseResult<CheckWifiUpdateResult>, so getType() gives the
 * parameterized type for parsing a Wi-Fi update check reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;

public final class CheckWifiUpdateToken extends TypeToken<BaseResult<CheckWifiUpdateResult>> {
    final MSmartUserServerManagerImpl serverManager;

    public CheckWifiUpdateToken(MSmartUserServerManagerImpl mSmartUserServerManagerImpl) {
        this.serverManager = mSmartUserServerManagerImpl;
    }
}

/*
 * Subclassing Gson's TypeToken keeps the full generic type BaseResult<CheckWifiUpdateResult> at
 * runtime, which erasure would otherwise drop, and getType() returns it for reading a Wi-Fi update
 * check response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class FamilyCheckWifiUpdateType extends TypeToken<BaseResult<CheckWifiUpdateResult>>{
        final MSmartFamilyServerManagerImpl serverManager;

        public FamilyCheckWifiUpdateType(MSmartFamilyServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    }

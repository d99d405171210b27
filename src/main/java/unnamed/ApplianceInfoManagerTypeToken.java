/*
 * Gson type token that keeps the full generic type BaseResult<ApplianceInfoGetResult> at runtime,
 * which erasure would otherwise lose, and holds the configure manager it was created for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;

public final class ApplianceInfoManagerTypeToken extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final ConfigureSoftApDeviceManager manager;

    public ApplianceInfoManagerTypeToken(ConfigureSoftApDeviceManager manager) {
        super();
        this.manager = manager;
    }
}

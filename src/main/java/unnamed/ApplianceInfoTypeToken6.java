/*
 * Gson type token for a BaseResult wrapping ApplianceInfoGetResult. Subclassing TypeToken keeps
 * the full generic type available at runtime, so getType() can describe this nested response shape
 * to a parser.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceManager;

public final class ApplianceInfoTypeToken6 extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final RequestShareDeviceManager manager;

    public ApplianceInfoTypeToken6(RequestShareDeviceManager requestShareDeviceManager) {
        this.manager = requestShareDeviceManager;
    }
}

/*
 * Gson type token for a BaseResult that wraps an ApplianceInfoGetResult, so the full generic type
 * is still known when the model-info JSON is parsed; the manager passed in is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;

/**
 * 查询型号信息时的结果类型,用于gson反序列化JSON字符串
 */

public final class ApplianceInfoTypeToken5 extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    public ApplianceInfoTypeToken5(ConfigureSoftApDeviceManager manager) {
        super();
        this.softApManager = manager;
    }

    final ConfigureSoftApDeviceManager softApManager;
}

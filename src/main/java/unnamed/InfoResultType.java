/*
 * Gson type token capturing BaseResult<ApplianceInfoGetResult>, the same generic type
 * InfoResponseHandler parses, so getType() gives the handler its full parameterized type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

public final class InfoResultType extends
        TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final MSmartFamilyDeviceManagerImpl manager;

    public InfoResultType(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl) {
        this.manager = mSmartFamilyDeviceManagerImpl;
    }
}

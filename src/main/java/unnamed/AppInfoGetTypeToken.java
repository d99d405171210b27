/*
 * Captures the generic type BaseResult<AppInfoGetResult> through a Gson TypeToken subclass, so
 * getType() can hand the full parameterized type to a JSON response handler such as
 * AppInfoGetHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class AppInfoGetTypeToken extends TypeToken<BaseResult<AppInfoGetResult>> {
    final MSmartFamilyUserManagerImpl manager;

    public AppInfoGetTypeToken(MSmartFamilyUserManagerImpl manager) {
        super();
        this.manager = manager;
    }
}

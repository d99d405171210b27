/*
 * A Gson type token, subclassed so that getType() returns the full generic type
 * BaseResult<AppInfoGetResult> for building the app info handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class AppInfoGetTypeToken2 extends TypeToken<BaseResult<AppInfoGetResult>> {

    /**
     * Only kept as a reference; Gson's getType() does not depend on this field.
     */
    final MSmartUserUserManagerImpl userManager;

    public AppInfoGetTypeToken2(MSmartUserUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}

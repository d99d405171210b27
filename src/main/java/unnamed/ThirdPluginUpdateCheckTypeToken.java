/*
 * A Gson type token whose subclass captures BaseResult<ThirdPluginUpdateCheckResult>, giving the
 * plugin update handler its generic response type through getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdPluginUpdateCheckResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class ThirdPluginUpdateCheckTypeToken extends TypeToken<BaseResult<ThirdPluginUpdateCheckResult>> {

    /**
     * Only kept as a reference; the captured type does not depend on it.
     */
    final MSmartUserUserManagerImpl userManager;

    public ThirdPluginUpdateCheckTypeToken(MSmartUserUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}

/*
 * A Gson type token whose subclass captures BaseResult<AppUpdateCheckResult>, so getType() can
 * hand that generic type to the app update handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class AppUpdateCheckTypeToken2 extends TypeToken<BaseResult<AppUpdateCheckResult>> {
    
    /**
     * Only kept as a reference; the captured type does not depend on it.
     */
    final MSmartUserUserManagerImpl userManager;
    
    public AppUpdateCheckTypeToken2(MSmartUserUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}

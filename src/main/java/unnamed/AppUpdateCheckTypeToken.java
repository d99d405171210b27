/*
 * Captures BaseResult<AppUpdateCheckResult> as a Gson TypeToken subclass so getType() returns the
 * full parameterized type, which AppUpdateCheckHandler needs to parse the list inside the result
 * envelope.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class AppUpdateCheckTypeToken extends TypeToken<BaseResult<AppUpdateCheckResult>> {
    final MSmartFamilyUserManagerImpl manager;

    public AppUpdateCheckTypeToken(MSmartFamilyUserManagerImpl manager) {
        super();
        this.manager = manager;
    }
}

/*
 * Captures the generic type BaseResult<ApplianceUserListGetResult> at runtime through a Gson
 * TypeToken subclass, so that a JSON response handler can be built with the full parameterised
 * type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceUserListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class ApplianceUserListTypeToken extends TypeToken<BaseResult<ApplianceUserListGetResult>> {
    /**
     * Stored but not read anywhere in this class.
     */
    final MSmartUserUserManagerImpl manager;
    public ApplianceUserListTypeToken(MSmartUserUserManagerImpl manager) {
        this.manager = manager;
    }
}

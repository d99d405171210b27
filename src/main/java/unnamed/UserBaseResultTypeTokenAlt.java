/*
 * Gson type token for the raw BaseResult type, used to parse user-manager responses without a
 * typed payload; it keeps the manager passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class UserBaseResultTypeTokenAlt extends TypeToken<BaseResult> {

    final MSmartUserUserManagerImpl manager;

    public UserBaseResultTypeTokenAlt(MSmartUserUserManagerImpl manager) {
        super();
        this.manager = manager;
    }
}

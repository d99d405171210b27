/*
 * Subclassing Gson's TypeToken keeps the full type BaseResult<AvatorUpdateResult> at runtime
 * despite erasure, so getType() can describe an avatar update response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;

public final class UserAvatarUpdateType extends TypeToken<BaseResult<AvatorUpdateResult>> {
        final MSmartUserServerManagerImpl serverManager;

        public UserAvatarUpdateType(MSmartUserServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    }

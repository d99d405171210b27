/*
 * Gson type token for the raw BaseResult with no type argument, so any result payload stays
 * untyped; it captures the same type as UserPlainResultType.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;

public final class UserPlainResultTypeFour extends TypeToken<BaseResult> {
        final MSmartUserServerManagerImpl serverManager;

        public UserPlainResultTypeFour(MSmartUserServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    }

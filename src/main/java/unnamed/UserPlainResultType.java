/*
 * Gson type token for the raw BaseResult with no type argument, so any result payload stays
 * untyped; it holds the user server manager it is built with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;

public final class UserPlainResultType extends TypeToken<BaseResult> {
        final MSmartUserServerManagerImpl serverManager;

        public UserPlainResultType(MSmartUserServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    };

/*
 * Gson type token that keeps the full type BaseResult<CheckElectronicBookByTypeResult> at runtime,
 * which is the same type UserElectronicBookListType captures.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;

public final class UserElectronicBookType extends TypeToken<BaseResult<CheckElectronicBookByTypeResult>> {
        final MSmartUserServerManagerImpl serverManager;

        public UserElectronicBookType(MSmartUserServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    }

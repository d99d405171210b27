/*
 * Subclassing Gson's TypeToken keeps BaseResult<CheckElectronicBookByTypeResult> at runtime; it
 * captures the same type as UserElectronicBookType, so both give equal Type values.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;

public final class UserElectronicBookListType extends TypeToken<BaseResult<CheckElectronicBookByTypeResult>> {
        final MSmartUserServerManagerImpl serverManager;

        public UserElectronicBookListType(MSmartUserServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    }

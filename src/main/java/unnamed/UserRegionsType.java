/*
 * Subclassing Gson's TypeToken keeps BaseResult<GetRegionsResult> at runtime despite erasure, so
 * getType() can describe a region list response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;

public final class UserRegionsType extends TypeToken<BaseResult<GetRegionsResult>> {
        final MSmartUserServerManagerImpl serverManager;

        public UserRegionsType(MSmartUserServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    }

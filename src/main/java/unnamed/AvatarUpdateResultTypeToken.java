/*
 * Subclassing Gson's TypeToken keeps the full generic type BaseResult<AvatorUpdateResult> at
 * runtime despite erasure, so getType() describes the avatar upload response shape as one Type
 * object.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class AvatarUpdateResultTypeToken extends TypeToken<BaseResult<AvatorUpdateResult>> {

    final MSmartFamilyServerManagerImpl serverManager;

    public AvatarUpdateResultTypeToken(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}

package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl;

/**
 * Subclasses Gson's TypeToken to capture BaseResult<ApplianceInfoGetResult> for appliance-info
 * requests of user pushes.
 */
public final class UserPushApplianceInfoTypeToken extends TypeToken<BaseResult<ApplianceInfoGetResult>> {

    final MSmartUserPushManagerImpl manager;

    public UserPushApplianceInfoTypeToken(MSmartUserPushManagerImpl usermanagerimpl) {
        super();
        manager = usermanagerimpl;
    }
}

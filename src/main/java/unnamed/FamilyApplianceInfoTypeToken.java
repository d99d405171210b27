/*
 * Subclasses Gson's TypeToken so that the full type BaseResult<ApplianceInfoGetResult> survives
 * erasure and appliance-info responses can be parsed with their generic result type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

public final class FamilyApplianceInfoTypeToken extends TypeToken<BaseResult<ApplianceInfoGetResult>> {

    final MSmartFamilyPushManagerImpl manager;

    public FamilyApplianceInfoTypeToken(MSmartFamilyPushManagerImpl familypushmanagerimpl) {
        super();
        manager = familypushmanagerimpl;
    }
}

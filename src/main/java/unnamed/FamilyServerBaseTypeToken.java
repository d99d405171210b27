/*
 * Subclasses Gson's TypeToken over the raw BaseResult, so responses parsed with it carry no typed
 * result, only the base envelope.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class FamilyServerBaseTypeToken extends TypeToken<BaseResult> {

    final MSmartFamilyServerManagerImpl manager;

    public FamilyServerBaseTypeToken(MSmartFamilyServerManagerImpl familyservermanagerimpl) {
        super();
        manager = familyservermanagerimpl;
    }
}

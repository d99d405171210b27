/*
 * Subclasses Gson's TypeToken to capture BaseResult<GetProductTypeResult>, keeping the generic
 * result type available at runtime for parsing product-type responses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetProductTypeResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class FamilyProductTypeTypeToken extends TypeToken<BaseResult<GetProductTypeResult>> {

    final MSmartFamilyServerManagerImpl manager;

    public FamilyProductTypeTypeToken(MSmartFamilyServerManagerImpl familyservermanagerimpl) {
        super();
        manager = familyservermanagerimpl;
    }
}

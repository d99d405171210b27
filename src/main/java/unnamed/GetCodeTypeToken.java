/*
 * Uses Gson's TypeToken subclassing to capture BaseResult<GetCode> as a runtime Type, matching the
 * generic parameter that GetCodeHandler declares.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetCode;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class GetCodeTypeToken extends TypeToken<BaseResult<GetCode>> {

    final MSmartFamilyServerManagerImpl serverManager;

    public GetCodeTypeToken(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}

/*
 * Captures BaseResult<GetTokenResult> as a runtime Type through Gson's TypeToken subclassing,
 * matching the generic parameter GetTokenResultHandler declares for its parsed replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetTokenResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class GetTokenResultTypeToken extends TypeToken<BaseResult<GetTokenResult>> {

    final MSmartFamilyServerManagerImpl serverManager;

    public GetTokenResultTypeToken(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}

/*
 * Gson type token for BaseResult of ThirdLoginAppInfoResult. Its getType() tells the handler that
 * the response payload is a ThirdLoginAppInfoResult.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginAppInfoResult;

final class ThirdLoginAppInfoResultTypeToken
    extends TypeToken<BaseResult<ThirdLoginAppInfoResult>>
{

    ThirdLoginAppInfoResultTypeToken(ThirdLoginAppInfoTask2 thirdlogintask2)
    {
        super();
        owner = thirdlogintask2;
    }

    final ThirdLoginAppInfoTask2 owner;
}

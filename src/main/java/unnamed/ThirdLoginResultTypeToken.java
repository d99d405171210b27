/*
 * Gson type token for BaseResult of ThirdLoginResult, created with a ThirdLoginTask2. getType()
 * gives the parse type for its handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;

final class ThirdLoginResultTypeToken
    extends TypeToken<BaseResult<ThirdLoginResult>>
{

    ThirdLoginResultTypeToken(ThirdLoginTask2 thirdlogintask2)
    {
        super();
        owner = thirdlogintask2;
    }

    final ThirdLoginTask2 owner;
}

/*
 * Gson type token for BaseResult of ThirdLoginResult, created with a ThirdLoginSimpleTask.
 * getType() gives the type the task passes to its response handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;

final class ThirdLoginSimpleResultTypeToken
    extends TypeToken<BaseResult<ThirdLoginResult>>
{

    ThirdLoginSimpleResultTypeToken(ThirdLoginSimpleTask thirdloginsimpletask)
    {
        super();
        owner = thirdloginsimpletask;
    }

    final ThirdLoginSimpleTask owner;
}

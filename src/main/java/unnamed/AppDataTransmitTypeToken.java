/*
 * Captures the generic type BaseResult<AppToBaseDataTransmitResult> through Gson's TypeToken
 * subclass pattern, so getType() can be passed to a handler such as
 * AppDataTransmitResponseHandler; the command reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragmentService;

public final class AppDataTransmitTypeToken extends TypeToken<BaseResult<AppToBaseDataTransmitResult>>
{
    final MyCardFragmentService.CommandInfo service;

    public AppDataTransmitTypeToken(MyCardFragmentService.CommandInfo service)
    {
        super();
        this.service = service;
    }
}

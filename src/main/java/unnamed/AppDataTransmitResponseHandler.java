/*
 * Receives the JSON reply to a data-transmit post and, only when the server reports success,
 * forwards the returned data string to the command's parent service through callData with the code
 * 554 and the command's id; failures are only logged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragmentService;

import java.lang.reflect.Type;

public final class AppDataTransmitResponseHandler extends BaseJsonHttpResponseHandler<AppToBaseDataTransmitResult>
{
    /**
     * Command whose id tags the log line and the callData call, and whose parentService receives
     * the returned data.
     */
    final MyCardFragmentService.CommandInfo service;

    public AppDataTransmitResponseHandler(MyCardFragmentService.CommandInfo service, Type type)
    {
        super(type);
        this.service = service;
    }
    @Override
    public final void onFailure(MSmartError error)
    {
        LogUtils.w("TAG", "Post request to app server failed! errorCode: " + error.getErrorCode()
            + " error message: " + error.getErrorMsg());
    }
    @Override
    public final void onSuccess(String response, BaseResult<AppToBaseDataTransmitResult> result)
    {
        // An unsuccessful result is dropped without a log or a callData, so the parent service
        // gets no reply for this command id.
        if (result.isSucceed())
        {
            LogUtils.i("MyCardFragmentService",
                "index " + service.commandId + " baseResult " + result.getResult().getReturnData());
            service.parentService.callData(554,
                result.getResult().getReturnData(),
                service.commandId);
        }
    }
}
